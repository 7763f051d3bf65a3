/*
 * Carries the fields sent when committing a collection mark. The two generate methods build it
 * from either an UpNewsBean or a TinyVideoItem. transfer copies the same data into a MyHistoryInfo
 * record. transform packs it into a ProtraitCommentInfo and stores that object back on the input
 * through mHotNewsCommentParams. Fields a builder leaves unset keep their Java defaults of null, 0
 * or false.
 */
package com.vivo.news.detailpage.network.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.vivo.browser.feeds.article.VideoType;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.hotnews.model.ProtraitCommentInfo;
import com.vivo.browser.feeds.util.ArticleUtils;
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;
import com.vivo.news.base.net.JsonHelper;
import com.vivo.news.base.utils.DeviceIdUtils;
import com.vivo.news.home.detail.util.ImageJsonUtils;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;

@Keep
public class MarkCommitInput {

    public String url;
    public String title;
    public String authorHeadImage;
    public String authorHomePage;
    public long commentCounts;
    public String images;
    public boolean isVideo;
    /**
     * The builders set this only for videos, so non-video input keeps 0.
     */
    @VideoType.VideoTypeDef
    public int videoType;
    public String videoId;
    public int videoWatchCount;
    public long videoDuration;

    public long videoLikeCount;
    public long videoShareCount;

    public String videoDetailUrl;
    public String shareUrl;
    public String userBehaviorReportUrl;
    public String commentUrl;

    public String newsAbstract;

    public String channelId;
    public String channelName;
    public String authorId;
    public String authorNickName;
    /**
     * 发稿时间
     */
    public long postTime;
    public int source;
    public String serverType;
    public String docId;

    public int featureUpgrateVersion;

    public int newsType;

    /**
     * Builds a fresh MyHistoryInfo from this input. The history time is the current wall-clock
     * time, and the user id comes from DeviceIdUtils. The images JSON string is parsed back by
     * ImageJsonUtils into the record's image form.
     */
    public static MyHistoryInfo transfer(MarkCommitInput in) {
        MyHistoryInfo infoForInsert = new MyHistoryInfo();
        infoForInsert.setChannelId(in.channelId);
        infoForInsert.setChannelName(in.channelName);
        infoForInsert.setUserId(DeviceIdUtils.getUserIdOrDeviceId());
        infoForInsert.setAuthorId(in.authorId);
        infoForInsert.setAuthorNickName(in.authorNickName);
        infoForInsert.setAuthorHeadImage(in.authorHeadImage);
        infoForInsert.setPublishTime(in.postTime);
        infoForInsert.setSource(in.source);
        infoForInsert.setServerType(in.serverType);
        infoForInsert.setDocId(in.docId);
        infoForInsert.setTitle(in.title);
        infoForInsert.setUrl(in.url);
        infoForInsert.setImages(ImageJsonUtils.parseImages(in.images));
        infoForInsert.setVideoId(in.videoId);
        infoForInsert.setVideoWatchCount(in.videoWatchCount);
        infoForInsert.setVideoDuration(in.videoDuration);
        infoForInsert.setCommentCounts(in.commentCounts);
        infoForInsert.setVideo(in.isVideo);
        infoForInsert.setAddHistoryTime(System.currentTimeMillis());
        // A null or empty abstract falls back to the title, so the record always gets some summary
        // text when a title exists.
        infoForInsert.setNewsAbstract(TextUtils.isEmpty(in.newsAbstract) ? in.title : in.newsAbstract);
        infoForInsert.setShareUrl(in.shareUrl);
        infoForInsert.setUserBehaviorReportUrl(in.userBehaviorReportUrl);
        infoForInsert.setNewsType(in.newsType);
        infoForInsert.setVideoType(in.videoType);
        return infoForInsert;
    }

    /**
     * Reuses the given comment object, or creates one when it is null, then copies the mark fields
     * into its setters as listed below. The same instance is also kept on
     * in.mHotNewsCommentParams, so the input and the returned object refer to one object.
     * channelId and tab land in location and extra.
     */
    public static ProtraitCommentInfo transform(ProtraitCommentInfo comment, MarkCommitInput in, final String channelId, final String tab) {
        if (comment == null) {
            comment = new ProtraitCommentInfo();
        }
        comment.setSelected(in.isVideo);
        comment.setCommentId(TextUtils.isEmpty(in.newsAbstract) ? in.title : in.newsAbstract);
        comment.setContent(in.authorId);
        comment.setUserName(in.authorHeadImage);
        comment.setUserIcon(in.authorNickName);
        comment.setReplyCount(in.commentCounts);

        comment.setTimestamp((long) in.videoWatchCount);
        comment.setDuration(in.videoDuration);

        comment.setVideoType(2);

        comment.setCoverUrl(in.shareUrl);
        comment.setCityName(in.userBehaviorReportUrl);
        comment.setTitle(in.videoId);
        comment.setContentTitle(in.title);
        comment.setTag(in.images);
        comment.setSource(in.url);
        comment.setImageUrl(String.valueOf(in.source));

        comment.setLocation(channelId);
        comment.setExtra(tab);

        comment.setStatus(in.newsType);

        in.mHotNewsCommentParams = comment;

        return comment;
    }

    /**
     * Holds the object last written by transform; it stays null until transform runs on this
     * input.
     */
    public transient ProtraitCommentInfo mHotNewsCommentParams;

    /**
     * Copies an UpNewsBean into a new commit input. A null upInfo gives an empty author id,
     * nickname, avatar and home page instead of failing.
     */
    public static MarkCommitInput generatefromUpNewsBean(UpNewsBean detail) {
        MarkCommitInput commitParams = new MarkCommitInput();
        commitParams.authorId = detail.upInfo != null ? detail.upInfo.uid : "";
        commitParams.authorNickName = detail.upInfo != null ? detail.upInfo.uname : "";
        commitParams.authorHeadImage = detail.upInfo != null ? detail.upInfo.avatarUrl : "";
        // publishTime is scaled by 1000, so a stored 1500 becomes 1500000 in postTime.
        commitParams.postTime = detail.publishTime * 1000L;
        commitParams.source = detail.source;
        commitParams.serverType = detail.serverType;
        commitParams.docId = detail.docId;
        commitParams.title = detail.title;
        commitParams.images = JsonHelper.toJson(detail.images);
        commitParams.isVideo = detail.isVideo;

        // A newsType of 2 gives videoType 1, and any other newsType gives 2; non-video beans skip
        // this and keep 0.
        if (commitParams.isVideo) {
            commitParams.videoType = detail.newsType == 2 ? 1 : 2;
        }

        commitParams.commentUrl = detail.commentUrl;
        commitParams.videoId = detail.videoId;
        // The long count is cast to int, so values beyond the int range wrap around.
        commitParams.videoWatchCount = (int) detail.videoWatchCount;
        commitParams.videoDuration = detail.videoDuration;
        commitParams.videoDetailUrl = detail.videoDetailUrl;
        // The video detail URL is used only for videoType 2 when videoId and videoDetailUrl are
        // both non-empty. For example, a video with newsType 5 and both set takes videoDetailUrl.
        // A video with newsType 2 has videoType 1 and takes detail.url.
        commitParams.url = commitParams.videoType == 2 && commitParams.isVideo && !TextUtils.isEmpty(commitParams.videoId)
                && !TextUtils.isEmpty(commitParams.videoDetailUrl) ? detail.videoDetailUrl : detail.url;
        // The title doubles as the abstract on this path.
        commitParams.newsAbstract = detail.title;
        // An empty shareUrl falls back to the article url.
        commitParams.shareUrl = !TextUtils.isEmpty(detail.shareUrl) ? detail.shareUrl : detail.url;
        commitParams.commentCounts = detail.commentCounts;
        commitParams.userBehaviorReportUrl = detail.userBehaviorReportUrl;
        commitParams.videoShareCount = detail.shareCounts;
        commitParams.videoLikeCount = detail.likeCounts;
        commitParams.authorHomePage = detail.upInfo != null ? detail.upInfo.homePage : "";
        commitParams.newsType = detail.newsType;
        return commitParams;
    }

    /**
     * Builds a commit input for a vertical tiny video. It is always a video with videoType 1 and
     * serverType "1", and the author name and photo come from the item's getters.
     */
    public static MarkCommitInput generatefromVideoVertical(TinyVideoItem detail) {
        MarkCommitInput commitParams = new MarkCommitInput();
        commitParams.authorId = detail.mUpInfo != null ? detail.mUpInfo.uid : "";
        commitParams.authorNickName = detail.getAuthorNickname();
        commitParams.authorHeadImage = detail.getAuthorPhoto();
        commitParams.postTime = detail.postTime;
        commitParams.source = detail.source;
        commitParams.serverType = "1";
        commitParams.docId = detail.docId;
        commitParams.title = detail.title;
        commitParams.url = detail.url;
        commitParams.images = ArticleUtils.getFirstImage((ArticleFeed) detail);
        commitParams.isVideo = true;
        commitParams.videoType = 1;
        commitParams.commentUrl = detail.getCommentUrl();
        commitParams.videoId = detail.videoId;
        // Watch count and duration arrive as strings. Non-numeric or null text throws
        // NumberFormatException, which is swallowed and leaves the field at 0; for example, "1.2k"
        // leaves videoWatchCount at 0.
        try {
            commitParams.videoWatchCount = Integer.parseInt(detail.videoWatchCount);
        } catch (NumberFormatException ignored) {
        }
        try {
            commitParams.videoDuration = Integer.parseInt(detail.videoDuration);
        } catch (NumberFormatException ignored) {
        }
        commitParams.videoDetailUrl = detail.videoDetailUrl;
        commitParams.newsAbstract = detail.title;
        commitParams.shareUrl = detail.getShareUrl();
        commitParams.commentCounts = detail.commentCount;
        commitParams.userBehaviorReportUrl = detail.userBehaviorReportUrl;
        commitParams.videoShareCount = detail.getShareCounts();
        commitParams.videoLikeCount = detail.getLikeCounts();
        commitParams.authorHomePage = detail.mUpInfo != null ? detail.mUpInfo.homePage : "";
        // newsType comes from the item's serverNewsType.
        commitParams.newsType = detail.serverNewsType;
        return commitParams;
    }
}
