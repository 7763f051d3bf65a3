/*
 * Holds an application Context and its Resources in static fields and builds drawables and color
 * lists from them. init must run first: until then resources is null, and every method reading it
 * throws a NullPointerException. Most builders load a resource and copy a bitmap into a new
 * BitmapDrawable. They then tint it or fade it to alpha 76 and place it in a StateListDrawable. In
 * that StateListDrawable the first matching state set wins, so the empty catch-all entry always
 * goes last. The rounded-shape builders fill a ClippedRoundRectShape, which clips the canvas to
 * its own rounded outline before drawing.
 */
package com.vivo.content.base.skinresource.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import com.vivo.content.base.skinresource.R;

public class SkinDrawables {

    /**
     * Set only by init. The context-less createCheckableDrawableWithContext overload reads it.
     */
    private static Context context;
	private static Resources resources;

	/**
	 * A null context is ignored and the earlier values stay. A later call replaces both the
	 * context and its Resources.
	 */
	public static void init(Context context) {
		if (context == null) {
			return;
		}
        SkinDrawables.context = context;
		resources = SkinDrawables.context.getResources();
	}

	public static Context getContext() {
		return context;
	}
	
	public static String getString(int resid) {
		return resources.getString(resid);
	}
	
	public static String getFormattedString(int resid, Object... formatArgs) {
		return resources.getString(resid, formatArgs);
	}
	
	public static float getDimension(int resid) {
		return resources.getDimension(resid);
	}
	
	public static int getDimensionPixelOffset(int resid) {
		return resources.getDimensionPixelOffset(resid);
	}
	
	public static int getDimensionPixelSize(int resid) {
		return resources.getDimensionPixelSize(resid);
	}

	/**
	 * Uses the Resources.getDrawable overload that takes no theme.
	 */
	public static Drawable getDrawable2(int resid) {
		return resources.getDrawable(resid);
	}
	
	public static int getColor(int resid) {
		return resources.getColor(resid);
	}

	public static ColorStateList getColorStateList(int resid) {
		return resources.getColorStateList(resid);
	}

	/**
	 * 创建带选中效果的Drawable，默认用themeColor着色 srcResid对应的图片必须是bitmap
	 * 
	 * @param srcResid：源大图
	 * @param normalResid
	 *            ：未选中状态大图
	 * @return Drawable
	 */
	public static Drawable createCheckableBitmapDrawable(int srcResid,
			int normalResid) {
		// Selected or checked states show the tinted copy, and every other state shows the
		// untinted normalResid image. A source that is already a StateListDrawable is returned as
		// is, and normalResid is not used.
		Drawable srcDrawable = resources.getDrawable(srcResid);
		if (srcDrawable instanceof BitmapDrawable) {
			// The copy has its own BitmapDrawable, so the color filter below applies to it and not
			// to srcDrawable.
			Drawable drawable = new BitmapDrawable(resources,
					((BitmapDrawable) srcDrawable).getBitmap());
			drawable.setColorFilter(getThemeColor(),
					PorterDuff.Mode.SRC_IN);
			StateListDrawable selector = new StateListDrawable();
			selector.addState(new int[] { android.R.attr.state_selected },
					drawable);
			selector.addState(new int[] { android.R.attr.state_checked },
					drawable);
			selector.addState(new int[] {}, resources.getDrawable(normalResid));
			return selector;
		} else if (srcDrawable instanceof StateListDrawable) {
			return srcDrawable;
		} else {
			throw new RuntimeException(
					"createMenuBitmapDrawableSelector src must be BitmapDrawable");
		}
	}

    /**
     * 使用指定Context的Resources创建带选中效果的Drawable，不着色
     */
    /** As below, with the context SkinDrawables was initialised with. */
    public static Drawable createCheckableDrawableWithContext(int srcResid, int normalResid) {
        return createCheckableDrawableWithContext(context, srcResid, normalResid);
    }

    /**
     * Same state layout as createCheckableBitmapDrawable, but nothing is tinted. Resources come
     * from the given context, so this overload does not depend on init.
     */
    public static Drawable createCheckableDrawableWithContext(Context context, int srcResid,
            int normalResid) {
        Drawable srcDrawable = context.getResources().getDrawable(srcResid);
        if (srcDrawable instanceof BitmapDrawable) {
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(),
                    ((BitmapDrawable) srcDrawable).getBitmap());
            StateListDrawable selector = new StateListDrawable();
            selector.addState(new int[]{android.R.attr.state_selected},
                    drawable);
            selector.addState(new int[]{android.R.attr.state_checked},
                    drawable);
            selector.addState(new int[]{}, context.getResources().getDrawable(normalResid));
            return selector;
        } else if (srcDrawable instanceof StateListDrawable) {
            return srcDrawable;
        } else {
            throw new RuntimeException(
                    "createMenuBitmapDrawableSelector src must be BitmapDrawable");
        }
    }
	
	/**
	 * Create a TintedStateList based on a single color and the default
	 * disabled alpha.
	 *
	 * @param color The base color for the ColorStateList.
	 * @return A ColorStateList for the requested color in both enabled
	 * and disabled states.
	 */
	public static ColorStateList createTintStateList(@ColorInt final int color) {
		// Example: an opaque color has alpha 255, so the disabled alpha is (int)(255 * 0.3f) = 76,
		// with the RGB kept. A color that yields a disabledColor of 0 (transparent black) falls to
		// ColorStateList.valueOf.
		int disabledColor = Color.argb((int) (Color.alpha(color) * 0.3f),
				Color.red(color), Color.green(color), Color.blue(color));

		return createColorStateList(color, disabledColor, disabledColor);
	}

	// pressedColor用于按下和选中状态，disabledColor用于禁用状态
	public static ColorStateList createColorStateList(@ColorInt final int color, @ColorInt final int pressedColor,
			@ColorInt final int disabledColor) {

		// Zero means "not given", so fully transparent black cannot be used as a pressed or
		// disabled color. Selected and pressed apply only while enabled. The disabled row comes
		// before the catch-all so that it wins.
		if (pressedColor != 0 && disabledColor != 0) {
			return new ColorStateList(new int[][] {
					{ android.R.attr.state_selected, android.R.attr.state_enabled },
					{ android.R.attr.state_pressed, android.R.attr.state_enabled },
					{ -android.R.attr.state_enabled },
					{} }, new int[] { pressedColor, pressedColor, disabledColor, color });
		} else if (pressedColor == 0 && disabledColor == 0) {
			return ColorStateList.valueOf(color);
		} else if (disabledColor == 0) {
			return new ColorStateList(new int[][] {
					{ android.R.attr.state_selected, android.R.attr.state_enabled },
					{ android.R.attr.state_pressed, android.R.attr.state_enabled },
					{} }, new int[] { pressedColor, pressedColor, color });
		} else {
			return new ColorStateList(new int[][] {
					{ -android.R.attr.state_enabled },
					{} }, new int[] { disabledColor, color });
		}
	}

	/**
	 * 创建带着色的Drawable
	 */
	public static Drawable createTintedDrawableRes(@DrawableRes int srcResid, @ColorRes int colorResid){
		// A bitmap is tinted on a fresh copy. Any other drawable gets the filter set directly on
		// the object getDrawable returned.
		Drawable srcDrawable = resources.getDrawable(srcResid);
		if (srcDrawable instanceof BitmapDrawable) {
			srcDrawable = new BitmapDrawable(resources,
					((BitmapDrawable) srcDrawable).getBitmap());
		}
		srcDrawable.setColorFilter(resources.getColor(colorResid),
				PorterDuff.Mode.SRC_IN);
		return srcDrawable;
	}

	/**
	 * 创建带着色的Drawable
	 */
	public static Drawable createTintedDrawable(int srcResid, @ColorInt int color){
		// Unlike createTintedDrawableRes, a drawable that is not a BitmapDrawable is returned
		// without any tint.
		Drawable srcDrawable = resources.getDrawable(srcResid);
		if (srcDrawable instanceof BitmapDrawable) {
			Drawable drawable = new BitmapDrawable(resources,
					((BitmapDrawable) srcDrawable).getBitmap());
			drawable.setColorFilter(color,
					PorterDuff.Mode.SRC_IN);
			return drawable;
		} else {
			return srcDrawable;
		}
	}

	public static ShapeDrawable createDefaultRoundedDrawable(@ColorInt int solidColor) {
		// The corner radius is R.dimen.default_btn_corner in pixels.
		return createRoundedDrawable(solidColor, resources.getDimensionPixelSize(R.dimen.default_btn_corner));
	}

	public static ShapeDrawable createRoundedDrawable(@ColorInt int solidColor, int cornerRadius) {
		// RoundRectShape reads these as x/y radius pairs for the top-left, top-right, bottom-right
		// and bottom-left corners, so all four corners share one radius.
		float[] radius_array = new float[8];
		radius_array[0] = radius_array[1] = cornerRadius;
		radius_array[2] = radius_array[3] = cornerRadius;
		radius_array[4] = radius_array[5] = cornerRadius;
		radius_array[6] = radius_array[7] = cornerRadius;
		// With a null inset and null inner radii the shape has no hole, and FILL paints it solid.
		RoundRectShape shape = new ClippedRoundRectShape( radius_array, null, null );
		ShapeDrawable drawable = new ShapeDrawable(shape);
		drawable.getPaint().setColor(solidColor);
		drawable.getPaint().setStyle(Paint.Style.FILL);
		return drawable;
	}

	public static ShapeDrawable createThemeRoundedDrawable() {
		return createDefaultRoundedDrawable(getThemeColor());
	}

	public static ShapeDrawable createThemeRoundedDrawableWithRadius(int radius) {
		return createRoundedDrawable(getThemeColor(), radius);
	}

	public static Drawable createPressedShapeSelector(@ColorInt int color, int radius){
		ShapeDrawable normal = createRoundedDrawable(color, radius);
		ShapeDrawable pressed = createRoundedDrawable(color, radius);
		// The pressed paint's alpha comes from the color. For example, alpha 255 becomes 76 and
		// alpha 128 becomes 38, while the normal shape keeps the full alpha.
		pressed.getPaint().setAlpha((int) (pressed.getPaint().getAlpha() * 0.3f));
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { android.R.attr.state_pressed },
				pressed);
		selector.addState(new int[] { },
				normal);
		return selector;
	}

	/**
	 * 创建着色的Drawable，按下和禁用状态为半透明
	 */
	public static Drawable createPressedTintSelector(@DrawableRes int srcResid, @ColorInt int color){
		// The tint is set on srcDrawable before the type check, so the default state also shows
		// the tinted image. Pressed-while-enabled and disabled share the faded, tinted copy.
		Drawable srcDrawable = resources.getDrawable(srcResid);
		srcDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
		if(srcDrawable instanceof  BitmapDrawable){
			Drawable drawable = new BitmapDrawable(resources,
					((BitmapDrawable) srcDrawable).getBitmap());
			drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
			drawable.setAlpha(76); //30%透明度
			StateListDrawable selector = new StateListDrawable();
			selector.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
					drawable);
			selector.addState(new int[] { -android.R.attr.state_enabled },
					drawable);
			selector.addState(new int[] { },
					srcDrawable);
			return  selector;
		}else{
			// Any source that is not a BitmapDrawable ends here.
			throw new RuntimeException("createSelector src must be BitmapDrawable");
		}
	}

	/**
	 * 创建按下和禁用状态为半透明的Drawable
	 */
	public static Drawable createPressedBitmapSelector(@DrawableRes int srcResid){
		// Pressed-while-enabled and disabled share one faded drawable, and all other states show
		// the source at full alpha.
		Drawable srcDrawable = resources.getDrawable(srcResid);
		if(srcDrawable instanceof  BitmapDrawable){
			Drawable drawable = new BitmapDrawable(resources,
					((BitmapDrawable) srcDrawable).getBitmap());
			drawable.setAlpha(76); //30%透明度
			StateListDrawable selector = new StateListDrawable();
			selector.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
					drawable);
			selector.addState(new int[] { -android.R.attr.state_enabled },
					drawable);
			selector.addState(new int[] { },
					srcDrawable);
			return  selector;
		} else {
			// Loads the resource a second time and calls mutate(), which gives it its own state.
			// The alpha change then stays on this copy and leaves srcDrawable alone.
			Drawable drawable = resources.getDrawable(srcResid).mutate();
			drawable.setAlpha(76);
			StateListDrawable selector = new StateListDrawable();
			selector.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
					drawable);
			selector.addState(new int[] { -android.R.attr.state_enabled },
					drawable);
			selector.addState(new int[] { },
					srcDrawable);
			return  selector;
		}
	}

	public static int getThemeColor() {
		// The theme color used by the checkable, rounded-theme and highlight builders.
		return resources.getColor(R.color.global_color_blue);
	}

	/**
	 * Keeps its own reference to the outer radii so draw can build a matching clip path.
	 */
	private static class ClippedRoundRectShape extends RoundRectShape {
		private float[] radii;

		private Path clipPath;

		ClippedRoundRectShape(@Nullable float[] outerRadii, @Nullable RectF inset,
				@Nullable float[] innerRadii) {
			super(outerRadii, inset, innerRadii);
			this.radii = outerRadii;
			clipPath = new Path();
		}

		/**
		 * save and restore keep the clip from affecting later drawing on the same canvas. The path
		 * is reset each time so that outlines from earlier draws don't build up.
		 */
		@Override public void draw(Canvas canvas, Paint paint) {
			canvas.save();
			clipPath.reset();
			clipPath.addRoundRect(rect(), radii, Path.Direction.CCW);
			canvas.clipPath(clipPath);
			super.draw(canvas, paint);
			canvas.restore();
		}
	}

	/**
	 * 创建按下和禁用状态为半透明的Drawable，使用指定的Resources
	 */
	public static Drawable createPressedBitmapSelectorFromResources(Resources res, @DrawableRes int srcResid){
		// Same as createPressedBitmapSelector, but every load goes through the given Resources, so
		// it does not depend on init.
		Drawable srcDrawable = res.getDrawable(srcResid);
		if(srcDrawable instanceof  BitmapDrawable){
			Drawable drawable = new BitmapDrawable(res,
					((BitmapDrawable) srcDrawable).getBitmap());
			drawable.setAlpha(76); //30%透明度
			StateListDrawable selector = new StateListDrawable();
			selector.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
					drawable);
			selector.addState(new int[] { -android.R.attr.state_enabled },
					drawable);
			selector.addState(new int[] { },
					srcDrawable);
			return  selector;
		} else {
			Drawable drawable = res.getDrawable(srcResid).mutate();
			drawable.setAlpha(76);
			StateListDrawable selector = new StateListDrawable();
			selector.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
					drawable);
			selector.addState(new int[] { -android.R.attr.state_enabled },
					drawable);
			selector.addState(new int[] { },
					srcDrawable);
			return  selector;
		}
	}

    // The names below are how the channel and follow views ask for skin drawables; each answers
    // through the methods above.

    public static Drawable getDrawable(int resid) {
        return getDrawable2(resid);
    }

    public static Drawable getSkinDrawable(int resid) {
        return getDrawable2(resid);
    }

    public static Drawable getResourceDrawable(Resources res, int resid) {
        // Uses the theme-aware overload with a null theme on the caller's Resources, not the
        // stored ones.
        return res.getDrawable(resid, null);
    }

    public static ColorStateList createTextColor(@ColorInt int color) {
        // The pressed and disabled states both use the color at 30% of its alpha.
        return createTintStateList(color);
    }

    public static Drawable getHighlightBackground() {
        // A rounded rectangle filled with the theme color at the default corner radius.
        return createThemeRoundedDrawable();
    }

    public static Drawable createHighlightBackground(int cornerRadius) {
        return createThemeRoundedDrawableWithRadius(cornerRadius);
    }

    /** Its callers pass the colour itself, not its resource. */
    public static Drawable getTintedDrawable(@DrawableRes int srcResid, @ColorInt int color) {
        return createTintedDrawable(srcResid, color);
    }

    public static Drawable getTintDrawable(@DrawableRes int srcResid, @ColorRes int colorResid) {
        return createTintedDrawableRes(srcResid, colorResid);
    }

    public static Drawable createCornerDrawable(@ColorInt int color, int cornerRadius) {
        return createRoundedDrawable(color, cornerRadius);
    }
}
