package com.vivo.content.base.skinresource.app.skin.helper;

public class SkinViewHelper {
    public static void applyImageSkin(android.widget.ImageView arg0) {
    }

    public static void applyImageSkin(android.widget.ImageView arg0, boolean arg1) {
    }

    public static void applySkin(com.vivo.browser.utils.HotNewsLottieAnimationView arg0) {
    }
}
