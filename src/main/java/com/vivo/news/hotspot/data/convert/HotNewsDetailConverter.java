/*
 * Copies either a hot-list news item or a half-screen cover bean into a new HotNewsDetailItem for
 * the detail page, stamping it with the caller's isPreview and openFrom values. Each call builds a
 * fresh object and keeps no state. The cover path carries fewer fields: video, image and watch
 * data stay at their defaults.
 */
package com.vivo.news.hotspot.data.convert;

import com.vivo.news.home.detail.model.HotNewsDetailItem;
import com.vivo.news.hotspot.data.HotSpotNormalNewsBean;
import com.vivo.news.hotspot.data.custombean.HalfScreenCoverViewBean;

public class HotNewsDetailConverter {
    public static HotNewsDetailItem toHotNewsDetailItem(HotSpotNormalNewsBean newsItem, boolean isPreview, int openFrom) {
        HotNewsDetailItem detailItem = new HotNewsDetailItem();
        detailItem.url = newsItem.url;
        detailItem.source = newsItem.source;
        detailItem.docId = newsItem.docId;
        // Without an author, authorId and authorHeadImage stay at their defaults, while the
        // nickname still comes from the item's from field.
        if (newsItem.author != null) {
            detailItem.authorId = newsItem.author.uid;
            detailItem.authorHeadImage = newsItem.author.avatarUrl;
        }
        detailItem.authorNickName = newsItem.from;
        detailItem.images = newsItem.getImageUrl() ;
        detailItem.postTime = newsItem.postTime;
        detailItem.isVideo = newsItem.isVideo();
        detailItem.videoId = newsItem.videoId;
        // The long count is narrowed to int: values up to 2,147,483,647 copy unchanged, and larger
        // ones wrap, so 2,147,483,648 becomes -2,147,483,648.
        detailItem.videoWatchCount = (int) newsItem.videoWatchCount;
        detailItem.videoDuration = newsItem.videoDuration;
        detailItem.newsAbstract = newsItem.abstracts;
        detailItem.shareUrl = newsItem.shareUrl;
        detailItem.title = newsItem.title;
        detailItem.videoDetailUrl = newsItem.videoDetailUrl;
        detailItem.userBehaviorReportUrl = newsItem.userBehaviorReportUrl;
        detailItem.openFrom = openFrom;
        detailItem.isPreview = isPreview;
        return detailItem;
    }
    /**
     * netBean must be non-null; its author fields are copied directly, so nulls there pass
     * through, and updateTime becomes postTime.
     */
    public static HotNewsDetailItem toHotNewsDetailItemFromCover(HalfScreenCoverViewBean netBean, boolean isPreview, int openFrom) {
        HotNewsDetailItem detailItem = new HotNewsDetailItem();
        detailItem.url = netBean.url;
        detailItem.source = netBean.source;
        detailItem.docId = netBean.docId;
        detailItem.authorId = netBean.authorId;
        detailItem.authorHeadImage = netBean.authorImg;
        detailItem.authorNickName = netBean.authorName;
        detailItem.postTime = netBean.updateTime;
        detailItem.newsAbstract = netBean.newsAbstract;
        detailItem.shareUrl = netBean.shareUrl;
        detailItem.title = netBean.newsTitle;
        detailItem.userBehaviorReportUrl = netBean.userBehaviorReportUrl;
        detailItem.openFrom = openFrom;
        detailItem.isPreview = isPreview;
        return detailItem;
    }
}
