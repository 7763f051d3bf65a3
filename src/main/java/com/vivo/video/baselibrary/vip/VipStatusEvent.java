package com.vivo.video.baselibrary.vip;

/**
 * The member (VIP) or login status changed.
 */
public class VipStatusEvent {

    public int vipStatus;
    public int loginStatus;

    public VipStatusEvent() {
    }

}
