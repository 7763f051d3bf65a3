package com.vivo.content.base.skinresource.app.skin.utils;

public class SkinViewHelper {
    public static void applySkin(android.widget.ImageView arg0) {
    }

    public static void applyNightMode(android.graphics.drawable.Drawable arg0, boolean arg1) {
    }
}
