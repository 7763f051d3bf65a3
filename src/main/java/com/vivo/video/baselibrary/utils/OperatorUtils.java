/*
 * Reads the SIM operator's name from the telephony service, turning a missing service or a null
 * name into empty text so that callers never get null.
 */
package com.vivo.video.baselibrary.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.vivo.video.baselibrary.GlobalContext;

/**
 * The mobile operator's name ("" without a SIM).
 */
public class OperatorUtils {

    public static String getOperatorName() {
        TelephonyManager manager = (TelephonyManager) GlobalContext.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getSimOperatorName();
        return name == null ? "" : name;
    }
}
