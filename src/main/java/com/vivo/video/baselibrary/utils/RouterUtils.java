/*
 * Opens app pages through the router. Three methods pack their arguments into a Bundle and pass a
 * page URL from LinkConstants to RouteDispatcher.routeWithListener, while openUri starts an intent
 * directly. Each routed call supplies its own RouteInterceptor, which forwards the matched,
 * started and failed stages to RouteInterceptorUtils preRoute, postRoute and finishRoute, passing
 * itself first. The video detail and web view routes also add a flag in the prepare stage, so an
 * existing target activity is brought forward instead of a new one being stacked.
 */
package com.vivo.video.baselibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.router.RouteInterceptor;
import com.vivo.video.baselibrary.router.RouteInterceptorUtils;

public class RouterUtils {

    public static void openVideoDetail(String topicId, String videoId, int from, String cover, int liked, Context context) {
        // The arguments travel only under these Bundle keys, so renaming a key here changes what
        // the receiving page gets.
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", topicId);
        bundle.putString("video_id", videoId);
        bundle.putInt("from", from);
        bundle.putString("cover", cover);
        bundle.putInt("liked", liked);
        RouteDispatcher.routeWithListener(context, LinkConstants.verticalBubbleSurfaceDetailUrl, bundle, new RouteInterceptor() {
            @Override
            public void onPrepare(Context context, Uri uri, Object callback, Intent intent) {
                // REORDER_TO_FRONT moves an already running instance of the target activity to the
                // top of its task instead of creating another instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }

            @Override
            public void onMatched(Context context, Uri uri, Object callback, Intent intent) {
                // Hands this interceptor and the route's context, URI, callback and intent to the
                // shared pre-route step.
                RouteInterceptorUtils.preRoute(this, context, uri, callback, intent);
            }

            @Override
            public void onStarted(Context context, Uri uri, Object callback, Intent intent) {
                RouteInterceptorUtils.postRoute(this, context, uri, callback, intent);
            }

            @Override
            public void onFailed(Context context, Uri uri, Object callback, Intent intent) {
                RouteInterceptorUtils.finishRoute(this, context, uri, callback, intent);
            }
        });
    }


    public static void openWebView(String showUrl, String title, Context context) {
        Bundle bundle = new Bundle();
        // The page URL and its title go under web_view_url and web_view_title.
        bundle.putString("web_view_url", showUrl);
        bundle.putString("web_view_title", title);
        RouteDispatcher.routeWithListener(context, LinkConstants.bubbleSurfaceAlbumH5Url, bundle, new RouteInterceptor() {
            @Override
            public void onPrepare(Context context, Uri uri, Object callback, Intent intent) {
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }

            @Override
            public void onMatched(Context context, Uri uri, Object callback, Intent intent) {
                RouteInterceptorUtils.preRoute(this, context, uri, callback, intent);
            }

            @Override
            public void onStarted(Context context, Uri uri, Object callback, Intent intent) {
                RouteInterceptorUtils.postRoute(this, context, uri, callback, intent);
            }

            @Override
            public void onFailed(Context context, Uri uri, Object callback, Intent intent) {
                RouteInterceptorUtils.finishRoute(this, context, uri, callback, intent);
            }
        });
    }

    public static void openFromPage(Context context, int from) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        RouteDispatcher.routeWithListener(context, LinkConstants.allMyConcernedUploaderUrl, bundle, new RouteInterceptor() {
            // Unlike the two routes above, this prepare stage adds no flags, so the default launch
            // behavior applies.
            @Override
            public void onPrepare(Context context, Uri uri, Object callback, Intent intent) {
            }

            @Override
            public void onMatched(Context context, Uri uri, Object callback, Intent intent) {
                RouteInterceptorUtils.preRoute(this, context, uri, callback, intent);
            }

            @Override
            public void onStarted(Context context, Uri uri, Object callback, Intent intent) {
                RouteInterceptorUtils.postRoute(this, context, uri, callback, intent);
            }

            @Override
            public void onFailed(Context context, Uri uri, Object callback, Intent intent) {
                RouteInterceptorUtils.finishRoute(this, context, uri, callback, intent);
            }
        });
    }

    public static void openUri(Context context, String uri) {
        // A null context or an empty string returns quietly without starting anything.
        if (null == context || TextUtils.isEmpty(uri)) {
            return;
        }
        Intent intent = new Intent();
        intent.setData(UriUtils.parseUri(uri));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Limiting the intent to this app's package means only the app's own activities can match;
        // if none handles the data, startActivity throws ActivityNotFoundException.
        intent.setPackage(GlobalContext.getContext().getPackageName());
        context.startActivity(intent);
    }
}
