/* Stand-in for the crash collector's device id reader: the IMEI where the app may read it, else empty. */
package com.vivo.ic.crashcollector.utils;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    public static String getImei(Application application) {
        try {
            TelephonyManager manager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            // no READ_PHONE_STATE, or no telephony
            return "";
        }
    }
}
