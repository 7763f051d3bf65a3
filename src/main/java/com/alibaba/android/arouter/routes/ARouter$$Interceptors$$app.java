/*
 * Hands over one interceptor, RecordTimeInterceptor, under key 1 in the caller's map; only its
 * class is passed, not an instance.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.vivo.news.interceptor.RecordTimeInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(1, RecordTimeInterceptor.class);
  }
}
