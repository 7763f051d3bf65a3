package com.vivo.content.base.skinresource.app.skin.utils;

public class SkinImageUtils {
    public void applySkin(android.widget.ImageView arg0) {
    }
}
