package com.vivo.video.baselibrary.config;

import com.vivo.video.baselibrary.flag.FlagUtils;

/**
 * Feature flags by number, as {@link FlagUtils} keeps them.
 */
public class ConfigHelper {

    public static boolean getFlag(int flag) {
        return FlagUtils.getBoolean(flag);
    }
}
