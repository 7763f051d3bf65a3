/*
 * Builds one process-wide IReportSetting as a dynamic proxy. Its LazyCoreHandler starts with the
 * core object from ReflectorEx.invoke(11801), and createCoreObject repeats that same call.
 * Double-checked locking on a volatile field means only the first caller builds the proxy.
 * getMaxReportPerPage is intercepted and returns 20 when the core object is null or AccessChecker
 * reports the interface method inaccessible. All other calls, and getMaxReportPerPage when neither
 * condition holds, go to the base handler.
 */
package com.vivo.v5.extension;

import android.support.annotation.Keep;

import com.vivo.v5.common.proxy.CoreInvocationHandler;
import com.vivo.v5.common.proxy.LazyCoreHandler;
import com.vivo.v5.compat.AccessChecker;
import com.vivo.v5.interfaces.IReportSetting;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@Keep
public class ReportSetting {
    private static final String TAG = "ReportSetting";

    private static final int DEFAULT_MAX_REPORT_COUNT_PER_PAGE = 20;

    /**
     * Being volatile, a thread that reads this as non-null also sees the fully built proxy. It is
     * written only once, under the class lock.
     */
    private static volatile IReportSetting sReportSetting = null;

    private ReportSetting() {
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException("doesn't implement Cloneable");
    }

    public static IReportSetting getInstance() {
        if (sReportSetting == null) {
            synchronized (ReportSetting.class) {
                if (sReportSetting == null) {
                    Object coreObj = ReflectorEx.invoke(11801);
                    CoreInvocationHandler handler = new LazyCoreHandler() {
                        @Override
                        protected Object createCoreObject() {
                            return ReflectorEx.invoke(11801);
                        }

                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (method.getName().equals("getMaxReportPerPage")) {
                                // Fall back to the default when the core cannot answer this call
                                if(coreObject == null || !AccessChecker.isMethodAccessible(IReportSetting.class, "getMaxReportPerPage", null)) {
                                    // For example, with a null coreObject the proxy returns 20
                                    // without calling super.invoke.
                                    return DEFAULT_MAX_REPORT_COUNT_PER_PAGE;
                                }
                            }
                            return super.invoke(proxy, method, args);
                        }
                    };
                    handler.coreObject = coreObj;
                    sReportSetting = (IReportSetting) Proxy.newProxyInstance(
                            ReportSetting.class.getClassLoader(), new Class[]{IReportSetting.class}, handler);
                }
            }
        }
        return sReportSetting;
    }
}
