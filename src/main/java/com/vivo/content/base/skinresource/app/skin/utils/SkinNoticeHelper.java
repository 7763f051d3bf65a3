package com.vivo.content.base.skinresource.app.skin.utils;

public class SkinNoticeHelper {
    public static void showNotice(int arg0, android.content.Context arg1) {
    }
}
