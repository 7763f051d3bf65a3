/* Stand-in for the ic base library's device id reader. */
package com.vivo.ic.imei;

import android.content.Context;

import com.vivo.ic.SystemUtils;

public class ImeiUtil {

    public static String getImei(Context context) {
        return SystemUtils.getImei(context);
    }

    public static String getUsfid(Context context) {
        return SystemUtils.getUfsid();
    }
}
