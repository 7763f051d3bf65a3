/* Stand-in for the analytics SDK's device id reader: the phone's IMEI where the app may read it, and the Android id as the secondary id. */
package com.vivo.analytics.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceIdHelper {

    public static final String UNKNOWN_ID = "";

    private static volatile String sDeviceId = UNKNOWN_ID;

    /** Reads the device id once and keeps it; UNKNOWN_ID where the phone does not give it. */
    public static String loadDeviceId(Context context) {
        if (TextUtils.isEmpty(sDeviceId) && context != null) {
            try {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = manager == null ? null : manager.getImei();
                sDeviceId = TextUtils.isEmpty(imei) ? UNKNOWN_ID : imei;
            } catch (RuntimeException e) {
                // no READ_PHONE_STATE, or no telephony on this device
                sDeviceId = UNKNOWN_ID;
            }
        }
        return sDeviceId;
    }

    /** The id read before; with reload true it is read again from the context the SDK keeps. */
    public static String loadDeviceId(boolean reload) {
        if (reload) {
            sDeviceId = UNKNOWN_ID;
            return loadDeviceId(AppContext.getContext());
        }
        return sDeviceId;
    }

    public static String loadSecondaryId(Context context) {
        if (context == null) {
            return UNKNOWN_ID;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? UNKNOWN_ID : androidId;
    }
}
