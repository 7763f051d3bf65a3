package com.vivo.video.baselibrary.vip;

/**
 * A page that follows the member (VIP) status.
 */
public interface VipStatusListener {
    void onVipStatusChanged(VipStatusEvent event);
}
