/*
 * A mutable holder for what one share action needs: the content to share, owner and video details,
 * flags for which dialog actions to show, and values passed on to reports. All fields are public
 * and filled in by callers; ShareManager.share sets only a few and leaves the rest at their
 * defaults. The non-trivial defaults are dbId -1 and needDispatchMsg, showDislike, showDownload
 * and showFavorite true. Every other field starts as zero, null or false.
 */
package com.vivo.video.share;

import android.graphics.Bitmap;

import com.vivo.video.sdk.report.inhouse.share.ReportShareParamConstant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ShareData {
    public String id;
    public long dbId = -1;
    public int type;
    public int videoType;
    public String title;
    public String description;
    public String url;
    /**
     * ShareHandleAsyncTask scales this into a thumbnail. If it is null or recycled, the share goes
     * ahead without an image.
     */
    public Bitmap screenshot;
    public String picPath;
    public boolean isSharePic;
    public String adDislikeUrl;
    public List<NegativeFeedbackItem> ntFeedbackList;
    public boolean needDispatchMsg = true;
    public boolean needFeedDelete;
    public boolean showDislike = true;

    /**
     * ShareType and ShareTabType are source-retained, so only the compiler and lint see them;
     * nothing checks these ints at run time.
     */
    @ShareData.ShareType
    public int shareType;
    @ShareData.ShareTabType
    public int tab;
    public String upId;

    @ReportShareParamConstant.NegativeEnterFrom.EnterFromType
    public int enterFrom;

    public String communicationId;
    public String shareSource;
    public String ownerAvatar;
    public String ownerName;
    public String videoSource;
    public String videoObject;
    public String videoName;
    public String videoActor;
    public String videoDirector;
    /**
     * ShareDetailDialog passes this to new Date, so it is read as milliseconds since the epoch. A
     * value of 0 shows the epoch day.
     */
    public long publishTime;
    public long playCount;
    /**
     * Formatted by FormatUtils.formatDuration in the detail dialog.
     */
    public float playDuration;
    public String videoTag;
    public String limitation;
    public String videoTypeName;
    public String coverUrl;
    public String userId;
    public String userName;
    public String videoPlayUrl;
    public long createTime;

    public String shareExtra;
    public String requestId;
    public String feedbackTag;

    public int pageIndex;
    public int pageSize;

    /** Where the share was opened from (list, detail, full screen, ...), as the reports count it. */
    public int shareScene;
    public int reportFrom;
    public String reportModule;
    public int reportPosition;
    public String ugcVideoId;
    public String uploaderName;
    public String workId;

    // Set by the video pages for their own share entries.
    public Bitmap bitmap;
    public Bitmap cover;
    public String desc;
    public int bizType;
    public int contentType;
    public int entrance;
    public int entryFrom;
    public long followedCount;
    public int from;
    public int fromPage;
    public int onlineType;
    public int sceneType;
    public int shareChannel;
    public int shareFlags;
    public int shareFrom;
    public int shareMode;
    public int sharePosition;
    public int sourceFrom;
    public int sourceType;
    public String posId;
    public String videoCover;
    public boolean showDownload = true;
    public boolean showExtraActions;
    public boolean showFavorite = true;

    /**
     * 101 video, 102 ad, 103 operation item, 107 web page, 108 anchor; others are plain links.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
    }

    /**
     * The tab the shared item was shown in.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareTabType {
    }

    /**
     * Covers only the first group of fields, from id to enterFrom, and labels them with m-prefixed
     * names that differ from the field names.
     */
    @Override
    public String toString() {
        return "ShareData{" +
                "id='" + id + '\'' +
                ", mDbId=" + dbId +
                ", mType=" + type +
                ", mVideoType=" + videoType +
                ", mTitle='" + title + '\'' +
                ", mDescription='" + description + '\'' +
                ", mUrl='" + url + '\'' +
                ", mScreenshot=" + screenshot +
                ", mPicPath='" + picPath + '\'' +
                ", mIsSharePic=" + isSharePic +
                ", mAdDislikeUrl='" + adDislikeUrl + '\'' +
                ", mNtFeedbackList=" + ntFeedbackList +
                ", mNeedDispatchMsg=" + needDispatchMsg +
                ", mNeedFeedDelete=" + needFeedDelete +
                ", mShowDislike=" + showDislike +
                ", mShareType=" + shareType +
                ", mTab=" + tab +
                ", mUpId='" + upId + '\'' +
                ", mEnterFrom=" + enterFrom +
                '}';
    }
}
