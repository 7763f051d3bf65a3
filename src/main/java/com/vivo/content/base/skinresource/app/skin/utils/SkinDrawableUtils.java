package com.vivo.content.base.skinresource.app.skin.utils;

public class SkinDrawableUtils {
    public static void applyNightSkin(android.graphics.drawable.Drawable arg0, boolean arg1) {
    }
}
