/*
 * Adds the two routes of the "mine" group to the caller's atlas, one provider and one activity,
 * each stored under a key equal to its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.vivo.news.mine.service.MyHistoryServiceImpl;
import com.vivo.news.mine.mymarks.MyMarksActivity;

import java.util.Map;

public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Same type, path and class as the entry in ARouter$$Providers$$mine, which reaches it by
    // interface name instead.
    atlas.put("/mine/myhistory", RouteMeta.build(RouteType.PROVIDER, MyHistoryServiceImpl.class, "/mine/myhistory", "mine", null, -1, -2147483648));
    atlas.put("/mine/mymarks", RouteMeta.build(RouteType.ACTIVITY, MyMarksActivity.class, "/mine/mymarks", "mine", null, -1, -2147483648));
  }
}
