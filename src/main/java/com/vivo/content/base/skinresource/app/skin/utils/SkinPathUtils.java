package com.vivo.content.base.skinresource.app.skin.utils;

public class SkinPathUtils {

    public static boolean isPathValid(boolean arg0) {
        return false;
    }
}
