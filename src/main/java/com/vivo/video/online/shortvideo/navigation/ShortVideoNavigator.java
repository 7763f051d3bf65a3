/*
 * Opens short video screens through RouteDispatcher. openShortVideoDetail puts the video and some
 * of its fields into a bundle and routes to the detail link. Its interceptor adds
 * FLAG_ACTIVITY_REORDER_TO_FRONT and passes the matched, started and failed stages to
 * RouteInterceptorUtils. openShortVideoHome opens the home page with the short video bottom tab
 * preselected.
 */
package com.vivo.video.online.shortvideo.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.router.RouteInterceptor;
import com.vivo.video.baselibrary.router.RouteInterceptorUtils;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.tabmanager.HomeTabManager;

public class ShortVideoNavigator {

    public static void openShortVideoDetail(Context context, OnlineVideo video) {
        // Returns without doing anything when the context or the video is null.
        if (context == null || video == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable("detail_args_key", video);
        args.putString("video_id", video.getVideoId());
        // The source marker 8 is fixed for this entry point.
        args.putInt("from", 8);
        args.putInt("liked", video.getUserLiked());
        args.putString("topic_id", video.getAlbumId());

        RouteDispatcher.routeWithListener(context, LinkConstants.verticalBubbleSurfaceDetailUrl, args,
            new RouteInterceptor() {
            @Override
            public void onPrepare(Context context, Uri uri, Object origin, Intent intent) {
                // REORDER_TO_FRONT brings an already running detail activity to the front of its
                // task instead of starting another one on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }

            @Override
            public void onMatched(Context context, Uri uri, Object origin, Intent intent) {
                RouteInterceptorUtils.preRoute(this, context, uri, origin, intent);
            }

            @Override
            public void onStarted(Context context, Uri uri, Object origin, Intent intent) {
                RouteInterceptorUtils.postRoute(this, context, uri, origin, intent);
            }

            @Override
            public void onFailed(Context context, Uri uri, Object origin, Intent intent) {
                RouteInterceptorUtils.finishRoute(this, context, uri, origin, intent);
            }
        });
    }

    public static void openShortVideoHome(Context context) {
        Bundle bundle = new Bundle();
        // Looks up the tab's position by its key through HomeTabManager and passes it in the
        // home_enter_tab extra.
        int shortVideoIndex = new HomeTabManager(TabListener.tabListener).getTabIndex("TAB_BOTTOM_SHORT");
        bundle.putInt("home_enter_tab", shortVideoIndex);
        RouteDispatcher.routeWithExtra(context, LinkConstants.homePageUrl, bundle);
    }
}
