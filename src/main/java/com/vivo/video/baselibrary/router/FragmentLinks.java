/*
 * Holds fragment link strings, each built by appending a fragment name to one shared scheme
 * prefix.
 */
package com.vivo.video.baselibrary.router;

public class FragmentLinks {
    /**
     * The links below copy this prefix when the class initializes, so reassigning it later leaves
     * them unchanged.
     */
    public static String fragmentScheme = "vivovideofragment://";
    /**
     * 关注界面
     */
    public static String attentionFragment = fragmentScheme + "attention_fragment";

    /**
     * 直播频道界面
     */
    public static String liveChannelFragment = fragmentScheme + "live_channel_fragment";


    /**
     * 小视频频道
     */
    public static String smallTabFragment = fragmentScheme + "small_tab_fragment";
}
