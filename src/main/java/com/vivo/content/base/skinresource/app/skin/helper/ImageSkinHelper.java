package com.vivo.content.base.skinresource.app.skin.helper;

public class ImageSkinHelper {
    public void applySkin(android.widget.ImageView arg0) {
    }
}
