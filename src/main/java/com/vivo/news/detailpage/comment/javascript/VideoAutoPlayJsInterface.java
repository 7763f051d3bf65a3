/*
 * Bridges a recommended-video list in a detail page to native playback and reporting. Script calls
 * arrive as JSON, are turned into FeedsVideoItem objects by parseVideoItem and posted as
 * DetailEvent messages on the default EventBus from the main thread; the same instance, registered
 * in its constructor, receives them in handleEvent, but only while setActive(true) is in effect. A
 * click may push the current item to VideoPlayManager, fills the clicked item from the host's
 * current article, posts a refresh event for the detail page and reports the click. unregister
 * takes the instance off the bus.
 */
package com.vivo.news.detailpage.comment.javascript;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.AppComponents;
import com.vivo.browser.comment.CommentUrlHelper;
import com.vivo.browser.feeds.FeedsStatisticsUtils;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.VideoItemFactory;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.feeds.util.FeedsUtils;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.common.baseutils.JsonUtils;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.news.detailpage.event.DetailEvent;
import com.vivo.support.browser.BrowserOpenFrom;
import com.vivo.support.browser.webkit.bridge.BrowserInfoBridge;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoAutoPlayJsInterface extends BrowserInfoBridge {
    /**
     * Supplies the current feed item, whose article and extra Bundle fill in clicked items and the
     * report's arithmetic id.
     */
    private CommentJavaScript.Host callback;

    /**
     * Set when the page reports its list loaded and cleared by resetVideoLoaded; while set, every
     * click pushes the current item before the refresh.
     */
    private boolean videoLoaded;

    /**
     * Every registered instance receives each DetailEvent posted on the default bus, so
     * handleEvent acts only while the host has set this to true.
     */
    private boolean active;

    public VideoAutoPlayJsInterface(CommentJavaScript.Host callback) {
        this.callback = callback;
        // The check avoids EventBus's exception on registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void resetVideoLoaded() {
        videoLoaded = false;
    }

    // js加载推荐列表并调用
    @JavascriptInterface
    public void recommendVideoLoaded(String videoJson) {
        // Set before parsing, so the flag turns on even when the payload is empty or malformed and
        // a null item is posted.
        videoLoaded = true;
        // feed流数据为json数据
        final FeedsVideoItem videoItem = parseVideoItem(videoJson);
        LogUtils2.debug("VideoAutoPlayJsInterface", "recommendVideoLoaded firstVideoJson: " + videoJson + " videoItem: " + videoItem);
        // Posted from the main thread rather than the JavaScript thread; the subscriber is also
        // declared for MAIN delivery.
        ThreadUtils.postToMain(ThreadUtils.newTask("VideoAutoPlayJsInterface", new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new DetailEvent(DetailEvent.EventType.RECOMMEND_VIDEO_LIST_LOADED, videoItem));
            }
        }));
    }

    @Override
    @JavascriptInterface
    public int getBrowserVersionCode() {
        // Overrides the bridge's value with a fixed code for every caller.
        return 24000;
    }

    // js点击推荐视频列表调用
    @JavascriptInterface
    public void recommendVideoClick(String videoInfo) {
        LogUtils2.debug("VideoAutoPlayJsInterface", "recommendVideoClick videoInfo: " + videoInfo);
        // feed流数据为json数据
        final FeedsVideoItem videoItem = parseVideoItem(videoInfo);
        // A null item, from an empty or malformed payload, is still posted and still leads to the
        // refresh event in handleEvent.
        ThreadUtils.postToMain(ThreadUtils.newTask("VideoAutoPlayJsInterface", new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new DetailEvent(DetailEvent.EventType.RECOMMEND_VIDEO_CLICKED, videoItem));
            }
        }));
    }

    private FeedsVideoItem parseVideoItem(String json) {
        // Returns null for null or empty input and for text that is not a JSON object; otherwise
        // the item is marked recommended.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        FeedsVideoItem videoItem = VideoItemFactory.createEmpty();
        try {
            JSONObject jobj = new JSONObject(json);
            // As the feed's items do (copyFromModel), the video id goes under "title" and the title
            // under "subtitle": the play-url request reads the id from getTitle().
            videoItem.setTitle(JsonUtils.getString("videoId", jobj));
            videoItem.setSubtitle(JsonUtils.getString("title", jobj));
            videoItem.setUrl(JsonUtils.getString("url", jobj));
            videoItem.setShareUrl(JsonUtils.getString("shareUrl", jobj));

            videoItem.setPosition(JsonUtils.getIntValue("position", jobj));

            videoItem.setVideoImageUrl(JsonUtils.getString("videoImageUrl", jobj));
            videoItem.setPlayCounts(JsonUtils.getString("videoPlayCounts", jobj));
            videoItem.setRecommended(true);

            int duration = 0;
            try {
                // The duration may arrive with a fraction and is truncated: "95.8" becomes 95,
                // while a non-numeric value such as "abc" leaves 0, which is still formatted and
                // stored.
                duration = (int) Float.parseFloat(JsonUtils.getString("videoDuration", jobj));
            } catch (NumberFormatException ne) {
                LogUtils2.warn("VideoAutoPlayJsInterface", ne.getMessage());
            }
            // FeedsVideoItem keeps the duration text under "source" and the source under "qualityLevel".
            videoItem.setSource(FeedsUtils.formatDuration(String.valueOf(duration)));
            return videoItem;
        } catch (JSONException e) {
            LogUtils2.debug("VideoAutoPlayJsInterface", e.getMessage());
        }
        return null;
    }

    public void unregister() {
        // The check makes repeated calls do nothing; until this runs, the bus keeps a reference to
        // this instance and its callback.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(DetailEvent event) {
        // Null events and any event reaching an inactive instance are dropped before any work.
        if (event == null || !active) {
            return;
        }
        switch (event.getType()) {
            case RECOMMEND_VIDEO_CLICKED:
                FeedsVideoItem clickedItem = event.getVideoItem();
                // Either condition suffices: once the list has loaded, any click pushes the
                // current item; before that, only a clicked url that CommentUrlHelper accepts
                // does.
                if (videoLoaded || (clickedItem != null &&
                        CommentUrlHelper.isRecommendVideoEnabled(clickedItem.getUrl()))) {
                    VideoPlayManager.getInstance().pushCurrentItem();
                }
                FeedsVideoItem currentItem = callback.getFeedItem().getArticle();
                // Copies channel, display type, quality level, news type and play position from
                // the article being shown, since parseVideoItem does not set them; the refreshed
                // page and the report below use these values.
                if (clickedItem != null && currentItem != null) {
                    clickedItem.setChannelId(currentItem.getChannelId());
                    clickedItem.setDisplayType(currentItem.getDisplayType());
                    clickedItem.setQualityLevel(currentItem.getQualityLevel());
                    clickedItem.setNewsType(currentItem.getNewsType());
                    clickedItem.setPlayPosition(currentItem.getPlayPosition());
                }
                // Posted even when clickedItem is null.
                EventBus.getDefault().post(new DetailEvent(DetailEvent.EventType.REFRESH_DETAIL_WEB_PAGE, clickedItem));
                Object o = callback.getFeedItem().getExtra();
                String arithmeticId = null;
                // Only a Bundle extra yields an arithmetic id; any other extra leaves it null in
                // the report.
                if (o instanceof Bundle) {
                    Bundle extraData = (Bundle) o;
                    arithmeticId = extraData.getString("arithmetic_id");
                }
                reportVideoClick(clickedItem, arithmeticId);
                break;
            case RECOMMEND_VIDEO_LIST_LOADED:
                // The first video of the loaded list, possibly null, is handed to the player
                // manager.
                VideoPlayManager.getInstance().updateVideoItem(event.getVideoItem());
                break;
            default:
                break;
        }
    }

    private void reportVideoClick(FeedsVideoItem item, String arithmeticId) {
        // No report is sent for a click whose payload could not be parsed.
        if (item == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // 标题
        params.put("title", item.getTitle());

        params.put("url", item.getUrl());
        params.put("id", item.getArticleId());
        // qualityLevel carries the source value, copied from the current article in handleEvent.
        params.put("src", String.valueOf(item.getQualityLevel()));
        params.put("type", String.valueOf(item.getNewsType()));
        params.put("module", item.getChannelId());
        params.put("sub2", String.valueOf(item.getDisplayType()));
        params.put("sub4", FeedConfigManager.getInstance().getReportType());
        params.put("source1", String.valueOf(NewsReportUtil.getTopicSceneType(item.getChannelId())));

        params.put("position", String.valueOf(item.getViewCount()));
        DataReporter.reportTraceImmediateType1("044|001|01|006",
                params);

        // A minimal feed record built from the clicked item, marked as video and not top news, for
        // the article-click statistics.
        ArticleFeed articleFeed = new ArticleFeed();
        articleFeed.setVideo(true);
        articleFeed.channelId = item.getChannelId();
        articleFeed.url = item.getUrl();
        articleFeed.docId = item.getDocId();
        articleFeed.title = item.getTitle();
        articleFeed.source = item.getQualityLevel();
        articleFeed.isTopNews = false;
        articleFeed.arithmeticId = arithmeticId;

        // Falls back to SUB_DEFAULT when no page host exists; otherwise the host's open-from value
        // is used.
        int op = BrowserOpenFrom.SUB_DEFAULT.getValue();
        if (AppComponents.getInstance().getPageHost() != null) {
            op = AppComponents.getInstance().getPageHost().getOpenFrom().getValue();
        }
        FeedsStatisticsUtils.reportArticleClick(articleFeed, item.getReportFrom(), item.getViewCount(),
                item.getViewCount(), op, 4, 1);
    }

    /**
     * Called by the host to turn event handling in handleEvent on or off.
     */
    public void setActive(boolean active) {
        this.active = active;
    }
}
