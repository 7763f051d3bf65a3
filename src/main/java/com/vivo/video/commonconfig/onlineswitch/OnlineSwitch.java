/*
 * Holds the master online-video flag in one shared instance; the value lives only in memory and
 * starts as true in each new process.
 */
package com.vivo.video.commonconfig.onlineswitch;

public class OnlineSwitch {

    private static final OnlineSwitch instance = new OnlineSwitch();

    /**
     * 默认开在线视频总开关
     */
    private boolean enabled = true;

    private OnlineSwitch() {

    }

    public static OnlineSwitch getInstance() {
        return instance;
    }


    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
