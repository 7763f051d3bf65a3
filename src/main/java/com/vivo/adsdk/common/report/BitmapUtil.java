/*
 * Turns a Base64 string back into a Bitmap and returns null when decoding fails.
 */
package com.vivo.adsdk.common.report;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public final class BitmapUtil {

    public static Bitmap stringToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Flag 0 is Base64.DEFAULT. Malformed input throws and is caught, and bytes that are
            // not an image make decodeByteArray return null.
            bitmapArray = Base64.decode(string, 0);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            OpenLog.logInfo("BitmapUtil", "stringToBitmap error");
        }
        return bitmap;
    }

}
