package com.vivo.content.base.skinresource.app.skin;

public class BlurUtils {
    public static Object blur(android.graphics.Bitmap arg0, int arg1, float arg2, int arg3, int arg4, boolean arg5) {
        return null;
    }
}
