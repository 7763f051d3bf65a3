/*
 * Backs a vertical video detail pager with a list of videos that is seeded lazily from the wrapped
 * hot-news data model and then kept in step through that model's data-change and item-event
 * callbacks. attachCallback stores the view callback and registers this object with the hot-news
 * model and the follow model. release reverses those registrations and clears both lists, so the
 * other calls are meant to run between the two. Ads are requested on a worker thread, parsed on
 * the IO thread and queued in pendingAds on the UI thread; insertPendingAd then places them one at
 * a time at the index the callback chooses. Like, share and comment counts and uploader follow
 * states are refreshed asynchronously and written back onto the shown items before the callback is
 * told to redraw.
 */
package com.vivo.browser.feeds.hotnews.protraitvideo;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.AppComponents;
import com.vivo.browser.ad.AdUtils;
import com.vivo.browser.common.BrowserConstant;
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
import com.vivo.browser.feeds.util.ArticleUtils;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.home.videotab.model.BaseSVDataModel;
import com.vivo.browser.ui.module.home.videotab.model.ItemEventUtils;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailActions;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailApi;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailCallback;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailGuideModel;
import com.vivo.browser.utils.BrowserPrefsHolder;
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

public class PortraitVideoDetailModel implements ArticleJsonParser.ParseCallback, UpsFollowedModel.UpsChangeListener, BaseSVDataModel.DataChangeListener, BaseSVDataModel.ItemEventListener, PortraitVideoDetailApi {
    /**
     * Items the pager shows. getItems copies listener.getList() into it the first time it is read
     * while empty, onDataInserted appends to it, and onListLoaded replaces it outright. Ads are
     * inserted only here, so positions in this list can differ from those in the hot-news model's
     * list.
     */
    private List<TinyVideoItem> videoList = new LinkedList<>();
    private HotNewsSVDataModel listener;
    private PortraitVideoDetailCallback detailCallback;
    /**
     * Last order passed to onItemExposed. hasMore treats the value 9 as the end of paging, and
     * getGuideTypes passes the value through to the guide model.
     */
    private int pageMode;
    /**
     * Parsed ads waiting for a slot, used first-in-first-out by insertPendingAd. loadMore stops
     * requesting once two or more are waiting.
     */
    private List<AdBase> pendingAds = new ArrayList<>();

    /**
     * Time of the last successful ad response, sent as timeInterval with the next request. It
     * starts at 0, so the first request reports the full current epoch time in milliseconds.
     */
    private long lastRequestTime;
    /**
     * While true, parsed ads have their comment count zeroed in onArticles, and updateVideoInfo
     * does not overwrite the comment count of ad items. Nothing in this class changes it.
     */
    private boolean hideAdComments = true;

    public PortraitVideoDetailModel(HotNewsSVDataModel newsListener) {
        this.listener = newsListener;
    }

    @Override
    public boolean shouldShowGuide(int position) {
        // getItems is called only to seed videoList. getItem reads videoList directly and would
        // return null for every position while the list is still empty.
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
        // Seeding happens only while the list is empty, so items the hot-news model gains
        // afterwards must arrive through onDataInserted.
        if (videoList.size() < 1) {
            videoList.addAll(listener.getList());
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
        // Out-of-range positions, including the -1 that indexOfItem returns for a miss, give null
        // instead of throwing. This method does not seed the list itself.
        return position > -1 && position < videoList.size() ? videoList.get(position) : null;
    }

    @Override
    public void approve(TinyVideoItem item, boolean isApproveDoc) {
        ArticleApprovalModel.getInstance().setItemApproval(item, isApproveDoc, true);
    }

    @Override
    public boolean isApproved(String docId) {
        return ArticleApprovalModel.getInstance().isApproved(docId);
    }

    @Override
    public void removeItem(TinyVideoItem item) {
        // The index is taken before removal so the pager can be told which page disappeared. Ads
        // exist only in videoList, so their removal is reported here through onDataRemoved; other
        // items are passed to listener.dislikeItem and get no callback from this method.
        if (videoList.contains(item)) {
            int index = videoList.indexOf(item);
            videoList.remove(item);
            if (item != null && item.isAdType()) {
                ToastUtil.showShortToast(SkinDrawables.getString(R.string.news_dislike_done_tips));
                onDataRemoved(index);
            } else if (item != null) {
                listener.dislikeItem(item);
            }
        }
    }

    @Override
    public boolean isBlocked(String docId) {
        return PortraitVideoDetailActions.isItemBlocked(this, docId);
    }

    /**
     * Nothing to start: this model has no account state to load, and its data, item-event and
     * follow listeners are registered in attachCallback (and removed in release).
     */
    @Override
    public void start() {
    }

    /**
     * Must run before the model can push updates: every update path checks detailCallback for null
     * and drops its result when no callback is attached. The hot-news registrations cover both
     * data and item events, and release calls the matching removal methods.
     */
    @Override
    public void attachCallback(PortraitVideoDetailCallback callback) {
        this.detailCallback = callback;
        listener.addDataChangeListener(this);
        listener.addItemEventListener(this);
        UpsFollowedModel.getInstance().addListener(this);
    }

    @Override
    public boolean hasMore() {
        // Page mode 9 never has more to load, and this query also calls listener.onItemSelected(2)
        // as a side effect. In any other mode the answer is listener.isBusy().
        if (pageMode == 9) {
            listener.onItemSelected(2);
            return false;
        }
        return listener.isBusy();
    }

    @Override
    public void reportItem(TinyVideoItem item) {
        ArticleUtils.reportArticleApproval(item);
    }

    @Override
    public void release(int position) {
        UpsFollowedModel.getInstance().removeListener(this);
        listener.removeListener(this);
        listener.clearViewListener();
        // Runs before videoList is cleared because getNonAdItem reads that list. It logs the
        // nearest non-ad item at or before the released position.
        listener.logItemPosition(getNonAdItem(position));
        PortraitVideoDetailGuideModel.getInstance().stopGuide();
        // With the callback cleared, count, follow and ad results that arrive later are dropped by
        // their null checks.
        detailCallback = null;
        videoList.clear();
        pendingAds.clear();
    }

    @Override
    public void onDataSetChanged(List<TinyVideoItem> list) {
        LogUtils2.debug("PortraitVideoDetailModel", "data set change");
    }

    @Override
    public void onDataRemoved(int index) {
        if (detailCallback != null) {
            detailCallback.onItemRemoved(index);
        }
    }

    @Override
    public void onDataInserted(List<TinyVideoItem> list) {
        // New items are appended, so the old size is the first new position. For example, 10
        // existing items and 5 arriving give onPageScrolled(10, 5).
        int lastSize = videoList.size();
        videoList.addAll(list);
        if (detailCallback != null) {
            detailCallback.onPageScrolled(lastSize, list != null ? list.size() : 0);
        }
    }

    @Override
    public void onItemClicked(int position) {
        if (detailCallback != null) {
            // Forwards the clicked position unchanged as onItemInserted; no item is added to
            // videoList here.
            detailCallback.onItemInserted(position);
        }
    }

    @Override
    public void onRefresh() {
        if (detailCallback != null) {
            detailCallback.onRefreshEnd();
        }
    }

    @Override
    public boolean hasGuide() {
        return PortraitVideoDetailGuideModel.getInstance().isGuideShowing();
    }

    /** The counts refresh of the detail API; same as updateVideoInfo. */
    @Override
    public void updateVideoCounts(ArticleFeed feed) {
        updateVideoInfo(feed);
    }

    public void updateVideoInfo(ArticleFeed feed) {
        // Counts arrive asynchronously. They are written onto the feed's vertical video item only
        // while a detail callback is still attached, and then that item is redrawn.
        ArticleUtils.fetchArticleCounts(feed, new ArticleUtils.ArticleCountsCallback() {
            @Override
            public void onCountsLoaded(long likeCounts, long shareCounts, long commentCount) {
                TinyVideoItem item = feed.getVideoVertical();
                if (detailCallback != null && item != null) {
                    item.setLikeCounts(likeCounts);
                    item.setShareCounts(shareCounts);
                    // The comment count keeps its old value when the config hides comments for
                    // this source, or when the item is an ad while hideAdComments is set.
                    if (!FeedConfigManager.getInstance().shouldHideComment(item.source)
                            && (!item.isAdType() || !hideAdComments)) {
                        item.commentCount = commentCount;
                    }
                    detailCallback.onItemUpdated(item);
                }

            }

            @Override
            public void onFailure() {
                LogUtils2.debug("PortraitVideoDetailModel", "update video info fail");
            }
        });
    }

    @Override
    public int indexOfItem(ArticleFeed feed) {
        // Items are matched by docId rather than by identity, and the first match wins. getItems
        // seeds the list first, so a lookup can succeed before any other read has happened.
        if (feed == null) return -1;
        int position = -1;
        List<TinyVideoItem> items = getItems();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ArticleFeed item = items.get(i);
                if (item != null && TextUtils.equals(feed.docId, item.docId)) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    @Override
    public void follow(final TinyVideoItem item, int position) {
        // Without an uploader id there is nothing to follow. The callback still receives
        // onUpdateFollow for this position.
        if (item == null || item.mUpInfo == null || TextUtils.isEmpty(item.mUpInfo.uid)) {
            if (detailCallback != null) {
                detailCallback.onUpdateFollow(item, position);
            }
            return;
        }
        // 上报
        HotNewsReporter.reportUpStatus(item.mUpInfo.uid, item.mUpInfo.followState == FollowState.FOLLOW_SUC ? 1 : 0,
                1, item.videoId);
        // The result can arrive after the list has changed, so the item's position is looked up
        // again through indexOfItem instead of reusing the position argument.
        UpsFollowedModel.getInstance().follow(item.mUpInfo.uid, item.mUpInfo.uname, 2, item.source,
                new UpsFollowedModel.FollowResultCallback() {
                    @Override
                    public void onFollowResult(FollowState state, UpInfo upInfo) {
                        if (detailCallback != null) {
                            if (item != null && item.mUpInfo != null) {
                                item.mUpInfo.followState = state;
                                // Failure and success both end with onUpdateFollow, and FOLLOWING
                                // gets onFollowing. Any other state is only stored on the item.
                                switch (state) {
                                    case FOLLOW_FAIL:
                                    case FOLLOW_SUC:
                                        detailCallback.onUpdateFollow(item, indexOfItem(item));
                                        break;
                                    case FOLLOWING:
                                        detailCallback.onFollowing(item, indexOfItem(item));
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemExposed(int order) {
        pageMode = order;
    }

    @Override
    public List<PortraitVideoDetailGuideModel.GuideType> getGuideTypes(int position) {
        getItems();
        return PortraitVideoDetailGuideModel.getInstance().getGuideTypesByMode(getItem(position), pageMode);
    }

    @Override
    public void onUpsChanged(List<UpInfo> upInfoList, UpInfo upInfo) {
        if (detailCallback == null) {
            return;
        }
        // Only the item at the pager's current position is reconciled here; every other item keeps
        // its stored followState.
        ArticleFeed currentItem = getItem(detailCallback.getCurrentPosition3());
        if (currentItem != null && currentItem.mUpInfo != null && !TextUtils.isEmpty(currentItem.mUpInfo.uid)) {
            // If the current uploader's uid is in the followed list, the state becomes FOLLOW_SUC.
            // Otherwise it takes the changed UpInfo's state when that UpInfo has the same uid, and
            // INIT in every other case, including a null or empty list. For example, unfollowing
            // the current uploader removes it from the list, so the state carried by upInfo is
            // applied.
            if (upInfoList != null && upInfoList.size() != 0) {
                boolean isContain = false;
                for (UpInfo info : upInfoList) {
                    if (info != null && TextUtils.equals(info.uid, currentItem.mUpInfo.uid)) {
                        isContain = true;
                        break;
                    }
                }
                if (isContain) {
                    currentItem.mUpInfo.followState = FollowState.FOLLOW_SUC;
                } else {
                    if (upInfo != null && TextUtils.equals(upInfo.uid, currentItem.mUpInfo.uid)) {
                        currentItem.mUpInfo.followState = upInfo.followState;
                    } else {
                        currentItem.mUpInfo.followState = FollowState.INIT;
                    }
                }
            } else {
                currentItem.mUpInfo.followState = FollowState.INIT;
            }
        }
        // Called even when there is no current item or it has no uploader id, so the view
        // refreshes on every follow change.
        detailCallback.onUpInfoUpdated();
    }

    @Override
    public void loadMore() {
        // Ads already requested but not yet parsed are not counted in pendingAds, so overlapping
        // calls can still queue more than two.
        if (pendingAds.size() >= 2) {
            return;
        }
        ThreadManager.getInstance().runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                final int source = 20;
                requestAds(source);
            }
        });
    }

    @Override
    public void insertPendingAd() {
        if (pendingAds.size() > 0) {
            // The head ad is removed from the queue only if insertAd placed it; otherwise it stays
            // there for the next call.
            if (insertAd(pendingAds.get(0))) {
                pendingAds.remove(0);
            }
        }
    }

    private void requestAds(final int source) {
        final String encodeTbs;

        // tbs is sent URL-encoded as UTF-8. When the holder's value is missing or empty, or
        // encoding throws, an empty string is sent instead.
        String tbs = ValueHolder.getValue();
        if (!TextUtils.isEmpty(tbs)) {
            String encode = "";
            try {
                encode = URLEncoder.encode(tbs, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            encodeTbs = encode;
        } else {
            encodeTbs = "";
        }

        final Context context = SkinDrawables.getContext();

        // Without a context no request is made, and the caller is not notified.
        if (context == null) return;

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", BrowserUtils.getDeviceUuid(context));
        // Math.abs keeps the interval non-negative if the system clock has been set back since the
        // last success.
        params.put("timeInterval", String.valueOf(Math.abs(System.currentTimeMillis() - lastRequestTime)));
        params.put("appId", "V_202");
        params.put("ip", BrowserUtils.getLocalIpAddress());
        params.put("tbs", encodeTbs);
        params.put("netType", NetworkUtils.getNetworkTypeName(context));
        params.put("screensize", AdUtils.getScreenSize(context));
        params.put("make", Build.MANUFACTURER);
        params.put("firstAccessTime", String.valueOf(BrowserPrefsHolder.getInstance().getLong("com.vivo.browser.first_using", 0L)));
        params.put("androidId", DeviceInfo.getInstance().getAndroidId(context));
        params.put("mac", DeviceInfo.getInstance().getMacAddress2(context));
        // putAll overwrites existing keys, so the common parameters take precedence over the
        // headers and device ids, and ua, put last, overrides any ua those maps contain.
        params.putAll(NetworkRequestHelper.getHeaders());
        params.putAll(CommonHttpParams.getDeviceIds(context));
        params.putAll(NetworkRequestHelper.getCommonParams());
        params.put("ua", BrowserSettings.getInstance().getUserAgentOrEmpty());

        String url = NetworkRequestHelper.buildUrl(BrowserConstant.SMALL_VIDEO_AD_URL, params);
        LogUtils2.logUrl("PortraitVideoDetailModel", "requestSmallVideoAd", url);

        Map<String, String> headers = new HashMap();
        // The User-Agent header is the WebView user agent with " newType/" and the network type
        // name appended.
        String sb = " " + "newType" + "/" + NetworkUtils.getNetworkTypeName(context);
        headers.put("User-Agent", BrowserSettings.getInstance().getWebViewUserAgent() + sb);

        HttpClient.getInstance().get(url, headers, new StringCallback() {
            @Override
            public void onResult(String response) {
                // Updated only on a successful response, so after an error the next interval is
                // still measured from the last success.
                lastRequestTime = System.currentTimeMillis();
                dispatchResponse(response, 4, source, "V_202");
            }

            @Override
            public void onError(IOException exception) {
                super.onError(exception);
                handleRequestError(new VolleyError(exception.getMessage()), 4, source, "V_202");
            }
        }, this.hashCode());
    }

    public void dispatchResponse(final String response, final int refreshType, final int source, final String channelId) {
        LogUtils2.debug("PortraitVideoDetailModel", "onResponse"
                + " refreshType: " + refreshType
                + " source: " + source
                + " channelId: " + channelId
                + " response: " + response);

        // Parsing runs on the IO thread, and the parser reports back through onArticles on this
        // object.
        ThreadManager.getInstance().runOnIoThread(new Runnable() {
            @Override
            public void run() {
                ArticleParams2 param = new ArticleParams2.Builder()
                        .setRequestType(1)
                        .setRefreshType(refreshType)
                        .setSource(source)
                        .setResponse(response)
                        .setChannelId(channelId)
                        .build();
                ArticleJsonParser.parseResponse(SkinDrawables.getContext(), param,
                        PortraitVideoDetailModel.this);
            }
        });
    }

    /**
     * Errors are only logged: pendingAds is unchanged and there is no retry, so the next loadMore
     * requests again.
     */
    public void handleRequestError(Exception error, final int refreshType, final int source, final String channelId) {
        LogUtils2.warn("PortraitVideoDetailModel", "onErrorResponse"
                + " refreshType: " + refreshType
                + " source: " + source
                + " channelId: " + channelId, error);
    }

    @Override
    public void onArticles(final int source, @NonNull final ArticleBundle bundle) {
        ThreadManager.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first parsed article is used, and only when it carries an ad with a
                // video item; everything else is discarded. A result that arrives after release
                // finds detailCallback null and is dropped.
                if (bundle.articles != null && bundle.articles.size() > 0 && detailCallback != null) {
                    AdBase ad = bundle.articles.get(0).getAdBase();
                    if (ad == null || !ad.isAdType() || ad.getVideoItem() == null) {
                        return;
                    }
                    if (hideAdComments) ad.commentCount = 0;
                    FeedsVideoItem itemMini = ad.getVideoItem();
                    ad.setVideoId(itemMini.getVideoId());
                    itemMini.setChannelInfo("4", "V_202");
                    itemMini.setPageSource(AppComponents.getInstance().getPageHost().getPageSource().getValue());
                    // The ad is queued rather than placed. onAdInserted only tells the callback
                    // that an ad is waiting, and placement happens through insertPendingAd.
                    pendingAds.add(ad);
                    detailCallback.onAdInserted();
                }
            }
        });
    }

    private boolean insertAd(AdBase item) {
        boolean insertSuccess = false;
        if (detailCallback == null) {
            LogUtils2.error("PortraitVideoDetailModel", "callback is null when insert ad");
            return false;
        }

        // There are three outcomes. An index inside the list inserts the ad before the item at
        // that index. An index at or beyond the end calls onNoAdSlot and leaves the ad queued. A
        // negative index does nothing. For example, with 8 items, index 3 inserts the ad and index
        // 8 reports no slot.
        int adIndex = detailCallback.getNextAdIndex();
        if (adIndex >= 0 && adIndex < videoList.size()) {
            videoList.add(adIndex, item);
            detailCallback.onItemChanged(adIndex);
            insertSuccess = true;
            LogUtils2.debug("PortraitVideoDetailModel", "insert ad in :" + adIndex);
        } else if (adIndex >= videoList.size()) {
            detailCallback.onNoAdSlot();
        }

        LogUtils2.debug("PortraitVideoDetailModel", "next ad index : " + adIndex + " size : " + videoList.size());
        return insertSuccess;
    }

    /**
     * Walks backwards past ad items to the nearest non-ad feed. It returns null when position is
     * out of range or only ads lie at or before it; for example, in [video, ad, ad], position 2
     * returns the video.
     */
    private ArticleFeed getNonAdItem(int position) {
        if (position >= 0 && position < videoList.size()) {
            ArticleFeed feed = videoList.get(position);
            if (feed != null && feed.isAdType()) {
                return getNonAdItem(position - 1);
            }
            return feed;
        }

        return null;
    }

    @Override
    public void setAutoRefresh(boolean autoRefresh) {
        listener.setCanLoadMore(autoRefresh);
    }

    @Override
    public void onAds(List<VivoAdItem> ads, List<ArticleFeed> articleList) {

    }

    @Override
    public void onListLoaded(List<TinyVideoItem> list) {
        // Takes the given list object itself. Ads placed in the previous list go with it, while
        // pendingAds keeps any queued ads.
        videoList = list;
    }

    public void clearListCallback() {

    }

    @Override
    public void onItemEvent(int eventCode, String docId) {
        // Item events are handed to ItemEventUtils with this model as the target.
        ItemEventUtils.dispatchItemEvent(this, eventCode, docId);
    }
}
