/* Stand-in for the free-data-card SDK's copy of the ic device info. */
package com.vivo.vcard.ic;

import android.content.Context;

public class SystemUtils {

    public static String getImei(Context context) {
        return com.vivo.ic.SystemUtils.getImei(context);
    }

    public static String getProductName() {
        return com.vivo.ic.SystemUtils.getProductName();
    }
}
