package com.vivo.content.base.skinresource.app.skin.util;

public class SkinViewHelper {
    public static void applySkin(com.vivo.browser.ui.widget.NewCircleImageView arg0) {
    }

    public void applyNightFilter(android.graphics.drawable.Drawable arg0, boolean arg1) {
    }
}
