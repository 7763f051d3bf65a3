/*
 * Pairs one player state with the time this bean was built.
 */
package com.vivo.video.sdk.report.inhouse.single;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PlayerStateBean {

    /**
     * 播放状态type
     */
    @SerializedName("state")
    public String state = "-1";

    /**
     * 接收到回调的时间
     */
    @SerializedName("state_t")
    public String receiveStateTime = "-1";

    public PlayerStateBean(String state) {
        this.state = state;
        // Wall-clock milliseconds at construction, so the bean should be made as soon as the
        // callback arrives.
        receiveStateTime = String.valueOf(System.currentTimeMillis());
    }
}
