/*
 * Response model for gray-strategy configuration: a nested AbTest block alongside default channel
 * and tab settings, search and detail-page strategy values, notification windows and limits, ad
 * pull timing, dynamic tab styles and the long-video channels where ads are hidden. Any object or
 * list field stays null when the response omits it.
 */
package com.vivo.video.online.net.output;

import android.support.annotation.Keep;

import com.vivo.video.tabmanager.storage.TabInfo;

import java.util.List;

@Keep
public class GrayStrategyConfigOutput {

    /**
     * Null when the response has no abtest block, so readers must check it before use.
     */
    public AbTest abtest;
    public int smallBullet;
    public int appInstallActivate;
    public int notificationBar;

    public int defaultTabType;//默认频道tabType
    public int recommendChannelId;//默认频道recommendChannelId
    public List<String> tabArray;

    public int smallVideoSearch;//小视频沉浸页顶部搜索展示策略的灰度数据
    public int shortVideoSearch;//短视频的搜索入口和默认搜索词策略的灰度数据
    public int searchDetailConfig;
    public int shortDetailConfig;//短视频的详情页配置灰度策略

    public int uploaderIconRemind;
    public int pushIconRemind;
    public int liveStreamPreview;
    public String notifyStartTime;
    public String notifyEndTime;
    public int maxNotifyNum;

    //云控修改下拉刷新，拉取广告时长
    public int postAdsPullTime;

    //动态的导航栏样式
    public List<TabInfo> dynamicTabStyle;

    //长视频哪些频道不显示广告
    public List<NotShowAdChannelBean> longVideoNotShowAdChannels;

    public int earnGold;
    public int immersiveSmallTab;
}
