/*
 * Registers the search screens with the app's routers: two link constants map to the search
 * activity classes by name, and one maps to the long-video result fragment class.
 */
package com.vivo.video.online.search;

import android.support.annotation.Keep;

import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteRegistry;
import com.vivo.video.baselibrary.router.UriRouter;

@Keep
public class OnlineSearchRouter {

    public static void init() {
        UriRouter.getInstance().registerLink(LinkConstants.onlineSearchUrl, OnlineSearchActivity.class.getName());
        //搜索
        UriRouter.getInstance().registerLink(LinkConstants.longVideoSearchPageUrl, LongVideoSearchActivity.class.getName());
        RouteRegistry.getInstance().register(LinkConstants.longVideoSearchFragmentUrl, LongVideoSearchResultFragment.class);
    }
}
