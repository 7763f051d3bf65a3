package com.vivo.content.base.utils;

public class DeviceFeatures {
    private static final DeviceFeatures INSTANCE = new DeviceFeatures();

    public static DeviceFeatures getInstance() {
        return INSTANCE;
    }

    /** Whether the system forbids screen captures of the player; read from a system property. */
    public boolean isSnapshotBlocked() {
        return "yes".equals(SystemPropertyUtils.getSystemProperty("persist.vivo.snapshot.blocked", "no"));
    }
}
