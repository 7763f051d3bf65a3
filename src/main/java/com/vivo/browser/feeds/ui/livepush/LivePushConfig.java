/*
 * Plain holder for one live-push setup: the scene, the landing page, the channel, the image, three
 * text strings and the integer limits on how often it appears. Every field is public and mutable.
 */
package com.vivo.browser.feeds.ui.livepush;

public class LivePushConfig {

    public int sceneType/*直播场景*/;
    public int landingPage/*落地页*/;
    public String channelId/*频道id*/;
    public String imageUrl/*图片*/;
    public String textTitle/*主文案*/;
    public String textSubTitle/*副文案*/;
    public String textButton/*按钮文案*/;
    public int listScrollShowCount;
    public int dayDuration;
    public int dayDurationMaxCount;
    public int closeNotShowCount;
    public int closeNotShowDay;
    public int totalLimitCount;

    @Override
    public String toString() {
        // The text starts with "LivePush{" and leaves out showLimit, so a logged config does not
        // show the list limit.
        return "LivePush{" +
                "sceneType=" + sceneType +
                ", landingPage=" + landingPage +
                ", channelId='" + channelId + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", textTitle='" + textTitle + '\'' +
                ", textSubTitle='" + textSubTitle + '\'' +
                ", textButton='" + textButton + '\'' +
                ", listScrollShowCount=" + listScrollShowCount +
                ", dayDuration=" + dayDuration +
                ", dayDurationMaxCount=" + dayDurationMaxCount +
                ", closeNotShowCount=" + closeNotShowCount +
                ", closeNotShowDay=" + closeNotShowDay +
                ", totalLimitCount=" + totalLimitCount +
                '}';
    }

    /** How many live-push items the list shows at most (server setting; 26 when unset). */
    public int showLimit = 26;
}
