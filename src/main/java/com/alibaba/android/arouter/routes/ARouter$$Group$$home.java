/*
 * Fills the caller's atlas with the eight activity routes of the "home" group, one put per key,
 * each pairing RouteType.ACTIVITY with a destination class and the group name "home". Map.put
 * would let a repeated key replace an earlier entry, but no key repeats here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.vivo.news.detailpage.DetailPageActivity;
import com.vivo.news.follow.AuthorDetailPageActivity;
import com.vivo.news.follow.FollowedUpsActivity;
import com.vivo.news.follow.MyFollowActivity;
import com.vivo.news.picturemode.PictureModeActivity;
import com.vivo.news.portraitvideo.PortraitVideoDetailSingleActivity;
import com.vivo.news.portraitvideo.PortraitVideoDetailSingleDragBackActivity;
import com.vivo.news.search.GlobalSearchActivity;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys keep their mixed case while the path given to RouteMeta.build is lowercased, so the key
    // "/home/FollowedUpsActivity" holds a RouteMeta whose path is "/home/followedupsactivity".
    atlas.put("/home/FollowedUpsActivity", RouteMeta.build(RouteType.ACTIVITY, FollowedUpsActivity.class, "/home/followedupsactivity", "home", null, -1, -2147483648));
    // Key names need not match class names: "/home/PortraitVideoDetailPage" leads to
    // PortraitVideoDetailSingleActivity, and the drag-back variant gets its own key below.
    atlas.put("/home/PortraitVideoDetailPage", RouteMeta.build(RouteType.ACTIVITY, PortraitVideoDetailSingleActivity.class, "/home/portraitvideodetailpage", "home", null, -1, -2147483648));
    atlas.put("/home/PortraitVideoDetailSingleDragBackActivity", RouteMeta.build(RouteType.ACTIVITY, PortraitVideoDetailSingleDragBackActivity.class, "/home/portraitvideodetailsingledragbackactivity", "home", null, -1, -2147483648));
    atlas.put("/home/authorDetailPage", RouteMeta.build(RouteType.ACTIVITY, AuthorDetailPageActivity.class, "/home/authordetailpage", "home", null, -1, -2147483648));
    atlas.put("/home/detailpage", RouteMeta.build(RouteType.ACTIVITY, DetailPageActivity.class, "/home/detailpage", "home", null, -1, -2147483648));
    atlas.put("/home/followActivity", RouteMeta.build(RouteType.ACTIVITY, MyFollowActivity.class, "/home/followactivity", "home", null, -1, -2147483648));
    atlas.put("/home/picturemode", RouteMeta.build(RouteType.ACTIVITY, PictureModeActivity.class, "/home/picturemode", "home", null, -1, -2147483648));
    // Key and path are identical here because the key is already lowercase, as with detailpage and
    // picturemode.
    atlas.put("/home/search_page", RouteMeta.build(RouteType.ACTIVITY, GlobalSearchActivity.class, "/home/search_page", "home", null, -1, -2147483648));
  }
}
