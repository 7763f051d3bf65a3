/*
 * Merges a hot-list detail entry with one of its news items into the flat data a half-screen video
 * card uses. The static factory takes the designated flag, list title, order, watch count, detail
 * url and list id from the first argument and the news values from the second. It pulls both video
 * objects from the news bean's cached transforms. playOptions, the sub titles, isShowSplitLine,
 * isShowAbstract and the nps fields are not set there and keep their defaults.
 */
package com.vivo.news.hotspot.data.custombean;

import android.support.annotation.Keep;

import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.content.common.player.config.PlayConfig;
import com.vivo.news.home.portrait.model.CoverVideoVertical;
import com.vivo.news.hotspot.data.HotSpotNewsDetailBean;
import com.vivo.news.hotspot.data.HotSpotNormalNewsBean;

/**
 * 半屏视频卡片的视图数据bean
 */
@Keep
public class HalfVideoBean {

    public int source;
    public String title;
    public String from;
    public long postTime;

    // 讨论数
    public long commentCount;
    public String abstracts;

    public String docId;
    public int newsType;
    public CoverVideoVertical videoVertical;
    public FeedsVideoItem articleVideoItem;
    public String moduleTitle;
    public int newsNumber;

    // 半屏视频流
    public PlayConfig playOptions;

    // 视频新闻详情页
    public String url;
    public String mainTitle;
    public String leftSubTitle;
    public String rightSubTitle;
    // 是否是精选的新闻
    public boolean designated;
    public String hotListTitle;
    public int hotListOrder;
    // 观看数
    public long watchCount;

    // 是否展示下划线
    public boolean isShowSplitLine;
    public String traceId;
    // 是否展示摘要
    public boolean isShowAbstract;
    public boolean isShowNps;
    public String npsId;
    public int npsLastClickPosition = -1;
    public String hotListId;
    public String detailUrl;

    /**
     * Returns null if either argument is null. The result holds copied plain values, except the
     * two video objects below.
     */
    public static HalfVideoBean hotSpotNewsDetailBean2HalfVideoBean(HotSpotNewsDetailBean item, HotSpotNormalNewsBean detailItem) {
        if (item == null || detailItem == null) {
            return null;
        }
        HalfVideoBean halfVideoBean = new HalfVideoBean();
        halfVideoBean.designated = item.designated;
        halfVideoBean.hotListTitle = item.hotListTitle;
        halfVideoBean.hotListOrder = item.hotListOrder;
        halfVideoBean.watchCount = item.watchCount;
        halfVideoBean.title = detailItem.title;
        halfVideoBean.from = detailItem.from;
        halfVideoBean.postTime = detailItem.postTime;
        halfVideoBean.commentCount = detailItem.commentCounts;
        halfVideoBean.abstracts = detailItem.abstracts;
        halfVideoBean.moduleTitle = detailItem.moduleTitle;
        halfVideoBean.url = detailItem.url;
        halfVideoBean.docId = detailItem.docId;
        halfVideoBean.newsType = detailItem.newsType;
        halfVideoBean.source = detailItem.source;
        // Both are null when detailItem fails isVideo(); otherwise they are the very objects
        // cached on the news bean, so this card and every other user of that bean share them.
        halfVideoBean.articleVideoItem = detailItem.transform2ArticleVideoItem();
        halfVideoBean.videoVertical = detailItem.transform2videoVertical();
        halfVideoBean.detailUrl = item.detailUrl;
        halfVideoBean.hotListId = item.hotListId;
        halfVideoBean.traceId = detailItem.traceId;
        halfVideoBean.newsNumber = detailItem.newsNumber;
        return halfVideoBean;
    }
}
