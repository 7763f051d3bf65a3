/*
 * Singleton that reads the client package name and the device id from DeviceInfo on each call.
 */
package com.vivo.content.base.utils;

public class DeviceInfoUtils {
    private static final DeviceInfoUtils INSTANCE = new DeviceInfoUtils();

    public static DeviceInfoUtils getInstance() {
        return INSTANCE;
    }

    public String getClientPackage() {
        return DeviceInfo.getInstance().getPackageName();
    }

    public String getUniqueId() {
        return DeviceInfo.getInstance().getDeviceId();
    }
}
