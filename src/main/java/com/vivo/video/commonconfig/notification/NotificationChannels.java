/*
 * Defines four notification channels as shared ChannelInfo values, each with a fixed id string and
 * a display name given as Unicode escapes; callers read the public static fields directly, and the
 * background-play channel also through a getter.
 */
package com.vivo.video.commonconfig.notification;

public class NotificationChannels {

    /** 互动的消息通知channel **/
    public static ChannelInfo commonChannel = new ChannelInfo(
            "video_common_channel_id",
            "\u4e92\u52a8\u901a\u77e5");

    /** 热门推荐的消息通知channel **/
    public static ChannelInfo recommendChannel = new ChannelInfo(
            "video_recommend_channel_id",
            "\u70ed\u95e8\u63a8\u8350");

    /** 投屏的消息通知channel **/
    public static ChannelInfo dlnaChannel = new ChannelInfo(
            "video_dlna_channel_id",
            "\u6295\u5c4f\u901a\u77e5");

    /** 后台播放的消息通知channel **/
    public static ChannelInfo backgroundPlayChannel = new ChannelInfo("video_background_player_channel_id",
            "\u540e\u53f0\u64ad\u653e");

    /**
     * Returns whatever the field holds at call time, since the field is not final and can be
     * reassigned.
     */
    public static ChannelInfo getBackgroundPlayChannel() {
        return backgroundPlayChannel;
    }
}
