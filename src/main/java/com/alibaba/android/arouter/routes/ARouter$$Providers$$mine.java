/*
 * Keys MyHistoryServiceImpl by the MyHistoryService interface name, repeating the path and group
 * from ARouter$$Group$$mine, so either lookup reaches the same class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.vivo.news.mine.service.MyHistoryServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$mine implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.vivo.news.mine.api.MyHistoryService", RouteMeta.build(RouteType.PROVIDER, MyHistoryServiceImpl.class, "/mine/myhistory", "mine", null, -1, -2147483648));
  }
}
