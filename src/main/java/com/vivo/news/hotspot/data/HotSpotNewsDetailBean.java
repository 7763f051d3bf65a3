/*
 * Describes one hot-spot page: its list id, order, title, heat score, counts, and the articles or
 * H5 activity it shows. getPageViewType maps the tab type, activity type, first article and show
 * type to a style code. isSameHotSpotPage uses that code plus the first article to decide whether
 * two pages match. getAllImageUrls builds and caches the cover URL list, and two one-way flags
 * record whether images were preloaded and whether the page was exposed.
 */
package com.vivo.news.hotspot.data;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.news.hotspot.ui.HotSpotStyle;

import java.util.ArrayList;
import java.util.List;

@Keep
public class HotSpotNewsDetailBean {
    public static final int PAGE_TYPE_HOTSPOT = 0;
    public static final int PAGE_TYPE_SINGLE_HOTSPOT_ARTICLE = 1;
    public static final int PAGE_TYPE_H5_ACTIVITY = 2;

    /**
     * Both flags start false and can only be set to true, so once set they stay set for the life
     * of the object.
     */
    private boolean mHasPreloadImages = false;//图片是否预加载过
    private boolean mHasExposed;//是否曝过光

    /**
     * Filled lazily by getAllImageUrls and never rebuilt afterwards.
     */
    private List<String> mAllItemCoverImageUrls;// 所有要显示的封面图片

    public boolean designated;// 是否被运营推荐

    public String hotListId;
    public int hotListOrder;
    public String hotListTitle;
    public long hotListScore;// 热度

    public int singleHotTabType;// 对应 PAGE_TYPE_* 常量

    public HotTabH5ActivityVO hotTabH5ActivityVO;// 活动实体类

    public long watchCount;
    public long userExposureCount;
    public int normalNewsShowType;
    public List<HotSpotNormalNewsBean> newsList;// 文章列表
    public String detailUrl;

    /**
     * Values of normalNewsShowType that getPageViewType compares against.
     */
    private static int FULL_SCREEN_NORMAL_NEWS = 1;
    private static int HALF_SCREEN_ABSTRACT_NEWS = 2;
    private static int HALF_SCREEN_TWO_SMALL_NEWS = 3;
    private static int HALF_VIDEO_SCREEN_ONE_SMALL_NEWS = 4;
    private static int HALF_SCREEN_NPS = 12;
    private static int HALF_VIDEO_WITH_TWO_ABSTRACT = 7;

    public HotSpotNewsDetailBean(boolean designated, String hotListId, int hotListOrder, String hotListTitle, long hotListScore,
                                 long watchCount, long userExposureCount,
                                 int normalNewsShowType, List<HotSpotNormalNewsBean> newsList, String detailUrl) {
        this.designated = designated;
        this.hotListId = hotListId;
        this.hotListOrder = hotListOrder;
        this.hotListTitle = hotListTitle;
        this.hotListScore = hotListScore;
        this.watchCount = watchCount;
        this.userExposureCount = userExposureCount;
        this.normalNewsShowType = normalNewsShowType;
        this.newsList = newsList;
        this.detailUrl = detailUrl;
    }

    public HotSpotNewsDetailBean() {
    }

    /**
     * 热点页面具体展示的类型，依据{@link HotSpotNewsDetailBean#singleHotTabType}、{@link HotSpotNewsDetailBean#newsList} 和 {@link HotSpotNewsDetailBean#normalNewsShowType} 综合判定
     */
    @HotSpotStyle.Style
    public int getPageViewType() {
        // Trace: singleHotTabType 2 with activityType 1 gives 20, and with activityType 2 gives
        // 21; a null activity object or any other activityType falls through to the final return
        // of 1.
        if (singleHotTabType == HotSpotNewsDetailBean.PAGE_TYPE_H5_ACTIVITY) {
            if (hotTabH5ActivityVO != null) {
                if (hotTabH5ActivityVO.activityType == 1) {
                    return 20;
                } else if (hotTabH5ActivityVO.activityType == 2) {
                    return 21;
                }
            }
        } else {
            if (ListUtils.isEmpty(newsList)) {
                return 1;
            }

            // The style depends only on the first article. E.g. a video first article with show
            // type 4 gives 5, while a video with show type 1 or a text article with show type 4
            // matches no branch and ends at 1.
            HotSpotNormalNewsBean firstNews = newsList.get(0);
            if (firstNews.isVideo()) {
                if (HALF_SCREEN_ABSTRACT_NEWS == normalNewsShowType) {
                    return 4;
                } else if (HALF_VIDEO_SCREEN_ONE_SMALL_NEWS == normalNewsShowType) {
                    return 5;
                } else if (HALF_VIDEO_WITH_TWO_ABSTRACT == normalNewsShowType) {
                    return 7;
                }
            } else {
                if (FULL_SCREEN_NORMAL_NEWS == normalNewsShowType) {
                    return 1;
                } else if (HALF_SCREEN_ABSTRACT_NEWS == normalNewsShowType) {
                    return 2;
                } else if (HALF_SCREEN_TWO_SMALL_NEWS == normalNewsShowType) {
                    return 3;
                }
            }
        }

        return 1;
    }

    /**
     * 判定是否是相同的热点Page
     */
    public boolean isSameHotSpotPage(HotSpotNewsDetailBean lastData) {
        // Two pages match only if their list id and style agree, this page is not designated, both
        // lists are non-empty, and the first articles share title, image URL and url; a designated
        // page never matches.
        if (lastData == null) {
            return false;
        }
        if (!TextUtils.equals(this.hotListId, lastData.hotListId)) {
            return false;
        }
        if (this.getPageViewType() != lastData.getPageViewType()) {
            return false;
        }
        this.getPageViewType();
        if (this.designated) {
            return false;
        }

        if (ListUtils.isEmpty(this.newsList) || ListUtils.isEmpty(lastData.newsList)) {
            return false;
        }
        if (!TextUtils.equals(this.newsList.get(0).title, lastData.newsList.get(0).title)) {
            return false;
        }
        if (!TextUtils.equals(this.newsList.get(0).getImageUrl(),
                lastData.newsList.get(0).getImageUrl())) {
            return false;
        }
        if (!TextUtils.equals(this.newsList.get(0).url, lastData.newsList.get(0).url)) {
            return false;
        }
        return true;
    }
    public List<String> getAllImageUrls() {
        // Cached on the first call, so the result reflects newsList at that moment; a null or
        // empty list caches an empty list, and later changes to newsList are not picked up. The
        // internal list itself is returned, so a caller that edits it changes the cache.
        if (mAllItemCoverImageUrls != null) return mAllItemCoverImageUrls;

        mAllItemCoverImageUrls = new ArrayList<>();
        getPageViewType();
        if (ListUtils.isEmpty(newsList)) {
            return mAllItemCoverImageUrls;
        }
        // Null beans are skipped, so the list can be shorter than newsList; e.g. three entries
        // with one null give two URLs.
        for (HotSpotNormalNewsBean newsBean : newsList) {
            if (newsBean != null) {
                mAllItemCoverImageUrls.add(newsBean.getImageUrl());
            }
        }

        return mAllItemCoverImageUrls;
    }

    /**
     * 判断是否预加载过图片
     */
    public boolean hasPreloadImages() {
        return mHasPreloadImages;
    }

    /**
     * 设置预加载过图片
     */
    public void setHasPreloadImages() {
        this.mHasPreloadImages = true;
    }

    /**
     * 是否曝过光了
     */
    public boolean hasExposed() {
        return mHasExposed;
    }

    /**
     * 设置曝过光了
     */
    public void setHasExposed() {
        this.mHasExposed = true;
    }
}
