package com.vivo.video.baselibrary.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public abstract class RouteHelper {

    /**
     * The listener path of AppUriRouter.handleWithListener, for a link the router registered
     * itself; any other link is left to the next handler (AppUriRouter's links, deep links).
     */
    public static boolean delegate(RouteDispatcher.UriHandler handler, Context context, Uri uri,
            Object extra, RouteInterceptor listener) {
        Intent intent = new Intent();
        if (!(handler instanceof UriRouter) || !((UriRouter) handler).buildIntent(context, uri, extra, intent)
                || intent.getComponent() == null) {
            return false;
        }
        if (listener != null) {
            listener.onPrepare(context, uri, extra, intent);
            listener.onMatched(context, uri, extra, intent);
        }
        ((UriRouter) handler).startIntent(context, intent);
        if (listener != null) {
            listener.onStarted(context, uri, extra, intent);
        }
        return true;
    }
}
