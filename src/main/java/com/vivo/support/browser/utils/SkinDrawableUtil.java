/*
 * Builds skin-aware text color lists and state-dependent background drawables from the current
 * skin's theme color and resources through SkinDrawables. Each drawable builder follows the same
 * pattern. It makes one shape for the idle look and one for the active look. It then registers
 * both in a StateListDrawable, with the specific states first and an empty state set last as the
 * fallback.
 */
package com.vivo.support.browser.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;

import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;

public class SkinDrawableUtil {
    private static int      white = 0xFFFFFFFF;

    public static ColorStateList getPressedTextColor() {
        return SkinDrawables.createColorStateList(SkinDrawables.getThemeColor(),
                SkinDrawables.getColor(R.color.global_textcolor_pressed), 0);
    }

    public static ColorStateList getDisabledTextColor() {
        int mainTextColor = SkinDrawables.getThemeColor();
        // The second color is the theme color with its alpha cut to 30% and its RGB left
        // unchanged; for an opaque theme color, alpha 255 becomes (int)(0.3f * 255) = 76.
        return SkinDrawables.createColorStateList(mainTextColor, Color.argb((int) (0.3f * Color.alpha(mainTextColor)),
                Color.red(mainTextColor), Color.green(mainTextColor), Color.blue(mainTextColor)),
                SkinDrawables.getColor(R.color.global_textcolor_disable));
    }

    public static Drawable getDownloadButtonBackground() {
        // 描边样式，用于默认状态
        ShapeDrawable disableDrawable = SkinDrawables.createThemeRoundedDrawable();
        // The idle look is only an outline: STROKE draws the rounded border in the theme color,
        // with the dimension-based width, and leaves the inside empty.
        disableDrawable.getPaint().setStyle(Paint.Style.STROKE);
        disableDrawable.getPaint().setStrokeJoin(Paint.Join.ROUND);
        disableDrawable.getPaint().setStrokeWidth(SkinDrawables.getDimensionPixelSize(R.dimen.app_download_btn_frame));
        // 填充样式，用于选中和按下状态
        ShapeDrawable activedDrawable = SkinDrawables.createThemeRoundedDrawable();
        activedDrawable.getPaint().setStrokeWidth(SkinDrawables.getDimensionPixelSize(R.dimen.app_download_btn_frame));
        // The same rounded shape, filled solid in the theme color, marks the active states.
        activedDrawable.getPaint().setStyle(Paint.Style.FILL);

        // 用状态选择象长按背景颜色
        StateListDrawable btn = new StateListDrawable();
        // A StateListDrawable picks the first entry whose states all match, so selected or pressed
        // count only while the view is enabled; a disabled button falls through to the outline.
        btn.addState(new int[] { android.R.attr.state_selected, android.R.attr.state_enabled }, activedDrawable);
        btn.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, activedDrawable);
        // The empty state set matches every state, so it has to be added last; if it were added
        // earlier it would hide the active entries.
        btn.addState(new int[] {}, disableDrawable);
        return btn;
    }

    public static Drawable getReplyIconBackground(Context context) {
        Drawable selected = SkinDrawables.getDrawable2(R.drawable.icon_reply_to_original_selected);
        // 创建一个圆形状，画笔为Skin.getThemeColor()
        Shape circleShape = new OvalShape();
        ShapeDrawable circle = new ShapeDrawable(circleShape);
        circle.getPaint().setColor(SkinDrawables.getThemeColor());
        circle.getPaint().setStyle(Paint.Style.FILL);
        // Sizing the circle to the selected icon's intrinsic width and height makes the filled
        // disk sit exactly under the icon in the layer stack.
        circleShape.resize(selected.getIntrinsicWidth(), selected.getIntrinsicHeight());

        // LayerDrawable draws in array order, so the theme-colored circle is painted first and the
        // icon on top of it.
        Drawable selectdDrawable = new LayerDrawable(new Drawable[] { circle, selected });

        // 用状态选择象长按背景颜色
        StateListDrawable btn = new StateListDrawable();
        btn.addState(new int[] { android.R.attr.state_selected, android.R.attr.state_enabled }, selectdDrawable);
        btn.addState(new int[] { android.R.attr.state_checked, android.R.attr.state_enabled }, selectdDrawable);
        // The unselected icon is loaded through the skin system only for the default or color
        // skins; other skins take it straight from the app resources of the given context.
        if (SkinModeUtils.isDefaultOrColorSkin()) {
            btn.addState(new int[] {}, SkinDrawables.getDrawable2(R.drawable.icon_reply_to_original));
        } else {
            btn.addState(new int[] {}, context.getResources().getDrawable(R.drawable.icon_reply_to_original));
        }
        return btn;
    }

    /**
     * Returns a rounded background whose fill switches between two caller-given colors by checked
     * state; cornerRadius is handed to SkinDrawables for both shapes.
     */
    public static Drawable getCheckableBackground(int unCheckedColor,int checkedColor,int cornerRadius) {
        ShapeDrawable icon_disable = SkinDrawables.createThemeRoundedDrawableWithRadius(cornerRadius);
        icon_disable.getPaint().setColor(unCheckedColor);
        icon_disable.getPaint().setStrokeWidth(2);
        icon_disable.getPaint().setStyle(Paint.Style.FILL);

        ShapeDrawable icon_active = SkinDrawables.createThemeRoundedDrawableWithRadius(cornerRadius);
        icon_active.getPaint().setColor(checkedColor);
        icon_active.getPaint().setStrokeWidth(2);
        icon_active.getPaint().setStyle(Paint.Style.FILL);

        StateListDrawable icon_btn = new StateListDrawable();
        // Only state_checked is tested, not enabled, so a disabled but checked view still shows
        // checkedColor.
        icon_btn.addState(new int[] { android.R.attr.state_checked }, icon_active);
        icon_btn.addState(new int[] {}, icon_disable);
        return icon_btn;
    }

}
