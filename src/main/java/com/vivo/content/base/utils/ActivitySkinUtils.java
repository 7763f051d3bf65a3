package com.vivo.content.base.utils;

public class ActivitySkinUtils {
    public static void applySkin(com.vivo.support.browser.ui.base.BaseSkinChangeableActivity arg0) {
    }
}
