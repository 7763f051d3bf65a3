package com.vivo.content.base.skinresource.app.skin.utils;

public class SkinImageHelper {
    public void applyNightMode(android.widget.ImageView arg0, boolean arg1) {
    }
}
