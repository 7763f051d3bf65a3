/*
 * Three static methods taking a listener, context, URI, extra and intent; their bodies are empty,
 * so calls change nothing, and being abstract the class cannot be instantiated directly.
 */
package com.vivo.video.baselibrary.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public abstract class RouteInterceptorUtils {
    public static void preRoute(RouteInterceptor listener, Context context, Uri uri, Object extra,
            Intent intent) {
    }


    public static void postRoute(RouteInterceptor listener, Context context, Uri uri, Object extra,
            Intent intent) {
    }


    public static void finishRoute(RouteInterceptor listener, Context context, Uri uri,
            Object extra, Intent intent) {
    }
}
