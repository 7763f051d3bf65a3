package com.vivo.video.online.smallvideo;

import android.support.annotation.Keep;

import com.vivo.video.baselibrary.router.AppUriRouter;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteRegistry;
import com.vivo.video.baselibrary.router.UriRouter;
import com.vivo.video.online.aggregation.activity.AggregationDetailActivity;
import com.vivo.video.online.bubble.AlbumWebViewActivity;
import com.vivo.video.online.bubble.VerticalBubbleActivity;
import com.vivo.video.online.smallvideo.detail.detailpage.activity.SmallVideoDetailActivity;
import com.vivo.video.online.smallvideo.detail.ugcstyle.SmallVideoDetailUgcActivity;

/**
 * 小视频路由集合
 */
@Keep
public class SmallVideoRouter {

    /**
     * Registers the small-video link routes and the tab fragment. This must run before any of
     * these links or the "SMALL_VIDEO_TAB" key is resolved. The two detail links go through
     * UriRouter, and the bubble links through AppUriRouter.getAppInstance().
     */
    public static void init() {
        UriRouter.getInstance().registerLink(LinkConstants.smallVideoDetailUrl, SmallVideoDetailActivity.class.getName());
        UriRouter.getInstance().registerLink(LinkConstants.smallVideoDetailContainActivityUrl, SmallVideoDetailUgcActivity.class.getName());
        UriRouter.getInstance().registerLink(LinkConstants.ugcAggregationDetailUrl, AggregationDetailActivity.class.getName());
        AppUriRouter.getAppInstance().registerLink(LinkConstants.verticalBubbleSurfaceDetailUrl, VerticalBubbleActivity.class.getName());
        AppUriRouter.getAppInstance().registerLink(LinkConstants.bubbleSurfaceAlbumH5Url, AlbumWebViewActivity.class.getName());
        RouteRegistry.getInstance().register("SMALL_VIDEO_TAB", SmallVideoChannelFragment.class);
    }

}
