/*
 * Singleton UriRouter subclass that adds interceptor callbacks. handleWithListener lets the
 * listener edit a fresh Intent through onPrepare before buildIntent fills it, then calls
 * onMatched, starts the Intent and calls onStarted, or else calls onFailed. As a separate object
 * it has its own link map, not shared with UriRouter.getInstance().
 */
package com.vivo.video.baselibrary.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppUriRouter extends UriRouter {
    private volatile static AppUriRouter instance;

    private AppUriRouter() {
    }

    public static AppUriRouter getAppInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to
        // threads that pass the unlocked null check.
        if (instance == null) {
            synchronized (AppUriRouter.class) {
                if (instance == null) {
                    instance = new AppUriRouter();
                }
            }
        }
        return instance;
    }


    @Override
    public boolean handle(Context context, Uri uri, Object extra) {
        return super.handle(context, uri, extra);
    }

    @Override
    public boolean handleWithListener(Context context, Uri uri, Object extra,
            RouteInterceptor listener) {

        Intent intent = new Intent();

        if (listener != null) {
            listener.onPrepare(context, uri, extra, intent);
        }
        // buildIntent accepts any URI whose scheme matches the app base scheme, registered or not,
        // so onFailed runs only for an empty or foreign scheme.
        if (buildIntent(context, uri, extra, intent)) {

            if (listener != null) {
                listener.onMatched(context, uri, extra, intent);
            }

            startIntent(context, intent);

            if (listener != null) {
                listener.onStarted(context, uri, extra, intent);
            }
            return true;
        } else {
            if (listener != null) {
                listener.onFailed(context, uri, extra, intent);
            }
            return false;
        }
    }


}
