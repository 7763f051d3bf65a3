/*
 * Opens http, https and file URLs through WebViewHelper, passing a String extra as post data; any
 * other scheme returns false so the dispatcher tries the next handler.
 */
package com.vivo.video.baselibrary.router;

import android.content.Context;
import android.net.Uri;
import android.webkit.URLUtil;

import com.vivo.video.baselibrary.webview.WebViewHelper;

public class WebUriHandler implements RouteDispatcher.UriHandler {
    @Override
    public boolean handle(Context context, Uri uri, Object extra) {
        if (uri == null) {
            return false;
        }
        String url = uri.toString();
        if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url) && !URLUtil.isFileUrl(url)) {
            return false;
        }

        String postData = "";
        // A Bundle or null extra is ignored rather than rejected, leaving the post data empty.
        if (extra instanceof String) {
            postData = (String) extra;
        }
        WebViewHelper.getInstance().launch(context, uri.toString(), postData);
        return true;
    }

    @Override
    public boolean handleWithListener(Context context, Uri uri, Object extra,
            RouteInterceptor listener) {
        return RouteHelper.delegate(this, context, uri, extra, listener);
    }
}
