/*
 * Device classification checks: an exact match of DeviceInfo's model against three listed models,
 * and a screen-size-class test on the system configuration.
 */
package com.vivo.content.base.utils;

import android.text.TextUtils;

public class DeviceModelUtils {
    public static boolean isSpecialDevice() {
        String model =DeviceInfo.getInstance().getModel();
        return TextUtils.equals(model,"PD1923")
                ||TextUtils.equals(model,"PD1924")
                ||TextUtils.equals(model,"PD1950");
    }

    /**
     * A screen of the large size class or bigger, as tablets have.
     */
    public static boolean isTablet() {
        // Resources.getSystem() reads the system configuration, not the app's. Masking leaves only
        // the size class, so both LARGE and XLARGE pass the comparison below.
        int size = android.content.res.Resources.getSystem().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
