/*
 * ARouter interceptor with priority 1 that stamps navigations to /home/detailpage with the current
 * elapsedRealtime under the long extra user_click_to_start. Every postcard, including null ones
 * and other paths, is passed on with onContinue; init does nothing.
 */
package com.vivo.news.interceptor;

import android.content.Context;
import android.os.SystemClock;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

@Interceptor(name = "record_time", priority = 1)
public class RecordTimeInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (postcard != null && "/home/detailpage".equals(postcard.getPath())) {
            long time = SystemClock.elapsedRealtime();
            postcard.withLong("user_click_to_start", time);
        }
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {
    }
}
