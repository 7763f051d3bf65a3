/*
 * Maps the group name "hybrid" to ARouter$$Group$$hybrid, putting the class itself, not an
 * instance, into the routes map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$base_hybrid implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("hybrid", ARouter$$Group$$hybrid.class);
  }
}
