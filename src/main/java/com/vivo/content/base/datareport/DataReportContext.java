/*
 * Keeps one process-wide ReportConfig, set by attach. getContext and getAppId throw
 * IllegalStateException until a provider is attached, while getProvider returns it as it is,
 * possibly null.
 */
package com.vivo.content.base.datareport;

import android.content.Context;

public class DataReportContext {
    private static ReportConfig provider;
    /**
     * A later call replaces the earlier provider for all callers.
     */
    public static synchronized void attach(ReportConfig provider1) {
        provider = provider1;
    }

    public static Context getContext() {
        if (null != provider) {
            return provider.getContext();
        }
        throw new IllegalStateException("please call attach before");
    }

    public static ReportConfig getProvider() {
        return provider;
    }


    public static String getAppId(){
        if (null != provider) {
            return provider.getAppId();
        }
        throw new IllegalStateException("please call attach before");
    }

}
