/*
 * Reads a text file from the app's assets, under the extends folder, and returns its whole
 * contents as a string.
 */
package com.vivo.support.browser.webkit.filter;

import android.content.Context;

import com.vivo.android.base.log.LogUtils;
import com.vivo.content.base.utils.StreamUtils;

import java.io.File;

public class AssetFilterReader {

    public static String readAssetFilter(Context context, String fileName) {
        String content = null;
        try {
            // Any failure, such as a missing asset, is logged and leaves content null; the debug
            // line after this block runs in both cases.
            content = StreamUtils.readString(context.getAssets().open("extends" + File.separator + fileName), false);
        } catch (Exception error) {
            LogUtils.e("FilterStorage", "readFileByName error = " + error.toString());
        }
        LogUtils.d("FilterStorage", "readFileByName filename=" + fileName);
        return content;
    }

}
