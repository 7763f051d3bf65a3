/*
 * Sets up the security SDK once and exposes the SecurityApi. init creates the API objects before
 * the SDK call, so getApi works even when that call fails or throws; the flag then stays false and
 * the API returns empty strings. A later init retries, because only a successful run makes init
 * return early.
 */
package com.vivo.content.base.security.api;

import android.content.Context;

import com.vivo.security.a_2;

public class SecurityManager {

    private static boolean initialized;
    private static BaseSecurityApi baseApi;
    private static SecurityApi api;

    public synchronized static void init(Context context) {
        if (initialized) {
            return;
        }
        baseApi = new SecurityContextHolder(context);
        api = new SecurityApiImpl();

        try {
            initialized = com.vivo.security.c.a(new a_2.a(context).a());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Throws only if init has never run, not when init ran and the SDK call failed.
     */
    public static SecurityApi getApi() {
        if (api == null) {
            throw new IllegalStateException("please init sdk before");
        }
        return api;
    }
}
