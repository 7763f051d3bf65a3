/* Stand-in for the advertising id service the analytics SDK asks for the GAID: reads it from Play services when the device has them. */
package com.vivo.analytics.identity;

import android.content.Context;

import java.lang.reflect.Method;

public class IdentityProvider {

    private static final String CLIENT = "com.google.android.gms.ads.identifier.AdvertisingIdClient";

    /** Throws when the device has no advertising id service; the caller counts that as a failed lookup. */
    public static IdentityResult provide(Context context) throws Exception {
        Class<?> client = Class.forName(CLIENT);
        Object info = client.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
        Method getId = info.getClass().getMethod("getId");
        Method isLimited = info.getClass().getMethod("isLimitAdTrackingEnabled");
        return new IdentityResult((String) getId.invoke(info), (Boolean) isLimited.invoke(info));
    }
}
