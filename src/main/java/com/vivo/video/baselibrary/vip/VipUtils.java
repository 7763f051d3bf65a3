package com.vivo.video.baselibrary.vip;

/**
 * Whether the user is a member (VIP).
 */
public class VipUtils {

    public static boolean isVip() {
        return VipStatusManager.getInstance().isVip();
    }
}
