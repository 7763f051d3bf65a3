/*
 * Pluggable way to open a URL with a title, used by WebViewHelper.
 */
package com.vivo.video.baselibrary.webview;

import android.content.Context;

public interface WebViewLauncher {
    void launch(Context context, String url, String title);
}
