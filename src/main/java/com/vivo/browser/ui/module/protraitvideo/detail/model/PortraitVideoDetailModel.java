/*
 * Backs the portrait-video detail pager. It mirrors the feed model's video list in a local list,
 * holds the current account's liked doc ids in memory, fetches ads and splices them into the list,
 * and pushes each change to the attached PortraitVideoDetailCallback. start registers for account
 * changes and loads likes from ApprovalTable on a worker thread, applying them on the UI thread;
 * attachCallback hooks the feed, loading and follow listeners; release unhooks them, hands the
 * feed its last non-ad item and clears local state. Ads pass from requestAds through onAdResponse,
 * the JSON parser and onArticles into pendingAds, and insertPendingAd moves the first one into the
 * list at the slot the callback names. Work that needs the callback is skipped while none is
 * attached.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.model;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.AppComponents;
import com.vivo.browser.ad.AdUtils;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.ArticleBundle;
import com.vivo.browser.feeds.article.ArticleJsonParser;
import com.vivo.browser.feeds.article.ArticleParams2;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.ad.VivoAdItem;
import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.ui.svdata.FeedListener;
import com.vivo.browser.feeds.util.ArticleUtils;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.home.videotab.model.BaseSVDataModel;
import com.vivo.browser.ui.module.home.videotab.model.ItemEventUtils;
import com.vivo.browser.utils.BrowserConstants;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.browser.utils.network.NetworkRequestHelper;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.network.callback.StringCallback;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.AccountInfo;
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

public class PortraitVideoDetailModel implements ArticleJsonParser.ParseCallback, UpsFollowedModel.UpsChangeListener, BaseSVDataModel.DataChangeListener, BaseSVDataModel.ItemEventListener, PortraitVideoDetailApi, AccountManager.AccountStateListener {

    /**
     * The feed model is dereferenced without a null check in getItems, attachCallback, release,
     * hasMore, removeItem and setAutoRefresh, so it must be non-null before any of these is
     * called.
     */
    private FeedListener feedsModel;//数据参考源
    private PortraitVideoDetailCallback callback;

    /**
     * Holds the liked doc ids of the account last loaded. approve edits it directly, and a
     * database load replaces it on the UI thread.
     */
    private List<String> approvedIds = new ArrayList<>();
    /**
     * A local copy of the feed's items, filled from the feed when empty. onDataInserted appends to
     * it, and ads are inserted into it at callback-chosen positions; ads live only here, not in
     * the feed.
     */
    private List<TinyVideoItem> items = new LinkedList<>();
    /**
     * Holds parsed ads that are not yet placed in items; loadMore does not fetch while two or more
     * are waiting.
     */
    private List<TinyVideoItem> pendingAds = new ArrayList<>();
    /**
     * This starting value differs from null and from any real openId, so the first
     * initApprovalList always loads from the database.
     */
    private String accountId = "not_a_acount_id";
    /**
     * Holds 0 until the first successful ad response, so the first request's timeInterval is the
     * full current epoch time in milliseconds.
     */
    private long lastRequestTime;
    private boolean clearCommentCount = true; //是否清除广告评论数
    /**
     * Sent as the ad request's appId; it stays empty unless a feed model and a channel with an id
     * were supplied.
     */
    private String channelId = "";

    /**
     * With no feed model, channelId stays empty. The feed's channel supplies the ad appId.
     */
    public PortraitVideoDetailModel(FeedListener feedsModel, ChannelItem channel) {
        this.feedsModel = feedsModel;
        if (feedsModel != null && channel != null && channel.getChannelId() != null) {
            channelId = channel.getChannelId();
        }
    }

    @Override
    public void start() {
        // Registering before the load means any later account change reaches onStatusChanged and
        // triggers a reload.
        AccountManager.getInstance().addListener(this);
        initApprovalList();
    }

    /**
     * Refreshes account info and reloads likes only when the openId differs from accountId. For
     * example, a sign-out from "abc" gives null, which differs, so a reload happens; a second call
     * with null finds them equal and reads nothing.
     */
    private void initApprovalList() {
        LogUtils2.debug("FeedsPortraitVideoDetailModel", "try init approval list");
        AccountManager.getInstance().refreshAccountInfo();
        AccountInfo credentials = AccountManager.getInstance().getAccountInfo();
        String newId = credentials != null ? credentials.openId : null;
        if (!TextUtils.equals(newId, accountId)) {
            // accountId is updated before the asynchronous load finishes, so a repeated call for
            // the same account during the load starts no second read.
            accountId = newId;
            ThreadManager.getInstance().runOnWorkerThread(new Runnable() {
                //子线程读数据库
                @Override
                public void run() {
                    // The query reads the account id again when it runs, and its result is applied
                    // on the UI thread by a clear followed by addAll.
                    final List<String> approvals = ApprovalTable.queryApprovals();
                    ThreadManager.getInstance().runOnUiThread(new Runnable() {
                        //ui线程更新数据
                        @Override
                        public void run() {
                            LogUtils2.debug("FeedsPortraitVideoDetailModel", "init approval list success");
                            approvedIds.clear();
                            approvedIds.addAll(approvals);
                        }
                    });
                }
            });
        }
    }

    @Override
    public boolean shouldShowGuide(int position) {
        // getItems fills the local list from the feed if it is empty; without this call, getItemAt
        // would see an empty list and pass null to the guide model.
        getItems();
        return PortraitVideoDetailGuideModel.getInstance().shouldShowGuide(getItemAt(position));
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
    public ArticleFeed getItem(int index) { //PortraitVideoDetailApi
        return getItemAt(index);
    }

    @Override
    public List<TinyVideoItem> getItems() {
        // The feed list is copied only when the local list is empty, for example on first use or
        // after release has cleared it; later additions arrive through onDataInserted instead.
        if (items.size() < 1) {
            items.addAll(feedsModel.getList());
        }
        return items;
    }

    @Override
    public int getItemCount() {
        List<TinyVideoItem> items = getItems();
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null for any out-of-range position, -1 included. Unlike getItems, it never fills the
     * list from the feed.
     */
    public TinyVideoItem getItemAt(int pos) {
        if (pos > -1 && pos < items.size()) {
            return items.get(pos);
        } else {
            return null;
        }
    }

    @Override
    public void approve(final TinyVideoItem item, boolean approve) {
        if (item == null) {
            LogUtils2.warn("FeedsPortraitVideoDetailModel", "approval but item is null");
            return;
        }
        // Gives the first position of docId in approvedIds, or -1 when it is absent or the id is
        // empty.
        int index = indexOfApproval(item.docId);
        LogUtils2.debug("FeedsPortraitVideoDetailModel", "exist:" + index + " approval:" + approve);
        // Does nothing when the requested state already holds. For example, index 3 with approve
        // true compares true == true and returns, and index -1 with approve false compares false
        // == false and returns.
        if ((index >= 0) == approve) {
            return;
        }
        if (approve) {
            // Memory is updated first, so isApproved shows the change at once, while the database
            // write runs later on a worker thread.
            approvedIds.add(item.docId);
            ThreadManager.getInstance().runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    ApprovalTable.insertApproval(item.docId);
                }
            });
        } else {
            // Removes by the index found above, which is the first matching entry.
            approvedIds.remove(index);
            ThreadManager.getInstance().runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    ApprovalTable.deleteApproval(item.docId);
                }
            });
        }
        // A like or unlike is reported only when the state actually changed.
        ArticleUtils.reportArticleAction(approve, item, true);
    }

    @Override
    public boolean isApproved(String id) {
        return indexOfApproval(id) >= 0;
    }

    @Override
    public void removeItem(TinyVideoItem item) {
        if (items.contains(item)) {
            // The index is taken before removal, so an ad's onDataRemoved reports the position the
            // item held in the list.
            int index = items.indexOf(item);
            items.remove(item);
            // Ads exist only in the local list, so they are removed with a toast and a callback.
            // Any other item is also removed from the feed model.
            if (item != null && item.isAdType()) {
                ToastUtil.showShortToast(SkinDrawables.getString(R.string.news_dislike_done_tips));
                onDataRemoved(index);
            } else {
                feedsModel.removeItem(item);
            }
        }
    }

    private int indexOfApproval(String id) {
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        for (int i = 0; i < approvedIds.size(); i++) {
            if (TextUtils.equals(id, approvedIds.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void attachCallback(PortraitVideoDetailCallback callback) {
        this.callback = callback;
        // The casts pick which listener interface each registration uses, since this class
        // implements several.
        feedsModel.addDataChangeListener((BaseSVDataModel.DataChangeListener) this);
        feedsModel.setLoadingListener((BaseSVDataModel.ItemEventListener) this);
        UpsFollowedModel.getInstance().addListener(this);
    }

    @Override
    public boolean hasMore() {
        return feedsModel.hasMore();
    }

    @Override
    public void reportItem(TinyVideoItem item) {
        ArticleUtils.reportArticleApproval(item);
    }

    @Override
    public void release(int position) {
        UpsFollowedModel.getInstance().removeListener(this);
        AccountManager.getInstance().removeListener(this);
        feedsModel.removeDataChangeListener(this);
        feedsModel.clearLoadingListener();
        feedsModel.resetState();
        // findNonAdItem reads items, so this must run before items.clear below; afterwards it
        // would always return null.
        feedsModel.setLastVisibleItem(findNonAdItem(position));
        PortraitVideoDetailGuideModel.getInstance().stopGuide();
        callback = null;
        items.clear();
        pendingAds.clear();
    }

    @Override
    public void onDataSetChanged(List<TinyVideoItem> items) {
        LogUtils2.debug("FeedsPortraitVideoDetailModel", "data set change");
    }

    @Override
    public void onDataRemoved(int index) {
        if (callback != null) {
            callback.onItemRemoved(index);
        }
    }

    @Override
    public void onDataInserted(List<TinyVideoItem> items) {
        // New feed items are added at the end, after any ads already inserted into the local list.
        this.items.addAll(items);
        if (callback != null) {
            callback.onDataAppended();
        }
    }

    @Override
    public void onItemClicked(int pos) {
        if (callback != null) {
            callback.onItemInserted(pos);
        }
    }

    @Override
    public void onRefresh() {
        if (callback != null) {
            callback.onRefreshEnd();
        }
    }

    @Override
    public void onStatusChanged(int status) {
        LogUtils2.debug("FeedsPortraitVideoDetailModel", "on accout changed:" + status);
        // Likes are reloaded only for statuses 1 and -1; other statuses are just logged.
        if (status == 1 || status == -1) {
            reloadApprovals();
        }
    }

    @Override
    public void onStatusUpdated(int status) {
        LogUtils2.info("FeedsPortraitVideoDetailModel", "on accout verify pwd state:" + status);
    }

    @Override
    public boolean hasGuide() {
        return PortraitVideoDetailGuideModel.getInstance().isGuideShowing();
    }

    @Override
    public void updateVideoCounts(final ArticleFeed article) {
        // The counts arrive asynchronously, so callback is checked on delivery, since release may
        // have set it to null by then.
        ArticleUtils.fetchArticleCounts(article, new ArticleUtils.ArticleCountsCallback() {
            @Override
            public void onCountsLoaded(long approvalCounts, long shareCounts, long commentCounts) {
                if (callback != null && article != null) {
                    // The counts are written to the article's vertical video item, and that item
                    // is what the callback receives.
                    TinyVideoItem articleVertical = article.getVideoVertical();
                    if (articleVertical != null) {
                        articleVertical.setLikeCounts(approvalCounts);
                        articleVertical.setShareCounts(shareCounts);
                        // The comment count is written only when shouldHideComment returns false
                        // for the source. For ads it is written only if clearCommentCount is off,
                        // which keeps the zero set in onArticles.
                        if (!FeedConfigManager.getInstance().shouldHideComment(articleVertical.source)
                                && (!articleVertical.isAdType() || !clearCommentCount)) {
                            articleVertical.commentCount = commentCounts;
                        }
                        callback.onItemUpdated(articleVertical);
                    }
                }
            }

            @Override
            public void onFailure() {
                LogUtils2.debug("FeedsPortraitVideoDetailModel", "update video info fail");
            }
        });
    }

    @Override
    public int indexOfItem(ArticleFeed item) {
        if (item == null) {
            return -1;
        }
        // Matches by docId rather than by identity, so a different object with the same docId is
        // found; the first match wins.
        List<TinyVideoItem> items = getItems();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                TinyVideoItem tinyVideoItem = items.get(i);
                if (tinyVideoItem != null && TextUtils.equals(item.docId, tinyVideoItem.docId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void follow(final TinyVideoItem item, final int pos) {
        // Following needs an uploader uid. Without one, the callback just gets the item and the
        // caller's position, with no change.
        if (item != null && item.mUpInfo != null && !TextUtils.isEmpty(item.mUpInfo.uid)) {
            UpsFollowedModel.getInstance().follow(item.mUpInfo.uid, item.mUpInfo.uname, 2, item.source, new UpsFollowedModel.FollowResultCallback() {
                @Override
                public void onFollowResult(FollowState state, UpInfo upInfo) {
                    // The result can arrive after release, so a null callback ends handling here.
                    if (PortraitVideoDetailModel.this.callback == null || item == null || item.mUpInfo == null) {
                        return;
                    }
                    item.mUpInfo.followState = state;
                    // The position is looked up again through indexOfItem, so it is correct when
                    // the result arrives. Any state other than the three listed only stores
                    // followState, with no callback.
                    switch (state) {
                        case FOLLOW_FAIL:
                        case FOLLOW_SUC:
                            callback.onUpdateFollow(item, indexOfItem(item));
                            break;
                        case FOLLOWING:
                            callback.onFollowing(item, indexOfItem(item));
                            break;
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onUpdateFollow(item, pos);
            }
        }
    }

    @Override
    public List<PortraitVideoDetailGuideModel.GuideType> getGuideTypes(int position) {
        // Fills the local list from the feed first, for the same reason as in shouldShowGuide.
        getItems();
        return PortraitVideoDetailGuideModel.getInstance().getGuideTypes(getItemAt(position));
    }

    /**
     * Only the item at the current pager position is updated. An empty follow list resets it to
     * INIT. If its uid is in the list it becomes FOLLOW_SUC. If the changed up is this one, that
     * up's state is copied. Any other case resets it to INIT.
     */
    @Override
    public void onUpsChanged(List<UpInfo> followUps, UpInfo upInfo) {
        if (callback == null) {
            return;
        }
        // The callback is told in every case, even when no item exists at the current position or
        // the item has no uid.
        TinyVideoItem item = getItemAt(callback.getCurrentPosition3());
        if (item != null && item.mUpInfo != null && !TextUtils.isEmpty(item.mUpInfo.uid)) {
            if (followUps == null || followUps.size() == 0) {
                item.mUpInfo.followState = FollowState.INIT;
            } else {
                boolean isFollow = false;
                for (UpInfo followUp : followUps) {
                    if (followUp == null) {
                        continue;
                    } else if (TextUtils.equals(followUp.uid, item.mUpInfo.uid)) {
                        isFollow = true;
                        break;
                    }
                }
                if (isFollow) {
                    item.mUpInfo.followState = FollowState.FOLLOW_SUC;
                } else if (upInfo != null && TextUtils.equals(upInfo.uid, item.mUpInfo.uid)) {
                    item.mUpInfo.followState = upInfo.followState;
                } else {
                    item.mUpInfo.followState = FollowState.INIT;
                }
            }
        }
        callback.onUpInfoUpdated();
    }

    private void reloadApprovals() {
        // Stale likes are cleared at once. initApprovalList then reloads them only if the openId
        // differs from the stored one.
        approvedIds.clear();
        initApprovalList();
    }

    @Override
    public void loadMore() { //PortraitVideoDetailApi
        // No ad is fetched while two or more are already waiting.
        if (pendingAds.size() >= 2) {
            return;
        }
        ThreadManager.getInstance().runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                requestAds(20);
            }
        });
    }

    @Override
    public void insertPendingAd() {//PortraitVideoDetailApi
        // If insertion fails, the ad stays first in the queue and is tried again on the next call.
        if (pendingAds.size() > 0 && insertAd(pendingAds.get(0))) {
            pendingAds.remove(0);
        }
    }

    /**
     * Runs on a worker thread from loadMore. It builds the query parameters, URL-encodes the held
     * value as tbs (left empty when that value is empty or encoding fails), and returns early with
     * no context.
     */
    private void requestAds(final int source) {
        String tbs = "";
        if (!TextUtils.isEmpty(ValueHolder.getValue())) {
            try {
                tbs = URLEncoder.encode(ValueHolder.getValue(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Context context = SkinDrawables.getContext();
        if (context == null){return;}
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uid", BrowserUtils.getDeviceUuid(context));
        // Milliseconds since the last successful response; abs keeps the value non-negative if the
        // clock moves backwards.
        paramMap.put("timeInterval", String.valueOf(Math.abs(System.currentTimeMillis() - lastRequestTime)));
        paramMap.put("appId", !TextUtils.isEmpty(channelId) ? channelId : "");
        paramMap.put("ip", BrowserUtils.getLocalIpAddress());
        paramMap.put("tbs", tbs);
        paramMap.put("netType", NetworkUtils.getNetworkTypeName(context));
        paramMap.put("screensize", AdUtils.getScreenSize(context));
        paramMap.put("make", Build.MANUFACTURER);
        // Sends 0 when the first-use preference is missing.
        paramMap.put("firstAccessTime", String.valueOf(BrowserPrefsHolder.getInstance().getLong("com.vivo.browser.first_using", 0L)));
        paramMap.put("androidId", DeviceInfo.getInstance().getAndroidId(context));
        paramMap.put("mac", DeviceInfo.getInstance().getMacAddress2(context));
        // Later putAll calls overwrite keys already in the map, so common params win over headers
        // and device ids, and the explicit "ua" put after them wins over all three.
        paramMap.putAll(NetworkRequestHelper.getHeaders());
        paramMap.putAll(CommonHttpParams.getDeviceIds(context));
        paramMap.putAll(NetworkRequestHelper.getCommonParams());
        paramMap.put("ua", BrowserSettings.getInstance().getUserAgentOrEmpty());
        String url = NetworkRequestHelper.buildUrl(BrowserConstants.SMALL_VIDEO_AD_URL, paramMap);
        LogUtils2.logUrl("FeedsPortraitVideoDetailModel", "requestSmallVideoAd", url);
        HashMap<String, String> headMap = new HashMap();
        String newType = " newType/" + NetworkUtils.getNetworkTypeName(context);
        // The header is the WebView user agent plus " newType/" and the network type name.
        headMap.put("User-Agent", BrowserSettings.getInstance().getWebViewUserAgent() + newType);
        HttpClient.getInstance().request(url, headMap, new StringCallback() {

            @Override
            public void onResult(String response) {
                // Only a successful response updates lastRequestTime; an error leaves it as it
                // was.
                lastRequestTime = System.currentTimeMillis();
                onAdResponse(response, 4, source, "V_202");
            }

            @Override
            public void onError(IOException error) {
                super.onError(error);
                onAdError(new VolleyError(error.getMessage()), 4, source, "V_202");
            }
        }, hashCode());
    }

    public void onAdResponse(final String response, final int refreshType, final int source, final String channelId) {
        LogUtils2.debug("FeedsPortraitVideoDetailModel", "onResponse refreshType: " + refreshType + " source: " + source + " channelId: " + channelId
                + " response: " + response);
        // Parsing runs on a background thread, with this model as the ParseCallback, whose
        // onArticles receives the parsed bundle.
        ThreadManager.getInstance().runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                ArticleParams2 params = new ArticleParams2.Builder().setRequestType(1)
                        .setRefreshType(refreshType)
                        .setSource(source)
                        .setResponse(response)
                        .setChannelId(channelId)
                        .setTitleBold(false)
                        .build();
                ArticleJsonParser.parseAndDispatch(params, PortraitVideoDetailModel.this);
            }
        });
    }

    /**
     * Errors are only logged; there is no retry and pendingAds is left unchanged.
     */
    public void onAdError(Exception error, int refreshType, int source, String channelId) {
        LogUtils2.debug("FeedsPortraitVideoDetailModel", "onErrorResponse refreshType: " + refreshType + " source: " + source + " channelId: " + channelId,
                error);
    }

    //把广告放入假缓存中
    @Override
    public void onArticles(final int refreshType, @NonNull final ArticleBundle bundle) {
        // Moves to the UI thread, where pendingAds, the callback and the ad's fields are updated.
        ThreadManager.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (bundle.articles != null && bundle.articles.size() > 0 && callback != null) {
                    // Only the first article of the bundle is used; any others are dropped.
                    ArticleFeed article = bundle.articles.get(0);
                    if (article == null) {
                        return;
                    }
                    AdBase adBase = article.getAdBase();
                    if (adBase == null || adBase.getVideoItem() == null) {
                        return;
                    } else {
                        if (clearCommentCount) {
                            adBase.commentCount = 0L;
                        }
                        FeedsVideoItem videoItem = adBase.getVideoItem();
                        // The ad's video id is copied from its video item, and its channel id is
                        // taken from the current tab's value.
                        adBase.setVideoId(videoItem.getVideoId());
                        videoItem.setReportParams("4", "V_202");
                        videoItem.setChannelId(AppComponents.getInstance().getPageHost().getCurrentTab().getValue());
                        // The ad is only queued here; it enters items when insertPendingAd is
                        // called.
                        pendingAds.add(adBase);
                        callback.onAdInserted();
                    }
                }
            }
        });
    }

    /**
     * Inserts only when 0 <= pos < size. For example, with 10 items, pos 4 puts the ad at index 4
     * and returns true; pos 10 calls onNoAdSlot and returns false; a negative pos returns false
     * with no callback.
     */
    private boolean insertAd(TinyVideoItem item) {
        if (callback == null) {
            LogUtils2.error("FeedsPortraitVideoDetailModel", "callback is null when insert ad");
            return false;
        }
        int pos = callback.getNextAdIndex();
        boolean isInsert = false;
        if (pos >= 0 && pos < items.size()) {
            items.add(pos, item);
            callback.onItemChanged(pos);
            isInsert = true;
            LogUtils2.debug("FeedsPortraitVideoDetailModel", "insert ad in :" + pos);
        } else if (pos >= items.size()) {
            callback.onNoAdSlot();
        }
        LogUtils2.debug("FeedsPortraitVideoDetailModel", "next ad index : " + pos + " size : " + items.size());
        return isInsert;
    }

    /**
     * Walks backwards from pos past ads and returns the first non-ad item, or null when every item
     * from pos down to 0 is an ad or pos is out of range. For example, [video, ad, ad] with pos 2
     * checks 2, then 1, then returns the video at 0.
     */
    private TinyVideoItem findNonAdItem(int pos) {
        if (pos >= 0 && pos < items.size()) {
            TinyVideoItem item = items.get(pos);
            if (item != null && item.isAdType()) {
                return findNonAdItem(pos - 1);
            } else {
                return item;
            }
        }
        return null;
    }

    @Override
    public void setAutoRefresh(boolean autoRefresh) {
        feedsModel.setAutoRefresh(autoRefresh);
    }

    @Override
    public void onItemEvent(int type, String s) {
        // Passes feed item events on to ItemEventUtils, with this model as the target.
        ItemEventUtils.dispatchItemEvent(this, type, s);
    }

    @Override
    public void onAds(List<VivoAdItem> ads, List<ArticleFeed> articles) {

    }

    @Override
    public boolean isBlocked(String id) {
        // Delegates the block check to the static PortraitVideoDetailActions hook.
        return PortraitVideoDetailActions.isItemBlocked(this, id);
    }

    @Override
    public void onListLoaded(List<TinyVideoItem> items) {
    }

    @Override
    public void onItemExposed(int position) {
        // Reports the exposed position to the static ad-shown hook.
        PortraitVideoDetailActions.onAdShown(this, position);
    }

}
