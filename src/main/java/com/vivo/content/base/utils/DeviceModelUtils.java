package com.vivo.content.base.utils;

import android.text.TextUtils;

public class DeviceModelUtils {
    /**
     * Exact, case-sensitive match against the cached model string.
     */
    public static boolean isSpecialDevice() {
        String model =DeviceInfo.getInstance().getModel();
        return TextUtils.equals(model,"PD1923")
                ||TextUtils.equals(model,"PD1924")
                ||TextUtils.equals(model,"PD1950");
    }

    public static boolean isTablet() {
        return false;
    }
}
