/*
 * Registers one route in the "app" group: loadInto puts the key for PrivacyPermissionActivity into
 * the caller's atlas, while the path passed to RouteMeta.build is that same string lowercased.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.vivo.news.entrance.splash.PrivacyPermissionActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/privacyPermissionActivity", RouteMeta.build(RouteType.ACTIVITY, PrivacyPermissionActivity.class, "/app/privacypermissionactivity", "app", null, -1, -2147483648));
  }
}
