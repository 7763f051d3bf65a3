package com.vivo.video.online;

/** Texts the online module shows that depend on the host build. */
public class ConfigHolder {
    private static final ConfigHolder sInstance = new ConfigHolder();

    public static ConfigHolder get() {
        return sInstance;
    }

    /** The text shown when a list fails to load for lack of network. */
    public int getNetErrorTextId() {
        return R.string.online_lib_network_error;
    }
}
