/*
 * Holds one hot-list news item as public fields and derives video view models from it. isVideo()
 * decides whether the item counts as a video, and both transform methods return null when it does
 * not. Otherwise each method builds its target once from the bean's current fields, caches it in a
 * transient field and returns that same object on later calls. getImageUrl() supplies the cover
 * here and in HotNewsDetailConverter and HalfScreenCoverViewBean.
 */
package com.vivo.news.hotspot.data;

import android.support.annotation.Keep;

import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.util.FeedsUtils;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.news.home.portrait.model.CoverVideoVertical;
import com.vivo.news.hotspot.ui.widget.richtext.RichText;

import java.util.List;

/**
 * 热点榜新闻实体
 */
@Keep
public class HotSpotNormalNewsBean{
    public String title;
    public String backup;
    public int type;
    public String url;
    /**是否展示分隔线**/
    public boolean isShowSplitLine = true;
    public int newsType;
    public int source;
    public String from;
    public String docId;
    public long postTime;

    public int diggCount;
    public int buryCount;
    public int commentCounts;
    public int likeCounts;
    public int shareCounts;

    public String mainTitle;
    public String leftSubTitle;
    public String rightSubTitle;
    public String labelImage;
    public String label;

    /**
     * Only the first entry is read here, through getImageUrl(); no method in this class reads the
     * single image field below.
     */
    public List<String> images;
    public String image;
    /**
     * Private; other code reads it only through isVideo(), which returns false for newsType 8 or 9
     * even when this flag is true.
     */
    private boolean video;

    public int urlType;
    public String videoDetailUrl;
    //是否是置顶的新闻
    public boolean stick;

    //图片展现方式
    public int imageType;
    public RichText richTextObject;
    public String richText;
    public String commentUrl;
    public String content;
    public String originalCoverImage;

    public boolean isRead;

    //视频是否直接进入播放
    public boolean directPlay;
    //视频沉浸式自动播放
    public boolean immersivePlay;
    //新闻/视频播放次数
    public long videoWatchCount;
    public long videoDuration;
    public String videoId;
    public UpInfo author;

    public String shareUrl;
    //报风险url
    public String reportUrl;
    public String abstracts;

    public String traceId;
    public float heightWidthRatio;
    public String moduleTitle;
    public int newsNumber;
    public String userBehaviorReportUrl;
    public int npsLastClickPosition = -1;
    public int dislikeType;

    public String hotListId;
    public String hotListTitle;
    public String hotListDetailUrl;

    public static int NPS_NEWS_TYPE = 12;


    /**
     * Caches for the transform methods; transient, so Gson by default and Java serialization skip
     * them, and a deserialized bean starts with both null.
     */
    public transient CoverVideoVertical videoVertical;
    public transient FeedsVideoItem articleVideoItem;

    /**
     * Example: newsType 9 with video true gives false, so both transform methods return null for
     * that item; any other newsType returns the flag as stored.
     */
    public boolean isVideo() {
        if (newsType == 8 || newsType == 9) {
            return false;
        }
        return video;
    }

    /**
     * Returns null for a null list and for an empty one, so callers must handle null; images [a,
     * b] gives a.
     */
    public String getImageUrl() {
        if (images != null && images.size() > 0) {
            return images.get(0);
        }
        return null;
    }

    /**
     * Built only once, so later changes to this bean's fields never reach the cached object; every
     * caller gets the same instance and sees edits made through any other.
     */
    public CoverVideoVertical transform2videoVertical() {
        if (!isVideo()) {
            return null;
        }
        if (videoVertical == null) {
            videoVertical = new CoverVideoVertical();
            videoVertical.setHotListId(hotListId);
            videoVertical.setHotListTitle(hotListTitle);
            videoVertical.setHotListDetailUrl(hotListDetailUrl);
            videoVertical.docId = docId;
            videoVertical.source = source;
            videoVertical.title = title;
            videoVertical.videoId = videoId;
            videoVertical.url = url;
            videoVertical.setCommentUrl(commentUrl);
            videoVertical.commentCount = commentCounts;
            videoVertical.setAuthorNickname(from);
            videoVertical.userBehaviorReportUrl = userBehaviorReportUrl;
            // Stored as the raw number in text, so 125 becomes "125"; the article video item below
            // gets formatted text instead.
            videoVertical.videoDuration = String.valueOf(videoDuration);
            videoVertical.images = getImageUrl();
            videoVertical.originalCoverImage = originalCoverImage;
            // Takes the raw flag, which must be true here because the isVideo() check above
            // passed.
            videoVertical.setVideo(video);
            videoVertical.setShareUrl(shareUrl);
            videoVertical.setShareCounts(shareCounts);
            videoVertical.setLikeCounts(likeCounts);
            videoVertical.setNewsAbstract(abstracts);
            videoVertical.postTime = postTime;
            videoVertical.mUpInfo = author;
            videoVertical.serverNewsType = newsType;
            videoVertical.traceId = traceId;
        }
        return videoVertical;
    }

    /**
     * Follows the same null rule and lazy caching as transform2videoVertical, but keeps its own
     * cache, so the two results share no object.
     */
    public FeedsVideoItem transform2ArticleVideoItem() {
        if (!isVideo()) return null ;
        if(articleVideoItem == null) {
            //转换成articlevideoItem
            articleVideoItem = new FeedsVideoItem();
            // VideoData keeps the item's fields under other names, filled as
            // FeedsVideoItem.fromFollowBean fills them: the video id as title, the title as
            // subtitle, the duration text as source, the play count as publish time, the source
            // code as quality level, the doc id as cover url and the cover image as tag.
            articleVideoItem.setTitle(videoId);
            articleVideoItem.setSubtitle(title);
            articleVideoItem.setSource(FeedsUtils.formatDuration(String.valueOf(videoDuration)));
            articleVideoItem.setPublishTime(String.valueOf(videoWatchCount));
            articleVideoItem.setQualityLevel(source);
            articleVideoItem.setTag(getImageUrl());
            articleVideoItem.setVideoType(7);
            articleVideoItem.setCoverUrl(docId);
            articleVideoItem.setNpsType(2);
        }
        return articleVideoItem;
    }
}
