package com.vivo.content.base.skinresource.app.skin.view;

public class SkinViewHelper {
    public static void applyNightFilter(android.widget.ImageView arg0) {
    }
}
