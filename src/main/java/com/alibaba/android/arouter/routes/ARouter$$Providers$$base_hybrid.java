/*
 * Keys the IHybridService interface name to the same RouteMeta values the "hybrid" group stores
 * under "/hybrid/service", so lookup by interface or by path reaches HybridServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.vivo.content.base.hybrid.service.HybridServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$base_hybrid implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.vivo.content.base.hybrid.api.IHybridService", RouteMeta.build(RouteType.PROVIDER, HybridServiceImpl.class, "/hybrid/service", "hybrid", null, -1, -2147483648));
  }
}
