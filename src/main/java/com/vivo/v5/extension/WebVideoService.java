/*
 * Lazily builds one process-wide IWebVideoService as a dynamic proxy. Its LazyCoreHandler starts
 * with the core object from ReflectorEx.invoke(12301), and createCoreObject repeats that same
 * call. Double-checked locking on the volatile field means the proxy is built once, and later
 * calls return it without taking the lock. The STATE_ codes run from 1000 to 1006 with no gaps.
 */
package com.vivo.v5.extension;

import android.support.annotation.Keep;

import com.vivo.v5.common.proxy.CoreInvocationHandler;
import com.vivo.v5.common.proxy.LazyCoreHandler;
import com.vivo.v5.interfaces.IWebVideoService;

import java.lang.reflect.Proxy;

@Keep
public class WebVideoService {

    private WebVideoService() {
    }

    private static volatile IWebVideoService sWebVideoService = null;

    public static final int STATE_CREATE         = 1000;
    public static final int STATE_START          = 1001;
    public static final int STATE_RESTART        = 1002;
    public static final int STATE_RESUME         = 1003;
    public static final int STATE_PAUSE          = 1004;
    public static final int STATE_STOP           = 1005;
    public static final int STATE_DESTROY        = 1006;

    public static IWebVideoService getInstance() {
        if (sWebVideoService == null) {
            synchronized (WebVideoService.class) {
                if (sWebVideoService == null) {
                    Object coreObj = ReflectorEx.invoke(12301);
                    CoreInvocationHandler mHandler = new LazyCoreHandler() {
                        @Override
                        protected Object createCoreObject() {
                            return ReflectorEx.invoke(12301);
                        }
                    };
                    mHandler.coreObject = coreObj;
                    // The proxy implements only IWebVideoService, so it can be cast to that
                    // interface and to no other.
                    sWebVideoService = (IWebVideoService) Proxy.newProxyInstance(WebVideoService.class.getClassLoader(), new Class[]{IWebVideoService.class}, mHandler);
                }
            }
        }
        return sWebVideoService;
    }
}
