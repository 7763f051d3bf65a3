/*
 * Holds what a half-screen cover view shows for one hot-list news item, plus the list it came
 * from. It can be filled field by field after the empty constructor, through the long constructor,
 * or through create(). create() copies from a HotSpotNormalNewsBean and adds the rank, watch count
 * and list details given by the caller. HotNewsDetailConverter turns the result into a detail page
 * item.
 */
package com.vivo.news.hotspot.data.custombean;

import android.support.annotation.Keep;

import com.vivo.news.hotspot.data.HotSpotNormalNewsBean;

@Keep
public class HalfScreenCoverViewBean {
    public String newsAbstract;
    public boolean isVideo;
    public int newsType;
    public int source;
    public String authorId;
    public String authorImg;
    public String authorName;
    public long updateTime;
    public String url;
    public String docId;
    public long commentCounts;
    public String shareUrl;
    public int normalNewsShowType;
    public String newsTitle;

    public String detailUrl;
    public String hotListId;

    public String userBehaviorReportUrl;
    public String imageUrl;
    public int newsNumber;
    public long watchNum;
    public int rankNum;
    public boolean isTopic;
    public String topicTitle;
    public String hotListTitle;
    public String moduleTitle;
    public String traceId;

    public HalfScreenCoverViewBean() {
    }

    /**
     * Sets every field except moduleTitle, hotListTitle, detailUrl, hotListId, traceId and
     * newsNumber, which stay null or 0; use create() when those are needed. The watchCount
     * argument lands in watchNum.
     */
    public HalfScreenCoverViewBean(String docId, String url, boolean isTopic, String topicTitle,
                                   String imageUrl, int rankNum, long watchCount, String newsTitle,
                                   String authorName, long updateTime, long commentCounts, int normalNewsShowType,
                                   int newsType, int source, String shareUrl, String userBehaviorReportUrl,
                                   String authorId, String authorImg, String newsAbstract, boolean isVideo) {
        this.docId = docId;
        this.url = url;
        this.isTopic = isTopic;
        this.topicTitle = topicTitle;
        this.imageUrl = imageUrl;
        this.rankNum = rankNum;
        this.watchNum = watchCount;
        this.newsTitle = newsTitle;
        this.authorName = authorName;
        this.updateTime = updateTime;
        this.commentCounts = commentCounts;
        this.normalNewsShowType = normalNewsShowType;
        this.newsType = newsType;
        this.source = source;
        this.shareUrl = shareUrl;
        this.userBehaviorReportUrl = userBehaviorReportUrl;
        this.authorId = authorId;
        this.authorImg = authorImg;
        this.newsAbstract = newsAbstract;
        this.isVideo = isVideo;
    }

    /**
     * newsBean must be non-null. Rank, watch count, topic data, show type and list identity come
     * from the arguments, and everything else from newsBean; the bean's own hotListId and
     * hotListTitle are ignored in favour of the arguments.
     */
    public static HalfScreenCoverViewBean create(boolean isTopic, String topicTitle, int rankNum, long watchCount,
                                                 HotSpotNormalNewsBean newsBean, int normalNewsShowType,
                                                 String hotListTitle, String detailUrl, String hotListId) {
        HalfScreenCoverViewBean coverViewBean = new HalfScreenCoverViewBean();
        coverViewBean.docId = newsBean.docId;
        coverViewBean.url = newsBean.url;
        coverViewBean.isTopic = isTopic;
        coverViewBean.topicTitle = topicTitle;
        coverViewBean.imageUrl = newsBean.getImageUrl();
        coverViewBean.rankNum = rankNum;
        coverViewBean.watchNum = watchCount;
        coverViewBean.newsTitle = newsBean.title;
        coverViewBean.authorName = newsBean.from;
        coverViewBean.updateTime = newsBean.postTime;
        // The int comment count widens to long, so no value is lost.
        coverViewBean.commentCounts = newsBean.commentCounts;
        coverViewBean.normalNewsShowType = normalNewsShowType;
        coverViewBean.newsType = newsBean.newsType;
        coverViewBean.source = newsBean.source;
        coverViewBean.shareUrl = newsBean.shareUrl;
        coverViewBean.userBehaviorReportUrl = newsBean.userBehaviorReportUrl;
        coverViewBean.newsAbstract = newsBean.abstracts;
        // Takes isVideo() rather than the raw flag, so newsType 8 or 9 stores false.
        coverViewBean.isVideo = newsBean.isVideo();
        // Author id and avatar stay null when the news bean has no author.
        if (newsBean.author != null) {
            coverViewBean.authorId = newsBean.author.uid;
            coverViewBean.authorImg = newsBean.author.avatarUrl;
        }
        coverViewBean.moduleTitle = newsBean.moduleTitle;
        coverViewBean.hotListTitle = hotListTitle;
        coverViewBean.detailUrl = detailUrl;
        coverViewBean.hotListId = hotListId;
        coverViewBean.traceId = newsBean.traceId;
        coverViewBean.newsNumber = newsBean.newsNumber;
        return coverViewBean;
    }
}
