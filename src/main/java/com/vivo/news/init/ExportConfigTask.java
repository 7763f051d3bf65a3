/*
 * Configures ExportManager at startup with resource ids, share strings and this object as its
 * online callback, and implements two callbacks. In onVideoRemoved a MineDbVideo is turned into a
 * MyHistoryInfo record, and the record is written on a background thread. In onInterestUpdated the
 * author data is copied into an UpInfo and passed to the followed-ups model as a follow or an
 * unfollow.
 */
package com.vivo.news.init;

import android.content.Context;

import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.news.R;
import com.vivo.news.base.utils.DeviceIdUtils;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfoDaoManager;
import com.vivo.video.export.ExportManager;
import com.vivo.video.online.InterestCallback;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.storage.MineDbVideo;

import java.util.ArrayList;
import java.util.List;

public class ExportConfigTask extends InitTask implements InterestCallback {
    @Override
    public void doInit(Context context) {
        ExportManager.getInstance().initComment(context, false);
        // Each value is passed as is; the kind of resource given (color, style, drawable, layout)
        // comes from the id here, not from the setter's name.
        ExportManager.getInstance().setCommentLikeCount(R.color.hotnews_app_theme_color);
        ExportManager.getInstance().setShareAppKey("YOUR_WECHAT_APP_ID");
        ExportManager.getInstance().setShareToken("YOUR_SHARE_APP_ID");
        ExportManager.getInstance().setShareSecret("YOUR_SHARE_APP_KEY");
        ExportManager.getInstance().setShareCount(R.style.BottomDialogStyle);
        ExportManager.getInstance().setCommentReplyCount(R.drawable.no_net_hotnews);
        ExportManager.getInstance().setCommentBarStyle(R.drawable.comment_forbidden);
        ExportManager.getInstance().setCommentShowMode(R.drawable.comment_list_close_icon);
        ExportManager.getInstance().setCommentSortType(R.drawable.ic_video_short_edit);
        ExportManager.getInstance().setCommentOpenMode(R.drawable.short_video_second_no_comment_hotnews);
        ExportManager.getInstance().setPlayerTimeout(R.drawable.hot_news_short_video_detail_back_btn);
        ExportManager.getInstance().setCommentLimit(R.drawable.small_comment_open_hotnews);
        // The same default-cover color id goes to six ad setters in a row.
        ExportManager.getInstance().setAdFreeMode(R.color.hot_new_default_cover);
        ExportManager.getInstance().setAdShowMode(R.color.hot_new_default_cover);
        ExportManager.getInstance().setAdCountMode(R.color.hot_new_default_cover);
        ExportManager.getInstance().setAdLoadMode(R.color.hot_new_default_cover);
        ExportManager.getInstance().setAdReportMode(R.color.hot_new_default_cover);
        ExportManager.getInstance().setAdRefreshMode(R.color.hot_new_default_cover);
        // Each of these four user setters receives a .json file name string.
        ExportManager.getInstance().setUserId("hot_news_pull.json");
        ExportManager.getInstance().setUserName("hot_news_refresh.json");
        ExportManager.getInstance().setUserNick("news_video_loading.json");
        ExportManager.getInstance().setUserAvatar("news_loading_more.json");
        ExportManager.getInstance().setFeedbackMode(R.layout.hot_news_online_video_load_more_view);


        //小视频播放回调
        ExportManager.getInstance().setOnlineCallback(this);
        ExportManager.getInstance().setPlayerMode(R.drawable.ic_video_short_comment);
        ExportManager.getInstance().setPlayerSpeed(R.drawable.ic_video_short_share);
        // setCommentSortType is given the same drawable a second time here.
        ExportManager.getInstance().setCommentSortType(R.drawable.ic_video_short_edit);
        ExportManager.getInstance().setPlayerVolume(R.drawable.ic_bg_top_uploader);
        ExportManager.getInstance().setPlayerBrightness(R.drawable.short_video_end);
        ExportManager.getInstance().setPlayerLoop(R.raw.lottie_video_like);
        ExportManager.getInstance().setPlayerQuality(R.drawable.ic_video_comment_white);
        ExportManager.getInstance().setPlayerCache(R.drawable.hotnews_common_back_icon);
        // setPlayerTimeout is called again here with a different drawable, and this call runs
        // after the earlier one.
        ExportManager.getInstance().setPlayerTimeout(R.drawable.hotnews_common_back_icon_white);
        ExportManager.getInstance().setPlayerSubtitle(R.drawable.hotnews_interest_img);
        ExportManager.getInstance().setCommentFilter(R.drawable.ic_video_short_edit_white);
    }

    /**
     * 播放成功回调接口
     *
     * @param video 播放的视频信息
     */
    @Override
    public void onVideoRemoved(MineDbVideo video) {
        // The record is built on the calling thread, and only the database insert runs in the
        // queued task.
        MyHistoryInfo historyInfo = buildHistoryInfo(video);
        ThreadUtils.NamedRunnable task = ThreadUtils.newTask("VideoExportTask", () -> {
            MyHistoryInfoDaoManager.getInstance().addRecord(historyInfo);
            // Logged only after addRecord returns, so an exception from it skips this line.
            HotNewsLog.logVerbose("VideoExportTask", "insert history success!");
        });
        ThreadUtils.execute(task);
    }

    /**
     * Copies a MineDbVideo into a MyHistoryInfo that is marked as a video, owned by the id from
     * DeviceIdUtils.getUserIdOrDeviceId and stamped with the current time. A null video gives
     * null.
     */
    private MyHistoryInfo buildHistoryInfo(MineDbVideo video) {
        if (video == null) {
            return null;
        }

        MyHistoryInfo historyInfo = new MyHistoryInfo();

        historyInfo.setDocId(video.getVideoId());
        historyInfo.setVideo(true);
        historyInfo.setUserId(DeviceIdUtils.getUserIdOrDeviceId());
        historyInfo.setAuthorHeadImage(video.getUserIconsStr());
        historyInfo.setAuthorId(video.getUploaderId());
        historyInfo.setAuthorNickName(video.getNickname());
        MineDbVideo.Basic basic = video.getBasic();
        // Without a basic block, title and duration are left unset.
        if (basic != null) {
            historyInfo.setTitle(basic.getTitle());
            historyInfo.setVideoDuration(basic.getDuration());
        }
        historyInfo.setPublishTime(video.getPublishTime());
        historyInfo.setAddHistoryTime(System.currentTimeMillis());
        historyInfo.setVideoWatchCount(video.getPlayCount());
        List<MineDbVideo.Cover> cover = video.getCover();
        // Only the first cover's url is kept: three covers give a one-element list. With no covers
        // setImages is never called, so no empty list is stored.
        if (cover != null && cover.size() > 0) {
            List<String> images = new ArrayList<>();
            images.add(cover.get(0).url);
            historyInfo.setImages(images);
        }
        historyInfo.setVideoType(video.getVideoType());
        historyInfo.setCommentCounts(video.getCommentCount());
        historyInfo.setSource(video.getPartnerId());
        // Every record built here gets the fixed server type string "2".
        historyInfo.setServerType("2");
        historyInfo.setShareUrl(video.getShareUrl());
        // The video type is set twice: setVideoType takes the getter result and setNewsType takes
        // the public field.
        historyInfo.setNewsType(video.videoType);
        return historyInfo;
    }

    /**
     * 关注状态改变
     *
     * @param upData 被关注的作者信息
     * @param follow 关注状态
     */
    @Override
    public void onInterestUpdated(InterestUpData upData, boolean follow) {
        // A fresh UpInfo is built for every change, with source 2.
        // upData must not be null, because its fields are read directly.
        UpInfo upInfo = new UpInfo();
        // The state and the model call below are both chosen by the same flag, so they always
        // agree.
        upInfo.followState = follow ? FollowState.FOLLOW_SUC : FollowState.CANCELLING_FOLLOW_SUC;
        // UpInfo keeps these under its own names: id uid, name uname, home page homePage, fans
        // subscribeCount, introduction description, and the source code (2) cpSource.
        upInfo.uid = upData.upId;
        upInfo.uname = upData.upName;
        upInfo.avatarUrl = upData.avatarUrl;
        upInfo.cpSource = 2;
        upInfo.homePage = upData.homepageUrl;
        upInfo.subscribeCount = upData.followerCount;
        upInfo.description = upData.desc;
        // For example, follow true gives FOLLOW_SUC and onFollowSuccess, and follow false gives
        // CANCELLING_FOLLOW_SUC and onCancelSuccess.
        if (follow) {
            UpsFollowedModel.getInstance().onFollowSuccess(upInfo);
        } else {
            UpsFollowedModel.getInstance().onCancelSuccess(upInfo);
        }
    }
}
