/*
 * Four callbacks sharing one Intent through a routing attempt; AppUriRouter calls onPrepare before
 * matching, then onMatched and onStarted around the start, or onFailed.
 */
package com.vivo.video.baselibrary.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public interface RouteInterceptor {
    void onPrepare(Context context, Uri uri, Object extra, Intent intent);

    void onMatched(Context context, Uri uri, Object extra, Intent intent);

    void onStarted(Context context, Uri uri, Object extra, Intent intent);

    void onFailed(Context context, Uri uri, Object extra, Intent intent);
}
