/*
 * Null-tolerant helpers for views, plus builders for pressed-state and tinted drawables loaded
 * through ResourceUtils.
 */
package com.vivo.news.base.ui.util;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.ResourceUtils;

public class ViewUtils {

    /**
     * Returns null for a null view. The generic cast is unchecked, so a wrong T fails at the
     * caller.
     */
    public static <T extends View> T findViewById(View view, @IdRes int id) {
        if (null == view) {
            return null;
        }
        T t = view.findViewById(id);
        return t;
    }


    /**
     * Returns null when the view or type is null, or when the params are not of that type.
     */
    public static <T extends ViewGroup.LayoutParams> T getLayoutParams(View view, Class<T> type) {
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (type != null && type.isInstance(params)) {
            return type.cast(params);
        }
        return null;
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Skips setVisibility when the visibility already matches.
     */
    public static void setVisibilityIfChanged(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isVisible(View view) {
        if (view == null) {
            return false;
        }
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Builds a selector: pressed-and-enabled and disabled states show a copy at alpha 76 of 255
     * (about 30%), and every other state shows the normal drawable.
     */
    public static Drawable getPressableDrawable(@DrawableRes int drawable) {
        Drawable normalDrawable = ResourceUtils.getDrawable(drawable);
        if (normalDrawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) normalDrawable).getBitmap();
            // A second BitmapDrawable over the same bitmap has its own alpha, so the normal
            // drawable stays opaque.
            Drawable pressedDrawable = new BitmapDrawable(GlobalContext.get().getResources(), bitmap);
            pressedDrawable.setAlpha(76);

            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                    pressedDrawable);
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, pressedDrawable);
            // The empty state set matches everything, so it must be added last. A
            // StateListDrawable uses the first entry that matches.
            stateListDrawable.addState(new int[]{}, normalDrawable);

            return stateListDrawable;
        } else {
            // mutate gives this copy its own state, so the alpha change does not spread to other
            // drawables from the same resource.
            Drawable pressedDrawable = ResourceUtils.getDrawable(drawable).mutate();
            pressedDrawable.setAlpha(76);

            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                    pressedDrawable);
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, pressedDrawable);
            stateListDrawable.addState(new int[]{}, normalDrawable);
            return stateListDrawable;
        }
    }

    /**
     * 获取着色后的图片
     *
     * @param id    原始图片资源Id
     * @param color 着色值
     */
    public static Drawable getTintedDrawable(int id, @ColorInt int color) {
        Drawable drawable = ResourceUtils.getDrawable(id);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            Drawable tintedDrawable = new BitmapDrawable(GlobalContext.get().getResources(), bitmap);
            // SRC_IN keeps the bitmap's alpha shape and replaces its colours with the given
            // colour.
            tintedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);

            return tintedDrawable;
        } else {
            // Drawables that are not bitmaps, including null, are returned untinted.
            return drawable;
        }
    }

    /**
     * Returns null unless the ImageView currently shows a BitmapDrawable.
     */
    public static Bitmap getBitmap2(ImageView view) {
        Bitmap bitmap = null;
        if (view != null && view.getDrawable() instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        }
        return bitmap;
    }

}
