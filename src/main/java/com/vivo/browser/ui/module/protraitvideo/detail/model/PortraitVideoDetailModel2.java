/*
 * Backs the portrait video detail screen as a process-wide singleton. It keeps its own copy of the
 * video tab's list, forwards approval, follow and guide queries to other singletons, and fetches
 * ads over HTTP to splice into that list. attachCallback registers it with VideoTabSVDataModel and
 * UpsFollowedModel. release unregisters it, points the tab list at the nearest non-ad item and
 * clears both local lists. Ads move from loadMore to requestAd on the IO thread, then onAdResponse
 * parses them on a worker thread and onArticles queues them in adList on the UI thread.
 * insertPendingAd then places the head of that queue at the slot the callback picks.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.model;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.vivo.browser.AppComponents;
import com.vivo.browser.ad.AdUtils;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.ArticleApprovalModel;
import com.vivo.browser.feeds.article.ArticleBundle;
import com.vivo.browser.feeds.article.ArticleJsonParser;
import com.vivo.browser.feeds.article.ArticleParams2;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.ad.VivoAdItem;
import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.util.ArticleUtils;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.home.videotab.model.BaseSVDataModel;
import com.vivo.browser.ui.module.home.videotab.model.ItemEventUtils;
import com.vivo.browser.ui.module.home.videotab.model.VideoTabSVDataModel;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.browser.utils.ServerUrls;
import com.vivo.browser.utils.network.NetworkRequestHelper;
import com.vivo.content.base.network.callback.StringCallback;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.support.browser.holder.ValueHolder;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.support.browser.utils.CommonHttpParams;
import com.vivo.support.browser.utils.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 大图视频数据模型
 */
public class PortraitVideoDetailModel2 implements ArticleJsonParser.ParseCallback, UpsFollowedModel.UpsChangeListener,
        BaseSVDataModel.DataChangeListener, BaseSVDataModel.ItemEventListener, PortraitVideoDetailApi {

    /**
     * Set by attachCallback and nulled by release; each notification path checks it first, so
     * events arriving after release are dropped.
     */
    private PortraitVideoDetailCallback callback;
    /**
     * Tab videos plus spliced-in ads. Screen positions index this list, which can drift from the
     * tab model's list once ads are inserted.
     */
    private List<TinyVideoItem> videoList = new LinkedList<>();
    /**
     * Ads parsed but not yet placed; filled in onArticles and consumed from the head by
     * insertPendingAd.
     */
    private List<AdBase> adList = new ArrayList<>();
    /**
     * Set on each successful ad response; it starts at 0, so the first request reports the full
     * current epoch millis as its interval.
     */
    private long lastRequestTime;
    /**
     * Holds the last value given to onItemExposed and is passed to the guide model as its mode in
     * getGuideTypes.
     */
    private int guideType;
    /**
     * While true, ads get comment count 0 on arrival and updateVideoCounts leaves an ad's comment
     * count untouched.
     */
    private boolean resetAdCommentCount = true;

    private PortraitVideoDetailModel2() {
        // do nothing
    }

    /**
     * Initialization-on-demand holder: the instance is built the first time InstanceHolder is
     * touched, and class initialization makes that happen once.
     */
    public final static PortraitVideoDetailModel2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public boolean shouldShowGuide(int mode) {
        // make sure the list is loaded
        getItems();
        // The mode argument is used directly as a list position here.
        return PortraitVideoDetailGuideModel.getInstance().shouldShowGuide(getItem(mode));
    }

    @Override
    public void dismissGuide() {
        PortraitVideoDetailGuideModel.getInstance().startGuide();
    }

    @Override
    public void updateGuide() {
        PortraitVideoDetailGuideModel.getInstance().resetGuide();
    }

    @Override
    public List<TinyVideoItem> getItems() {
        // Copies only when the list is empty, so an empty tab list is re-read on every call. Once
        // filled, later tab data reaches this list only through onDataInserted.
        if (videoList.size() < 1) {
            videoList.addAll(VideoTabSVDataModel.getInstance().getList());
        }
        return videoList;
    }

    @Override
    public int getItemCount() {
        List<TinyVideoItem> videos = getItems();
        return videos == null ? 0 : videos.size();
    }

    @Override
    public ArticleFeed getItem(int position) {
        ArticleFeed item = null;
        // Out-of-range positions give null instead of throwing; unlike getItemCount this does not
        // trigger the lazy load.
        if (position > -1) {
            if (position < videoList.size()) {
                item = videoList.get(position);
            }
        }
        return item;
    }

    @Override
    public void approve(TinyVideoItem item, boolean approve) {
        ArticleApprovalModel.getInstance().setItemApproval(item, approve, true);
    }

    @Override
    public boolean isApproved(String docId) {
        return ArticleApprovalModel.getInstance().isApproved(docId);
    }

    @Override
    public void removeItem(TinyVideoItem video) {
        if (videoList.contains(video)) {
            // The index is taken before removal so onDataRemoved reports the position the ad held.
            int index = videoList.indexOf(video);
            videoList.remove(video);
            // 删除广告通知子控件刷新，删除视频通知业务
            if (video == null || !video.isAdType()) {
                if (video != null) {
                    VideoTabSVDataModel.getInstance().removeItem(video);
                }
                return;
            }
            ToastUtil.showShortToast(SkinDrawables.getString(R.string.news_dislike_done_tips));
            onDataRemoved(index);
        }
    }

    @Override
    public void attachCallback(PortraitVideoDetailCallback callback) {
        this.callback = callback;
        // These three registrations are undone in release.
        VideoTabSVDataModel.getInstance().addDataChangeListener(this);
        VideoTabSVDataModel.getInstance().setItemListener(this);
        UpsFollowedModel.getInstance().addListener(this);
    }

    @Override
    public void start() {
    }

    @Override
    public boolean hasMore() {
        return VideoTabSVDataModel.getInstance().isLoadMoreEnabled();
    }

    @Override
    public void reportItem(TinyVideoItem video) {
        ArticleUtils.reportArticleApproval(video);
    }

    @Override
    public void release(int position) {
        UpsFollowedModel.getInstance().removeListener(this);
        VideoTabSVDataModel.getInstance().removeDataChangeListener(this);
        VideoTabSVDataModel.getInstance().clearItemListener();
        // The tab list is moved to the item at position, or the closest earlier non-ad item,
        // before the local list is cleared.
        VideoTabSVDataModel.getInstance().moveListPosition(getNonAdVideo(position));
        PortraitVideoDetailGuideModel.getInstance().stopGuide();
        callback = null;
        videoList.clear();
        adList.clear();
    }

    @Override
    public void onItemEvent(int event, String docId) {
        // The dispatcher is handed this model as the API to act on.
        ItemEventUtils.dispatchItemEvent(PortraitVideoDetailModel2.this, event, docId);
    }

    @Override
    public void onListLoaded(List<TinyVideoItem> videos) {
    }

    @Override
    public void onDataSetChanged(List<TinyVideoItem> videoList) {
        LogUtils2.debug("PortraitVideoDetailModel", "data set change");
    }

    @Override
    public void onDataRemoved(int index) {
        if (callback != null) {
            callback.onItemRemoved(index);
        }
    }

    @Override
    public void onDataInserted(List<TinyVideoItem> videoList) {
        // New tab videos go to the end, after any ads already spliced in.
        this.videoList.addAll(videoList);
        if (callback != null) {
            callback.onDataAppended();
        }
    }

    @Override
    public void onItemClicked(int position) {
        if (callback != null) {
            // A click reported by the tab model reaches the screen as onItemInserted with the same
            // position.
            callback.onItemInserted(position);
        }
    }

    @Override
    public void onAds(List<VivoAdItem> adItems, List<ArticleFeed> videoList) {
    }

    @Override
    public boolean hasGuide() {
        return PortraitVideoDetailGuideModel.getInstance().isGuideShowing();
    }

    @Override
    public void updateVideoCounts(final ArticleFeed video) {
        ArticleUtils.fetchArticleCounts(video, new ArticleUtils.ArticleCountsCallback() {
            @Override
            public void onCountsLoaded(long likeCount, long shareCount, long commentCount) {
                // Counts are written onto the feed's vertical video item and nothing happens when
                // the callback was released meanwhile.
                TinyVideoItem item = video.getVideoVertical();
                if (callback != null && item != null) {
                    item.setLikeCounts(likeCount);
                    item.setShareCounts(shareCount);
                    // The comment count is kept when shouldHideComment returns true for the
                    // source, and kept for ads while resetAdCommentCount is set.
                    if (!FeedConfigManager.getInstance().shouldHideComment(item.source)) {
                        // Example: for an ad while resetAdCommentCount is true, the count stays 0
                        // from onArticles; for a regular video, the fetched count is stored.
                        if (!item.isAdType() || !resetAdCommentCount) {
                            item.commentCount = commentCount;
                        }
                    }
                    callback.onItemUpdated(item);
                }
            }

            @Override
            public void onFailure() {
                LogUtils2.debug("PortraitVideoDetailModel", "update video info fail");
            }
        });
    }

    @Override
    public int indexOfItem(ArticleFeed video) {
        if (video == null) {
            return -1;
        }
        int index = -1;
        // This local shadows the field; getItems also fills the list if it is empty.
        List<TinyVideoItem> videoList = getItems();
        if (videoList != null) {
            for (int i = 0; i < videoList.size(); i++) {
                ArticleFeed item = videoList.get(i);
                if (item == null) {
                    continue;
                }
                // Matches by docId, not identity, and the first match wins. Because
                // TextUtils.equals(null, null) is true, a null docId matches the first item whose
                // docId is also null.
                if (TextUtils.equals(video.docId, item.docId)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    @Override
    public void follow(final TinyVideoItem video, final int position) {
        if (video == null || video.mUpInfo == null || TextUtils.isEmpty(video.mUpInfo.uid)) {
            // Without up info no request is sent; the callback just refreshes the follow view at
            // the given position.
            if (callback != null) {
                callback.onUpdateFollow(video, position);
            }
            return;
        }
        UpsFollowedModel.getInstance().follow(video.mUpInfo.uid,
                video.mUpInfo.uname, 2, video.source, new UpsFollowedModel.FollowResultCallback() {
            @Override
            public void onFollowResult(FollowState state, UpInfo upInfo) {
                if (callback == null || video == null || video.mUpInfo == null) {
                    return;
                }
                video.mUpInfo.followState = state;
                switch (state) {
                    case FOLLOWING:
                        // The position is looked up again because ads may have shifted the list
                        // since the call; it is -1 if the video is gone.
                        callback.onFollowing(video, indexOfItem(video));
                        break;
                    case FOLLOW_SUC:
                    case FOLLOW_FAIL:
                        callback.onUpdateFollow(video, indexOfItem(video));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onItemExposed(int position) {
        guideType = position;
    }

    @Override
    public List<PortraitVideoDetailGuideModel.GuideType> getGuideTypes(int position) {
        // make sure the list is loaded
        getItems();
        return PortraitVideoDetailGuideModel.getInstance().getGuideTypesByMode(getItem(position), guideType);
    }

    @Override
    public void onUpsChanged(List<UpInfo> upInfos, UpInfo followedUp) {
        if (callback == null) {
            return;
        }
        // Only the item at the screen's current position is re-synced; other items keep their
        // previous follow state.
        ArticleFeed item = getItem(callback.getCurrentPosition3());
        if (item != null && item.mUpInfo != null && !TextUtils.isEmpty(item.mUpInfo.uid)) {
            // Example: an empty list gives INIT; a list holding the item's uid gives FOLLOW_SUC;
            // otherwise a matching followedUp passes its own state through (for example
            // FOLLOWING); anything else gives INIT.
            if (upInfos == null || upInfos.size() == 0) {
                item.mUpInfo.followState = FollowState.INIT;
            } else {
                boolean followed = false;
                for (UpInfo up : upInfos) {
                    if (up != null && TextUtils.equals(up.uid, item.mUpInfo.uid)) {
                        followed = true;
                        break;
                    }
                }
                if (followed) {
                    item.mUpInfo.followState = FollowState.FOLLOW_SUC;
                } else if (followedUp != null && TextUtils.equals(followedUp.uid, item.mUpInfo.uid)) {
                    item.mUpInfo.followState = followedUp.followState;
                } else {
                    item.mUpInfo.followState = FollowState.INIT;
                }
            }
        }
        // The callback is told even when no item was updated.
        callback.onUpInfoUpdated();
    }

    @Override
    public void loadMore() {
        // The cap counts only ads already received, not requests still in flight, so quick
        // repeated calls can each start a request.
        if (adList.size() >= 2) {
            return;
        }
        ThreadManager.getInstance().runOnIoThread(new Runnable() {
            @Override
            public void run() {
                // 20 is carried as the source into the parse parameters and the log lines.
                requestAd(20);
            }
        });
    }

    @Override
    public void insertPendingAd() {
        // The ad leaves the queue only when insertAd placed it; otherwise it waits for the next
        // call.
        if (adList.size() > 0) {
            AdBase ad = adList.get(0);
            if (insertAd(ad)) {
                adList.remove(0);
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public boolean isBlocked(String docId) {
        return PortraitVideoDetailActions.isItemBlocked(this, docId);
    }

    @Override
    public void setAutoRefresh(boolean enable) {
        PortraitVideoDetailActions.onApprovalChanged(this, enable);
    }

    private void requestAd(int source) {
        String tbs = "";
        // tbs is percent-encoded as UTF-8 and stays empty if the value is empty or encoding fails.
        if (!TextUtils.isEmpty(ValueHolder.getValue())) {
            try {
                tbs = URLEncoder.encode(ValueHolder.getValue(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Context context = SkinDrawables.getContext();
        // Without a context no request is made and no callback runs.
        if (context == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", BrowserUtils.getDeviceUuid(context));
        // The gap since the last success is sent as a non-negative number of milliseconds.
        params.put("timeInterval", String.valueOf(Math.abs(System.currentTimeMillis() - lastRequestTime)));
        params.put("appId", "V_202");
        params.put("ip", BrowserUtils.getLocalIpAddress());
        params.put("tbs", tbs);
        params.put("netType", NetworkUtils.getNetworkTypeName(context));
        params.put("screensize", AdUtils.getScreenSize(context));
        params.put("make", Build.MANUFACTURER);
        params.put("firstAccessTime", String.valueOf(
                BrowserPrefsHolder.getInstance().getLong("com.vivo.browser.first_using", 0L)));
        params.put("androidId", DeviceInfo.getInstance().getAndroidId(context));
        params.put("mac", DeviceInfo.getInstance().getMacAddress2(context));
        // These putAll calls come after the explicit puts, so any same-named key from these maps
        // overwrites the value set above.
        params.putAll(NetworkRequestHelper.getHeaders());
        params.putAll(CommonHttpParams.getDeviceIds(context));
        params.putAll(NetworkRequestHelper.getCommonParams());
        params.put("ua", BrowserSettings.getInstance().getUserAgentOrEmpty());

        String url = NetworkRequestHelper.buildUrl(ServerUrls.SMALL_VIDEO_AD_URL, params);
        LogUtils2.logUrl("PortraitVideoDetailModel", "requestSmallVideoAd", url);
        HashMap headerMap = new HashMap<String, String>();
        StringBuilder sb = new StringBuilder(" ");
        sb.append("newType");
        sb.append("/");
        sb.append(NetworkUtils.getNetworkTypeName(context));
        // The User-Agent header is the WebView user agent followed by " newType/" and the network
        // type name.
        headerMap.put("User-Agent", BrowserSettings.getInstance().getWebViewUserAgent() + sb.toString());
        HttpClient.getInstance().request(url, headerMap, new StringCallback() {
            @Override
            public void onResult(String response) {
                // Only successful responses update the timestamp; errors leave the previous one.
                lastRequestTime = System.currentTimeMillis();
                onAdResponse(response, 4, source, "V_202");
            }

            @Override
            public void onError(IOException e) {
                super.onError(e);
                // The IOException message is wrapped in a VolleyError, and onAdError only logs it.
                onAdError(new VolleyError(e.getMessage()), 4, source, "V_202");
            }
        }, hashCode());
    }

    public void onAdResponse(final String response, final int refreshType, final int source, final String channelId) {
        LogUtils2.debug("PortraitVideoDetailModel", "onResponse refreshType: " + refreshType + " source: " + source +
                " channelId: " + channelId + " response: " + response);
        // JSON parsing runs on a worker thread; results come back through onArticles on this same
        // instance.
        ThreadManager.getInstance().runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                ArticleParams2 params = new ArticleParams2.Builder()
                        .setListType(1)
                        .setRefreshType(refreshType)
                        .setSource(source)
                        .setResponse(response)
                        .setChannelId(channelId)
                        .build();
                ArticleJsonParser.parseAndDispatch(params, PortraitVideoDetailModel2.this);
            }
        });
    }

    public void onAdError(Exception error, int refreshType, int source, String channelId) {
        LogUtils2.warn("PortraitVideoDetailModel", "onErrorResponse refreshType: " + refreshType + " source: " +
                source + " channelId: " + channelId, error);
    }

    @Override
    public void onArticles(int listType, @NonNull final ArticleBundle articleBundle) {
        // Work hops to the UI thread, where adList and the callback are handled.
        ThreadManager.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (articleBundle.articles != null && articleBundle.articles.size() > 0) {
                    if (callback != null) {
                        // Only the first parsed article is used. It is dropped if it is not an ad,
                        // has no video, or no callback is attached.
                        ArticleFeed item = articleBundle.articles.get(0);
                        AdBase ad = item.getAdBase();
                        if (ad != null && ad.isAdType()) {
                            FeedsVideoItem video = ad.getVideoItem();
                            if (video == null) {
                                return;
                            }
                            if (resetAdCommentCount) {
                                ad.commentCount = 0;
                            }
                            ad.setVideoId(video.getVideoId());
                            // The ad video's origin and source are set to the same values sent
                            // with the request, and its channel is taken from the current tab.
                            video.setOriginAndSource("4", "V_202");
                            video.setChannelId(AppComponents.getInstance().getPageHost().getCurrentTab().getValue());
                            adList.add(ad);
                            callback.onAdInserted();
                        }
                    }
                }
            }
        });
    }

    private boolean insertAd(AdBase ad) {
        boolean hasInsertAd = false;
        if (callback == null) {
            LogUtils2.error("PortraitVideoDetailModel", "callback is null when insert ad");
            return false;
        }
        // The callback chooses the slot. Example: with 10 items, index 10 calls onNoAdSlot and
        // inserts nothing; -1 does nothing; 3 inserts before the item at 3 and shifts it down.
        int adIndex = callback.getNextAdIndex();
        if (adIndex < 0 || adIndex >= videoList.size()) {
            if (adIndex >= videoList.size()) {
                callback.onNoAdSlot();
            }
        } else {
            videoList.add(adIndex, ad);
            callback.onItemChanged(adIndex);
            hasInsertAd = true;
            LogUtils2.debug("PortraitVideoDetailModel", "insert ad in :" + adIndex);
        }
        LogUtils2.debug("PortraitVideoDetailModel", "next ad index : " + adIndex + " size : " + videoList.size());
        return hasInsertAd;
    }

    /**
     * Walks backward past ads. Example: for [v0, ad, ad], index 2 steps to 1, then 0, and returns
     * v0. If index 0 is also an ad it reaches -1 and returns null. A null entry is returned as is.
     */
    private ArticleFeed getNonAdVideo(int index) {
        if (index < 0 || index >= videoList.size()) {
            return null;
        }
        ArticleFeed video = videoList.get(index);
        if (video != null && video.isAdType()) {
            return getNonAdVideo(index - 1);
        }
        return video;
    }

    private static class InstanceHolder {
        private final static PortraitVideoDetailModel2 INSTANCE = new PortraitVideoDetailModel2();
    }
}
