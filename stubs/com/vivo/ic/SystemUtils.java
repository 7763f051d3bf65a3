/* Stand-in for the ic base library's device info: IMEI where the app may read it, product, system version and the storage id property. */
package com.vivo.ic;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class SystemUtils {

    /** The IMEI, or "" where the phone does not give it to the app. */
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            // no READ_PHONE_STATE, or no telephony
            return "";
        }
    }

    public static String getProductName() {
        String market = property("ro.product.model.bbk", "");
        return market.isEmpty() ? Build.MODEL : market;
    }

    public static String getSysVersion() {
        String version = property("ro.vivo.os.build.display.id", "");
        return version.isEmpty() ? Build.DISPLAY : version;
    }

    /** The flash storage id the system publishes, "" when it has none. */
    public static String getUfsid() {
        return property("persist.sys.ufsid", "");
    }

    static String property(String key, String defValue) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }
}
