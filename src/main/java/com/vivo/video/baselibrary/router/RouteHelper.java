package com.vivo.video.baselibrary.router;

import android.content.Context;
import android.net.Uri;

public abstract class RouteHelper {

    public static boolean delegate(RouteDispatcher.UriHandler handler, Context context, Uri uri,
            Object extra, RouteInterceptor listener) {
        return false;
    }
}
