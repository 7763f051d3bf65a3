package com.vivo.content.base.skinresource.app.skin.helper;

public class ImageSkinHelper {
    public static void applySkin(android.widget.ImageView arg0) {
    }
}
