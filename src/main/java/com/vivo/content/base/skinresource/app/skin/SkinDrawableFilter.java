package com.vivo.content.base.skinresource.app.skin;

public class SkinDrawableFilter {
    public static Object filter(android.graphics.drawable.BitmapDrawable arg0) {
        return null;
    }
}
