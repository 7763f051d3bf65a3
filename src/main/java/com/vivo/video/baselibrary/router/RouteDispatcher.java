/*
 * Routes a URI string by offering it to each registered handler in list order and stopping at the
 * first that accepts it. The static block registers the web handler first, then the shared
 * UriRouter, then AppUriRouter, so handlers added later are asked only after these. Both entry
 * points return false for an empty URI or a null context without consulting any handler.
 */
package com.vivo.video.baselibrary.router;

import android.content.Context;
import android.net.Uri;

import com.vivo.video.baselibrary.utils.StringUtils;

import java.util.ArrayList;

public class RouteDispatcher {
    private static ArrayList<UriHandler> handlers  = new ArrayList<>();

    static {
        addHandler(new WebUriHandler());
        addHandler(UriRouter.getInstance());
        addHandler(AppUriRouter.getAppInstance());
    }

    public static void addHandler(UriHandler handler) {
        if (handler == null) {
            return;
        }
        // Appends without a duplicate check, so a handler added twice is asked twice.
        handlers.add(handler);
    }

    public static boolean route(Context context, String uri) {
        return routeWithExtra(context, uri, null);
    }

    public static boolean routeWithExtra(Context context, String uri, Object extra) {
        if (StringUtils.isEmpty(uri) || context == null) {
            return false;
        }

        for (UriHandler handler : handlers) {
            if (handler.handle(context, Uri.parse(uri), extra)) {
                return true;
            }
        }

        return false;
    }

    public static boolean routeWithListener(Context context, String uri, Object extra,
            RouteInterceptor listener) {
        if (StringUtils.isEmpty(uri) || context == null) {
            return false;
        }

        for (UriHandler handler : handlers) {
            if (handler.handleWithListener(context, Uri.parse(uri), extra, listener)) {
                return true;
            }
        }

        return false;
    }

    public interface UriHandler {
        boolean handle(Context context, Uri uri, Object extra);

        boolean handleWithListener(Context context, Uri uri, Object extra,
                RouteInterceptor listener);
    }
}
