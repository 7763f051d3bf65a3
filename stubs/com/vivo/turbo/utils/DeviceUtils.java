/* Stand-in for the WebTurbo SDK's device info. */
package com.vivo.turbo.utils;

import android.os.Build;

public class DeviceUtils {

    private static final DeviceUtils INSTANCE = new DeviceUtils();

    public static DeviceUtils getInstance() {
        return INSTANCE;
    }

    public String getModel() {
        return Build.MODEL;
    }
}
