/*
 * Event codes reported for the enable-online prompt's exposure, open click and dismissal; @Keep
 * stops code shrinking from removing or renaming the class.
 */
package com.vivo.video.commonconfig.onlineswitch.report;

import android.support.annotation.Keep;

@Keep
public class EnableOnlineConstant {

    /**
     * 开启在线提醒曝光
     */
    public static final String EVENT_OPEN_ONLINE_EXPOSE = "071|001|02|051";

    /**
     * 点击开启在线
     */
    public static final String EVENT_OPEN_ONLINE_OPEN_CLICKED = "071|002|01|051";

    /**
     * 提醒关闭
     */
    public static final String EVENT_OPEN_ONLINE_DISMISS = "071|003|01|051";

}
