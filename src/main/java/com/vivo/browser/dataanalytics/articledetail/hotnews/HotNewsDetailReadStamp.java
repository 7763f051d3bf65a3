/*
 * Holds one hot news read: start and end times in milliseconds, article fields such as doc id,
 * channel, type and source, a caller mark that ties it to a page, and search page context. The
 * fields are filled from an article feed, from a bundle made by buildBundleParams, or from search
 * parameters, through chained setters that return this. Several setters ignore empty or
 * out-of-range values, so a partial update does not erase data already set. toJson and fromJson
 * convert the stamp with Gson, so the manager can persist the newest stamp in preferences.
 */
package com.vivo.browser.dataanalytics.articledetail.hotnews;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.feeds.article.model.ArticleFeed;

@Keep
public class HotNewsDetailReadStamp {
    private static final String TAG = "HotNewsDetailReadStamp";

    /**
     * Wall-clock times from System.currentTimeMillis; zero until set.
     */
    private long mStart;
    private long mEnd;

    /**
     * channel id
     */
    private String mChannelId;
    /**
     * doc id
     */
    private String mDocId;
    /**
     * type
     */
    private int mNewsType;
    /**
     * source
     */
    private int mNewsSource;

    /**
     * is top news
     */
    private boolean mIsTopNews;

    /**
     * bottom tab name
     */
    private String mBottomTabName;

    /**
     * only mark
     */
    private String mOnlyMark;

    /**
     * Set to true once bindOnlyMark gives this stamp a mark; bindOnlyMark does not rebind a bound
     * stamp.
     */
    private boolean mHasBind;

    /**
     * is to search result page
     */
    private boolean mIsToSearchResultPage;

    /**
     * Must be set before extractParams(Bundle), which reads page_src only when this is true.
     */
    private boolean mIsFromSearchPageToDetailPage;

    // 搜索页相关
    private int pageType;
    private String keyWord;
    private int searchType;

    /**
     * pageSrc 从搜索页拉起详情页的来源
     */
    private int mPageSrc;

    public HotNewsDetailReadStamp() {
        mHasBind = false;
    }

    /**
     * Builds the bundle that extractParams(Bundle) reads back, with the same keys; it uses no
     * instance state. A null id or channel is left out, so the reading side falls back to its null
     * default.
     */
    public Bundle buildBundleParams(String docId, int source, boolean isTop, String chanelId, boolean isVideo) {
        Bundle bundle = new Bundle();
        if (docId != null) {
            bundle.putString("id", docId);
        }
        if (chanelId != null) {
            bundle.putString("channelId", chanelId);
        }
        bundle.putInt("source", source);
        bundle.putBoolean("isTopNews", isTop);
        bundle.putBoolean("isVideo", isVideo);

        return bundle;
    }

    public HotNewsDetailReadStamp extractParams(ArticleFeed articleFeed) {
        if (articleFeed == null) {
            return this;
        }

        // Unlike the bundle path, this overwrites doc id and channel directly and also stamps the
        // start time.
        mStart = stampCurrentTime();
        mChannelId = articleFeed.channelId;
        mDocId = articleFeed.docId;
        mNewsType = articleFeed.isVideo() ? 2 : 1;
        mNewsSource = articleFeed.source;
        mIsTopNews = articleFeed.isTopNews;

        return this;
    }

    public HotNewsDetailReadStamp extractParams(Bundle bundle) {
        if (bundle == null) {
            return this;
        }

        // Missing keys fall back to defaults that the setters ignore: a null id, a -1 source and a
        // null channel leave the current values in place. isTopNews is always overwritten, and a
        // missing isVideo reads as false, which gives type 1.
        setDocId(bundle.getString("id", null))
                .setNewsSource(bundle.getInt("source", -1))
                .setIsTopNews(bundle.getBoolean("isTopNews", false))
                .setChannelId(bundle.getString("channelId", null))
                .setNewsType(bundle.getBoolean("isVideo") ? 2 : 1);
        if (mIsFromSearchPageToDetailPage) {
            setPageSrc(bundle.getInt("page_src", 0));
        }
        return this;
    }

    public HotNewsDetailReadStamp extractParams(int pageType, String keyWord, int searchType) {
        setPageType(pageType).setKeyWord(keyWord).setSearchType(searchType);

        return this;
    }

    private static long stampCurrentTime() {
        return System.currentTimeMillis();
    }

    public HotNewsDetailReadStamp updateStartTime() {
        mStart = stampCurrentTime();
        return this;
    }

    public HotNewsDetailReadStamp updateEndTime() {
        mEnd = stampCurrentTime();
        return this;
    }

    public HotNewsDetailReadStamp updateEndTime(long endTime) {
        mEnd = endTime;
        return this;
    }

    public long getStart() {
        return mStart;
    }

    public long getEnd() {
        return mEnd;
    }

    /**
     * Absolute gap in milliseconds, so the order of start and end does not matter; for example,
     * start 5 000 and end 12 000 give 7 000.
     */
    public long getDuration() {
        LogUtils.info(TAG, "endTime" + mEnd);
        LogUtils.info(TAG, "startTime" + mStart);
        return Math.abs(mEnd - mStart);
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getDocId() {
        return mDocId;
    }

    public int getNewsType() {
        return mNewsType;
    }

    public int getNewsSource() {
        return mNewsSource;
    }

    public boolean isTopNews() {
        return mIsTopNews;
    }

    public String getBottomTabName() {
        return mBottomTabName;
    }

    public String getOnlyMark() {
        return mOnlyMark;
    }

    public boolean hasBind() {
        return mHasBind;
    }

    public boolean isToSearchResultPage() {
        return mIsToSearchResultPage;
    }

    public HotNewsDetailReadStamp setToSearchResultPage(boolean bToSearchResultPage) {
        mIsToSearchResultPage = bToSearchResultPage;
        return this;
    }

    public HotNewsDetailReadStamp setStart(long start) {
        mStart = start;
        return this;
    }

    public HotNewsDetailReadStamp setEnd(long end) {
        mEnd = end;
        return this;
    }

    public HotNewsDetailReadStamp setDocId(String docId) {
        // The first non-empty id wins: once an id is set, later ids are ignored, so this method
        // cannot replace or clear it.
        if (!TextUtils.isEmpty(docId) && TextUtils.isEmpty(mDocId)) {
            mDocId = docId;
        }
        return this;
    }

    public HotNewsDetailReadStamp setNewsSource(int newsSource) {
        // -1 is the default for a missing bundle source, so it is ignored and the current source
        // is kept.
        if (newsSource != -1) {
            mNewsSource = newsSource;
        }
        return this;
    }

    public HotNewsDetailReadStamp setIsTopNews(boolean isTop) {
        mIsTopNews = isTop;
        return this;
    }

    public HotNewsDetailReadStamp setChannelId(String channelId) {
        if (!TextUtils.isEmpty(channelId)) {
            mChannelId = channelId;
        }
        return this;
    }

    public HotNewsDetailReadStamp setNewsType(int type) {
        // Only 1 and 2 are accepted, matching the non-video and video values used when reading
        // feeds and bundles; any other value keeps the current type.
        if (type == 1 || type == 2) {
            mNewsType = type;
        }
        return this;
    }

    public HotNewsDetailReadStamp setBottomTabName(String bottomTabName) {
        // Null is ignored, but an empty name is stored.
        if (bottomTabName != null) {
            mBottomTabName = bottomTabName;
        }
        return this;
    }

    public HotNewsDetailReadStamp setOnlyMark(String onlyMark) {
        mOnlyMark = onlyMark;
        return this;
    }

    public HotNewsDetailReadStamp setHasBind(boolean hasBind) {
        mHasBind = hasBind;
        return this;
    }

    public int getPageType() {
        return pageType;
    }

    public HotNewsDetailReadStamp setPageType(int pageType) {
        this.pageType = pageType;
        return this;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public HotNewsDetailReadStamp setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        return this;
    }

    public int getSearchType() {
        return searchType;
    }

    public HotNewsDetailReadStamp setSearchType(int searchType) {
        this.searchType = searchType;
        return this;
    }

    public boolean isFromSearchPageToDetailPage() {
        return mIsFromSearchPageToDetailPage;
    }

    public HotNewsDetailReadStamp setFromSearchPageToDetailPage(boolean bFromSearchPageToDetailPage) {
        mIsFromSearchPageToDetailPage = bFromSearchPageToDetailPage;
        return this;
    }

    public int getPageSrc() {
        return mPageSrc;
    }

    public HotNewsDetailReadStamp setPageSrc(int pageSrc) {
        mPageSrc = pageSrc;
        return this;
    }

    /**
     * Returns an empty string if Gson throws, and restoreLastStamp treats a saved empty string as
     * nothing saved.
     */
    public static String toJson(HotNewsDetailReadStamp stamp) {
        String json = "";
        Gson gson = new Gson();
        try {
            json = gson.toJson(stamp, new TypeToken<HotNewsDetailReadStamp>() {
            }.getType());
        } catch (Exception e) {
            LogUtils.warn(TAG, "to json error", e);
        }
        return json;
    }

    /**
     * Returns null for malformed JSON instead of throwing.
     */
    public static HotNewsDetailReadStamp fromJson(String json) {
        HotNewsDetailReadStamp stamp = null;
        Gson gson = new Gson();
        try {
            stamp = gson.fromJson(json, new TypeToken<HotNewsDetailReadStamp>() {
            }.getType());
        } catch (Exception e) {
            LogUtils.warn(TAG, "from json error!", e);
        }
        return stamp;
    }
}
