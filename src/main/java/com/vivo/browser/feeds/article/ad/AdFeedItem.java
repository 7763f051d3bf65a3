/*
 * Video feed item for an ad that plays the ad's own video URL instead of requesting one.
 * copyFromModel fills the ad fields and video details from an AdBase model. copyWithPosition makes
 * a positioned copy that carries over every ad field. updateAdSdkState writes page, position and
 * view type into the AdArticleWrapper, which copies share.
 */
package com.vivo.browser.feeds.article.ad;

import com.vivo.browser.ad.AdArticleWrapper;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.util.FeedsUtils;
import com.vivo.browser.ui.module.video.model.VideoUrlInfo;
import com.vivo.content.common.misc.CommonStub;

public class AdFeedItem extends FeedsVideoItem {
    //广告数据
    private String adStyle;
    private CommonStub adCommonData;
    private VivoAdItem vivoAdItem;
    private AdAppInfo appInfo;
    private AdSlotInfo adSlotInfo;
    private VideoInfo videoInfo;
    private AdArticleWrapper adSdkHelper;
    private AdExtraInfo adExtraInfo;

    public AdFeedItem(AdBase item) {
        super(item);
    }

    @Override
    public void copyFromModel(VideoArticleItem base) {
        // Leaves the item untouched when the model is not an AdBase or carries no video info, so
        // such items keep their defaults, including needRequestUrl set to true.
        final AdBase adNewsItem = base.getAdBase();
        VideoInfo videoInfo = adNewsItem != null ? adNewsItem.getVideoInfo() : null;
        if (videoInfo == null) {
            return;
        }

        vivoAdItem = adNewsItem.vivoAdItem;
        appInfo = adNewsItem.appInfo;
        adSlotInfo = adNewsItem.adSlotInfo;
        adStyle = adNewsItem.adStyle;
        this.videoInfo = adNewsItem.getVideoInfo();
        this.adExtraInfo = adNewsItem.getAdExtraInfo();
        // Each successful call wraps the model in a new AdArticleWrapper.
        adSdkHelper = new AdArticleWrapper(adNewsItem);
        setVideoId(videoInfo.getVideoId());
        setVideoTitle(videoInfo.getTitle());
        setDuration(videoInfo.duration);
        setCoverUrl(videoInfo.getCoverUrl());
        initVideoState();
        // The play URL comes with the ad, so no URL request is needed; the URL info below is built
        // from it with an expiry at a fixed offset after now.
        setNeedRequestUrl(false);

        final long invalidTime = System.currentTimeMillis() + 1827387392L;
        final VideoUrlInfo videoUrlInfo = new VideoUrlInfo(new String[]{
                videoInfo.getVideoUrl()}, null, invalidTime, true,
                2);
        setVideoUrlInfo(videoUrlInfo);
    }

    @Override
    public FeedsVideoItem copyWithPosition(int position) {
        // Starts empty and copies from the model, then overwrites every ad field with this item's
        // values, so the copy keeps them even when copyFromModel returned early.
        AdFeedItem adFeedItem = new AdFeedItem(null);
        if (getArticleItem() != null) {
            adFeedItem.copyFromModel(getArticleItem());
        }
        copyTo(position, adFeedItem);
        adFeedItem.setAdStyle(adStyle);
        adFeedItem.setAdCommonData(adCommonData);
        adFeedItem.setAppInfo(appInfo);
        adFeedItem.setAdSlotInfo(adSlotInfo);
        adFeedItem.setVivoAdItem(vivoAdItem);
        adFeedItem.setVideoInfo(videoInfo);
        // Hands over this item's wrapper in place of the one copyFromModel built, so both items
        // share one AdArticleWrapper and updateAdSdkState on either changes both.
        adFeedItem.setAdSdkHelper(adSdkHelper);
        adFeedItem.setAdExtraInfo(adExtraInfo);
        return adFeedItem;
    }

    @Override
    public boolean isOffline() {
        return true;
    }

    public void setAdExtraInfo(AdExtraInfo adExtraInfo) {
        this.adExtraInfo = adExtraInfo;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(String adStyle) {
        this.adStyle = adStyle;
    }

    public void setAdCommonData(CommonStub adCommonData) {
        this.adCommonData = adCommonData;
    }

    public void setAppInfo(AdAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setAdSlotInfo(AdSlotInfo adSlotInfo) {
        this.adSlotInfo = adSlotInfo;
    }

    public void setVivoAdItem(VivoAdItem vivoAdItem) {
        this.vivoAdItem = vivoAdItem;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setAdSdkHelper(AdArticleWrapper adSdkHelper) {
        this.adSdkHelper = adSdkHelper;
    }

    /**
     * Does nothing before a wrapper exists. The page goes into the wrapper's position field and
     * the list position into its index field.
     */
    public void updateAdSdkState(int page, int position, int viewType) {
        if (adSdkHelper != null) {
            adSdkHelper.index = position;
            adSdkHelper.position = page;
            adSdkHelper.viewType = viewType;
        }
    }

    /**
     * True until copyFromModel succeeds or setNeedRequestUrl changes it.
     */
    private boolean needRequestUrl = true;

    /** The ad's video title (the item's title). */
    public void setVideoTitle(String title) {
        setTitle(title);
    }

    /** Resets the playing state of a freshly copied ad video (nothing is played yet). */
    public void initVideoState() {
        setPlayPosition(0);
    }

    /** Whether the play url must still be requested; ads carry theirs, so they set false. */
    public void setNeedRequestUrl(boolean need) {
        this.needRequestUrl = need;
    }

    public boolean isNeedRequestUrl() {
        return needRequestUrl;
    }

    /** The ad video's url, used as its normal definition. */
    public void setVideoUrlInfo(VideoUrlInfo urlInfo) {
        setNormalDefinition(urlInfo);
    }

    private int reportPosition;
    private com.vivo.browser.feeds.channel.ChannelItem reportChannel;
    private int reportScene;

    /** Where the ad was shown, for its exposure and click reports. */
    public void setReportInfo(int position, com.vivo.browser.feeds.channel.ChannelItem channel, int scene) {
        this.reportPosition = position;
        this.reportChannel = channel;
        this.reportScene = scene;
    }
}
