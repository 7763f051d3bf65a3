/*
 * Backs the vertical video detail pager for one hot-spot list. It copies that list's items from a
 * HotSpotSVDataModel into its own videoList on first use, answers position queries from that copy
 * and forwards inserts, removals and item events from the data model to the attached
 * PortraitVideoDetailCallback. Ads travel a separate path: loadMore builds and sends an HTTP
 * request on a background thread, the response is parsed on a worker thread, onArticles queues the
 * ad on the UI thread, and insertPendingAd later places it at the index the view chooses.
 * attachCallback must run before callbacks can reach the view, and release detaches and empties
 * the lists. Follow state lives in each item's mUpInfo and is kept in step with UpsFollowedModel.
 */
package com.vivo.news.portraitvideo.model;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.AppComponents;
import com.vivo.browser.ad.AdDeviceUtils;
import com.vivo.browser.common.BrowserSettings;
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
import com.vivo.browser.feeds.hotnews.HotNewsReporter;
import com.vivo.browser.feeds.hotnews.protraitvideo.HotSpotSVDataModel;
import com.vivo.browser.feeds.util.ArticleUtils;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.home.videotab.model.BaseSVDataModel;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailActions;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailApi;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailCallback;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailGuideModel;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.browser.common.BrowserConstant;
import com.vivo.browser.utils.network.NetworkRequestHelper;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.network.callback.StringCallback;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.base.utils.ThreadManager;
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
 * Acts as the ad parse callback, the follow-change listener and the data-model listener at the
 * same time, so all of these feed the same videoList and detailView.
 */
public class HotSpotPortraitVideoDetailModel implements ArticleJsonParser.ParseCallback
        , UpsFollowedModel.UpsChangeListener, BaseSVDataModel.DataChangeListener
        , BaseSVDataModel.ItemEventListener, PortraitVideoDetailApi {
    private static final String TAG = "HotSpotPortraitVideoDetailModel";
    /**
     * Positions handed to detailView index this list, which can hold inserted ads that
     * hotSpotModel's own list does not.
     */
    private List<TinyVideoItem> videoList = new LinkedList<>();
    private PortraitVideoDetailCallback detailView;
    private HotSpotSVDataModel hotSpotModel;
    /**
     * Ads already parsed but not yet placed; loadMore sends no request while two or more are
     * queued.
     */
    private List<AdBase> pendingAdList = new ArrayList<>();
    /**
     * Never reassigned in this class, so onArticles always zeroes ad comment counts and
     * updateVideoCounts never overwrites them.
     */
    private boolean adCommentEnabled = true;
    /**
     * Stays 0 until the first ad response arrives, so the first request reports the whole current
     * epoch time in milliseconds as its timeInterval.
     */
    private long lastRequestTime;
    private int guideType;

    /**
     * Seeds the data model with the opening item, so the list already holds at least that item the
     * first time getItems reads it.
     */
    public HotSpotPortraitVideoDetailModel(TinyVideoItem item) {
        String hotId = item.getHotListId();
        hotSpotModel = new HotSpotSVDataModel(hotId, item.docId);
        hotSpotModel.addVideo(item);
    }

    @Override
    public boolean shouldShowGuide(int position) {
        // getItem reads videoList directly without filling it, so getItems runs first to make sure
        // the copy is populated.
        getItems();
        return PortraitVideoDetailGuideModel.getInstance().shouldShowGuide(getItem(position));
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
        // The copy is refilled only while it is empty, for example on first use or after release
        // has cleared it; once filled, later changes arrive through onDataInserted instead.
        if (videoList.size() < 1) {
            videoList.addAll(hotSpotModel.getList());
        }
        return videoList;
    }

    @Override
    public int getItemCount() {
        List<TinyVideoItem> items = getItems();
        return items == null ? 0 : items.size();
    }

    @Override
    public ArticleFeed getItem(int position) {
        // Out-of-range positions such as -1 or size() give null rather than throwing.
        return position > -1 && position < videoList.size() ? videoList.get(position) : null;
    }

    @Override
    public void approve(TinyVideoItem item, boolean isApprove) {
        ArticleApprovalModel.getInstance().setItemApproval(item, isApprove, true);
    }

    @Override
    public boolean isApproved(String articleId) {
        return ArticleApprovalModel.getInstance().isApproved(articleId);
    }

    @Override
    public void removeItem(TinyVideoItem item) {
        // The index is read before removal so the view can be told which slot vanished.
        if (videoList.contains(item)) {
            int removePos = videoList.indexOf(item);
            videoList.remove(item);
            // Ads exist only in videoList, so their removal is reported straight to the view;
            // non-ad items go to hotSpotModel.dislikeItem and no removal is reported from here.
            if (item != null && item.isAdType()) {
                ToastUtil.showShortToast(SkinDrawables.getString(R.string.news_dislike_done_tips));
                onDataRemoved(removePos);
            } else if (item != null) {
                hotSpotModel.dislikeItem(item);
            }
        }
    }

    @Override
    public void setAutoRefresh(boolean enabled) {
        PortraitVideoDetailActions.onApprovalChanged(this, enabled);
    }

    @Override
    public void attachCallback(PortraitVideoDetailCallback callback) {
        this.detailView = callback;
        // These registrations make onDataInserted, onDataRemoved and onItemEvent reach this model;
        // release removes the data-change and follow listeners.
        hotSpotModel.addDataChangeListener(this);
        hotSpotModel.addItemEventListener(this);
        UpsFollowedModel.getInstance().addListener(this);
    }

    @Override
    public boolean isBlocked(String articleId) {
        return hotSpotModel.tryRequestDetail(articleId);
    }

    @Override
    public void reportItem(TinyVideoItem feed) {
        ArticleUtils.reportArticleApproval(feed);
    }

    @Override
    public void release(int pos) {
        // Listeners are detached before the lists are cleared, and the position is logged before
        // videoList.clear because findPreviousVideo reads the list.
        UpsFollowedModel.getInstance().removeListener(this);
        hotSpotModel.removeDataChangeListener(this);
        hotSpotModel.clearStatusListener();
        hotSpotModel.logItemPosition(findPreviousVideo(pos));
        PortraitVideoDetailGuideModel.getInstance().stopGuide();
        detailView = null;
        videoList.clear();
        pendingAdList.clear();
    }

    @Override
    public void onDataSetChanged(List<TinyVideoItem> list) {
        // Only logs; videoList is not reloaded here.
        LogUtils2.debug(TAG, "data set change");
    }

    @Override
    public void onDataRemoved(int pos) {
        if (detailView != null) {
            detailView.onItemRemoved(pos);
        }
    }

    @Override
    public void onDataInserted(List<TinyVideoItem> list) {
        // The old size is captured before appending so the view gets the first new index and the
        // count, e.g. 5 items plus 3 new gives onPageScrolled(5, 3).
        int start = videoList.size();
        if (list != null) {
            videoList.addAll(list);
        }
        if (detailView != null) {
            detailView.onPageScrolled(start, list == null ? 0 : list.size());
        }
    }

    @Override
    public void onItemEvent(int pos, String tag) {
        if (detailView != null) {
            detailView.onRefreshRequested(pos, tag);
        }
    }

    @Override
    public boolean hasGuide() {
        return PortraitVideoDetailGuideModel.getInstance().isGuideShowing();
    }

    @Override
    public void updateVideoCounts(ArticleFeed feed) {
        ArticleUtils.fetchArticleCounts(feed, new ArticleUtils.ArticleCountsCallback() {
            @Override
            public void onCountsLoaded(long like, long share, long comment) {
                // The counts arrive asynchronously, so a released model (detailView null) drops
                // them.
                TinyVideoItem item = feed.getVideoVertical();
                if (detailView == null || item == null) {
                    return;
                }
                item.setLikeCounts(like);
                item.setShareCounts(share);
                // The comment count is overwritten only when shouldHideComment returns false for
                // the source and the item is not an ad, or ad comments are disabled. An ad keeps
                // the count that onArticles set to 0.
                if (!FeedConfigManager.getInstance().shouldHideComment(item.source)
                        && (!item.isAdType() || !adCommentEnabled)) {
                    item.commentCount = comment;
                }
                detailView.onItemUpdated(item);
            }

            @Override
            public void onFailure() {
                LogUtils2.debug(TAG, "update video info fail");
            }
        });
    }

    @Override
    public int indexOfItem(ArticleFeed item) {
        // Matches by docId rather than identity and returns the first hit, so a copy of an item
        // still finds its slot.
        if (item == null) {
            return -1;
        }
        List<TinyVideoItem> videos = getItems();
        ArticleFeed feed;
        if (videos != null) {
            for (int i = 0; i < videos.size(); i++) {
                feed = videos.get(i);
                if (feed != null && TextUtils.equals(item.docId, feed.docId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void follow(TinyVideoItem item, int position) {
        // Without an up-owner uid no request is sent; the view is only told to refresh the follow
        // button.
        if (item == null || item.mUpInfo == null
                || TextUtils.isEmpty(item.mUpInfo.uid)) {
            if (detailView != null) {
                detailView.onUpdateFollow(item, position);
            }
            return;
        }
        // Reports 1 when the item is already FOLLOW_SUC and 0 otherwise, read before the follow
        // call changes anything.
        HotNewsReporter.reportUpStatus(item.mUpInfo.uid, item.mUpInfo
                .followState == FollowState.FOLLOW_SUC ? 1 : 0, 3, item.videoId);
        UpsFollowedModel.getInstance().follow(item.mUpInfo.uid, item.mUpInfo.uname,
                2, item.source, new UpsFollowedModel.FollowResultCallback() {
                    @Override
                    public void onFollowResult(FollowState state, UpInfo info) {
                        // The state is written into the item and its position is looked up again,
                        // because ad insertions or removals may have shifted it since the tap.
                        if (detailView != null && item != null && item.mUpInfo != null) {
                            item.mUpInfo.followState = state;
                            switch (state) {
                                case FOLLOW_FAIL:
                                case FOLLOW_SUC:
                                    // Failure and success share a handler, so the view redraws
                                    // from the followState just stored.
                                    detailView.onUpdateFollow(item, indexOfItem(item));
                                    break;
                                case FOLLOWING:
                                    detailView.onFollowing(item, indexOfItem(item));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemExposed(int type) {
        guideType = type;
    }

    @Override
    public List<PortraitVideoDetailGuideModel.GuideType> getGuideTypes(int position) {
        getItems();
        return PortraitVideoDetailGuideModel.getInstance().getGuideTypesByMode(getItem(position), guideType);
    }

    @Override
    public void onUpsChanged(List<UpInfo> infoList, UpInfo changed) {
        if (detailView == null) {
            return;
        }
        // Only the item at the view's current position is brought up to date; other items keep
        // their stored state.
        ArticleFeed item = getItem(detailView.getCurrentPosition3());
        if (item != null && item.mUpInfo != null && !TextUtils.isEmpty(item.mUpInfo.uid)) {
            // An empty followed list means nothing is followed, so the state resets to INIT.
            if (infoList == null || infoList.size() == 0) {
                item.mUpInfo.followState = FollowState.INIT;
            } else {
                boolean isFollowed = false;
                for (UpInfo info : infoList) {
                    if (info != null && TextUtils.equals(info.uid, item.mUpInfo.uid)) {
                        isFollowed = true;
                        break;
                    }
                }
                // A uid found in the list means followed; otherwise the state resets to INIT
                // unless the changed owner is this item's owner, in which case its reported state
                // is copied.
                if (isFollowed) {
                    item.mUpInfo.followState = FollowState.FOLLOW_SUC;
                } else if (changed == null || !TextUtils.equals(changed.uid, item.mUpInfo.uid)) {
                    item.mUpInfo.followState = FollowState.INIT;
                } else {
                    item.mUpInfo.followState = changed.followState;
                }
            }
        }
        // The view is notified even when no item state was changed.
        detailView.onUpInfoUpdated();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void start() {

    }

    @Override
    public void loadMore() {
        // Caps the queue at two unplaced ads to avoid extra requests.
        if (pendingAdList.size() >= 2) {
            // 缓存足够的广告
            return;
        }
        // Building the request reads device and network details, so it runs off the calling
        // thread.
        ThreadManager.getInstance().runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                requestSmallVideoAd(20);
            }
        });
    }

    @Override
    public void insertPendingAd() {
        // Only the head of the queue is tried, and it stays queued when insertAd fails, so the
        // next call retries the same ad.
        if (pendingAdList.size() > 0){
            AdBase adBase = pendingAdList.get(0);
            if (insertAd(adBase)) {
                pendingAdList.remove(0);
            }
        }
    }

    @Override
    public void onListLoaded(List<TinyVideoItem> list) {

    }

    @Override
    public void onItemClicked(int position) {

    }

    /**
     * 请求广告
     */
    private void requestSmallVideoAd(int source) {
        // Left empty when there is no value or the encoding throws, so the request still goes out
        // with an empty tbs.
        String tbs = "";
        if (!TextUtils.isEmpty(ValueHolder.getValue())) {
            try {
                tbs = URLEncoder.encode(ValueHolder.getValue(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Context context = SkinDrawables.getContext();
        // Without a context no request is made and lastRequestTime stays unchanged.
        if (context == null) {
            return;
        }
        Map<String, String> commonParams = new HashMap<>();
        commonParams.put("uid", BrowserUtils.getDeviceUuid(context));
        // Milliseconds since the last ad response, made non-negative by Math.abs.
        commonParams.put("timeInterval", String.valueOf(Math.abs(System.currentTimeMillis() - lastRequestTime)));
        commonParams.put("appId", "V_202");
        commonParams.put("ip", BrowserUtils.getLocalIpAddress());
        commonParams.put("tbs", tbs);
        commonParams.put("netType", NetworkUtils.getNetworkTypeName(context));
        commonParams.put("screensize", AdDeviceUtils.getScreenSize(context));
        commonParams.put("make", Build.MANUFACTURER);
        commonParams.put("firstAccessTime", String.valueOf(BrowserPrefsHolder.getInstance().getLong("com.vivo.browser.first_using", 0L)));
        commonParams.put("androidId", DeviceInfo.getInstance().getAndroidId(context));
        commonParams.put("mac", DeviceInfo.getInstance().getMacAddress2(context));
        // Later puts overwrite earlier keys of the same name, so the shared headers, device ids
        // and common params win over the fields above, and ua, written last, wins over all.
        commonParams.putAll(NetworkRequestHelper.getHeaders());
        commonParams.putAll(CommonHttpParams.getDeviceIds(context));
        commonParams.putAll(NetworkRequestHelper.getCommonParams());
        commonParams.put("ua", BrowserSettings.getInstance().getUserAgentOrEmpty());
        String url = NetworkRequestHelper.buildUrl(BrowserConstant.SMALL_VIDEO_AD_URL, commonParams);
        LogUtils2.logUrl(TAG, "requestSmallVideoAd", url);
        Map<String, String> headers = new HashMap<>();
        // The network type is appended to the WebView user agent, e.g. the WebView agent followed
        // by " newType/" and the type name.
        String extraUa = " newType/" + NetworkUtils.getNetworkTypeName(context);
        headers.put("User-Agent", BrowserSettings.getInstance().getWebViewUserAgent() + extraUa);
        HttpClient.getInstance().get(url, headers, new StringCallback() {
            @Override
            public void onResult(String response) {
                // Set only when a response arrives; an error leaves the previous time in place.
                lastRequestTime = System.currentTimeMillis();
                onAdResponse(response, 4, source, "V_202");
            }

            @Override
            public void onError(IOException e) {
                super.onError(e);
                onAdError(new VolleyError(e.getMessage()), 4, source, "V_202");
            }

        }, this.hashCode());
    }

    public void onAdResponse(final String response, final int refreshtype, final int source, final String channelId) {
        LogUtils2.debug(TAG, "onResponse refreshType: " + refreshtype + " source: " + source + " channelId: " + channelId + " response: " + response);
        // Parsing runs on a worker thread and its result comes back through onArticles.
        ThreadManager.getInstance().runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                ArticleJsonParser.parseAndDispatch((new ArticleParams2.Builder()).setDataType(1).setRefreshType(refreshtype).setSource(source).setResponse(response).setChannelId(channelId).build(),
                        HotSpotPortraitVideoDetailModel.this);
            }
        });
    }

    public void onAdError(Exception error, int refreshType, int source, String channelId) {
        // Errors are only logged; nothing retries, and a new request waits for the next loadMore.
        LogUtils2.warn(TAG, "onErrorResponse refreshType: " + refreshType + " source: " + source + " channelId: " + channelId, error);
    }

    @Override
    public void onArticles(int source, @NonNull final ArticleBundle bundle) {
        // Work moves to the UI thread, and detailView is checked there because release may have
        // run while the request was in flight.
        ThreadManager.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bundle.articles == null || bundle.articles.size() <= 0 || detailView == null) {
                    return;
                }
                // Only the first parsed article is used, and it is queued only when it is an ad
                // with a video item.
                AdBase ad = bundle.articles.get(0).getAdBase();
                if (ad != null && ad.isAdType() && ad.getVideoItem() != null) {
                    if (adCommentEnabled) {
                        ad.commentCount = 0;
                    }
                    FeedsVideoItem videoItem = ad.getVideoItem();
                    // The video id, origin, source and current tab's channel are copied onto the
                    // ad before it is queued.
                    ad.setVideoId(videoItem.getVideoId());
                    videoItem.setOriginAndSource("4", "V_202");
                    videoItem.setChannelId(AppComponents.getInstance().getPageHost().getCurrentTab().getValue());
                    pendingAdList.add(ad);
                    // The view is only told an ad is ready; it enters the list when
                    // insertPendingAd runs.
                    detailView.onAdInserted();
                }
            }
        });
    }

    @Override
    public void onAds(List<VivoAdItem> adItems, List<ArticleFeed> xiumiAds) {

    }

    /**
     * 插入广告
     */
    private boolean insertAd(AdBase ad) {
        if (detailView == null) {
            LogUtils2.error(TAG, "callback is null when insert ad");
            return false;
        }
        // The view picks the slot. With 10 items and index 4, the ad goes to 4 and the old item 4
        // moves to 5. An index equal to or past size calls onNoAdSlot without appending, and a
        // negative index does nothing, so the ad stays queued in both cases.
        int nextAdIndex = detailView.getNextAdIndex();
        boolean inserted = false;
        if (nextAdIndex >= 0 && nextAdIndex < videoList.size()) {
            videoList.add(nextAdIndex, ad);
            inserted = true;
            detailView.onItemChanged(nextAdIndex);
            LogUtils2.debug(TAG, "insert ad in :" + nextAdIndex);
        } else if (nextAdIndex >= videoList.size()) {
            detailView.onNoAdSlot();
        }
        LogUtils2.debug(TAG, "next ad index : " + nextAdIndex + " size : " + videoList.size());
        return inserted;
    }

    /**
     * Walks backward past ads to the nearest real video, e.g. [v0, ad, ad] with position 2 gives
     * v0; it returns null when the position is out of range or only ads precede it.
     */
    private ArticleFeed findPreviousVideo(int position) {
        if (position < 0 || position >= videoList.size()) {
            return null;
        }
        ArticleFeed feed = videoList.get(position);
        if (feed != null && feed.isAdType()) {
            return findPreviousVideo(position - 1);
        }
        return feed;
    }
}
