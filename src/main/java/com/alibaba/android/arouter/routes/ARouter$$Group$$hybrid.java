/*
 * Registers one provider route, "/hybrid/service" in group "hybrid", mapped to HybridServiceImpl;
 * ARouter$$Root$$base_hybrid points the group name "hybrid" at this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.vivo.content.base.hybrid.service.HybridServiceImpl;

import java.util.Map;

public class ARouter$$Group$$hybrid implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/hybrid/service", RouteMeta.build(RouteType.PROVIDER, HybridServiceImpl.class, "/hybrid/service", "hybrid", null, -1, -2147483648));
  }
}
