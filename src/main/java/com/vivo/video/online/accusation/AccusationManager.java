/*
 * Entry point for reporting a video, comment, reply or bullet. Each reportX method packs its
 * arguments into a fresh AccusationData and sets reportType: 0 or 1 for videos, 2 for a comment, 3
 * for a reply, 4 for a bullet. It then loads the matching reason list from getTitles and passes
 * everything to showDialog, which picks a bottom dialog or a popup by accusationStyle. The chosen
 * UI later calls submitRequest with the user's picks and any remark, and the request endpoint also
 * follows reportType. The host app variant, read from HostApp, changes which dialog, reason list
 * and video endpoint are used.
 */
package com.vivo.video.online.accusation;

import android.content.Context;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.ui.view.popupview.PopupViewBuilder;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.online.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报信息管理类，启动举报dialog，提交举报数据请求
 */
public class AccusationManager {
    /**
     * Last popup opened by showDialog in popup style. It stays null until one is shown and is only
     * replaced, never cleared, in this class.
     */
    public static ShortFullScreenAccusationPopupView sPopupView;

    public static ShortFullScreenAccusationPopupView getPopupView() {
        return sPopupView;
    }

    /**
     * Style 0 opens a bottom dialog: AccusationDialog in the Kaixinkan host,
     * BottomAccusationDialog otherwise. Any other style opens a popup that ignores outside touches
     * but closes on back and draws a shadow behind it.
     */
    private static void showDialog(Context context, int accusationStyle, AccusationData data) {
        if (accusationStyle == 0) {
            // 底部举报对话框
            if (HostApp.isKaixinkan()) {
                AccusationDialog accusationDialog = new AccusationDialog(context, data);
                accusationDialog.show();
            } else {
                BottomAccusationDialog dialog = new BottomAccusationDialog(context, data);
                dialog.show();
            }
        } else {
            // Popup 风格
            ShortFullScreenAccusationPopupView popup = new ShortFullScreenAccusationPopupView(context, data);
            PopupViewBuilder.with(context).setDismissOnTouchOutside(false)
                    .setDismissOnBackPressed(true).setHasShadowBg(true).asCustom(popup).show();
            // Stored after show() so getPopupView returns the newest popup.
            sPopupView = popup;
        }
    }

    /**
     * 举报视频API
     */
    public static void reportVideo(Context context, int accusationStyle, long commentId, String videoId, int feedPosition,
                                   int modelType, String feedsAct, boolean anonymous, boolean isShortVideo, String userId, String pageTag
            , String channelId, String channelName, int count, String source, String url, int indexInTagPage) {
        // Fields are filled by position rather than by name. commentId goes to itemId, pageTag to
        // beReportUserId, channelId to videoCoverUrl and channelName to source. submitRequest and
        // the reporter read them under those field names.
        AccusationData data = new AccusationData();
        data.itemId = commentId;
        data.videoId = videoId;
        data.type = feedPosition;
        data.videoType = modelType;
        data.feedsAct = feedsAct;
        data.anonymous = anonymous;
        data.beReportOpenid = userId;
        data.isShortVideo = isShortVideo;
        data.beReportUserId = pageTag;
        data.videoCoverUrl = channelId;
        data.source = channelName;
        data.count = count;
        data.ugcSource = source;
        data.url = url;
        data.indexInTagPage = indexInTagPage;

        // Model type 2 becomes report type 1 and everything else becomes 0. For example, modelType
        // 1 in a non-Kaixinkan host gives 0 and the short-video reason list.
        if (modelType == 2) {
            data.reportType = 1;
        } else {
            data.reportType = 0;
        }

        // The Kaixinkan host always uses type 1, which keeps the report on the video path in both
        // submitRequest and AccusationReporter.
        if (HostApp.isKaixinkan()) {
            data.reportType = 1;
        }
        data.titles = getTitles(data.reportType);
        showDialog(context, accusationStyle, data);
    }

    public static void reportComment(
            Context context,
            int accusationStyle,
            String videoId,
            String commentAuthorId,
            int feedPosition,
            int modelType,
            String commentId,
            long commentPublishTime,
            String userId,
            String userName,
            boolean isTiqen) {

        AccusationData data = new AccusationData();
        data.videoId = videoId;
        data.type = feedPosition;
        data.videoType = modelType;
        // The author id argument is stored in content, which submitRequest sends as the request
        // content.
        data.content = commentAuthorId;
        data.commentId = commentId;
        data.publishTime = commentPublishTime;
        data.beReportOpenid = userId;
        data.beReportNickname = userName;
        data.reportType = 2;
        data.titles = getTitles(data.reportType);
        // Read by AccusationReporter, where it switches the comment's analytics type code to "29".
        data.isTiqen = isTiqen;
        showDialog(context, accusationStyle, data);
    }

    public static void reportReply(
            Context context,
            int accusationStyle,
            String videoId,
            String replyAuthorId,
            int feedPosition,
            int modelType,
            String replayId,
            int replyType,
            long commentPublishTime,
            String userId,
            String userName) {

        AccusationData data = new AccusationData();
        data.videoId = videoId;
        data.type = feedPosition;
        data.videoType = modelType;
        // As with comments, the reply author id goes into content, and replyType is sent with the
        // request as given.
        data.content = replyAuthorId;
        data.replyId = replayId;
        data.replyType = replyType;
        data.publishTime = commentPublishTime;
        data.beReportOpenid = userId;
        data.beReportNickname = userName;
        data.reportType = 3;
        data.titles = getTitles(data.reportType);
        showDialog(context, accusationStyle, data);
    }

    public static void reportBullet(
            Context context,
            int accusationStyle,
            String videoId,
            String bulletAuthorId,
            int feedPosition,
            int modelType,
            String bulletId,
            long commentPublishTime,
            String userId,
            String userName) {

        AccusationData data = new AccusationData();
        data.videoId = videoId;
        data.type = feedPosition;
        data.videoType = modelType;
        data.content = bulletAuthorId;
        data.bulletId = bulletId;
        data.publishTime = commentPublishTime;
        data.beReportOpenid = userId;
        data.beReportNickname = userName;
        // Bullet reports share the comment reason list in getTitles.
        data.reportType = 4;
        data.titles = getTitles(data.reportType);
        showDialog(context, accusationStyle, data);
    }

    /**
     * Sends the network request for a report; content is the user's remark, empty when sent from
     * the reason list. Selected titles are joined with ";" and no trailing separator, so ["A",
     * "B", "C"] becomes "A;B;C". A null or empty selection gives an empty string. The reporter's
     * own nickname and avatar come from AccountManager.
     */
    public static void submitRequest(AccusationData data, String content) {
        StringBuilder sb = new StringBuilder();
        if (!EmptyUtils.isCollectionEmpty(data.selectedTitles)) {
            // 有选中举报数据，组装数据内容
            for (int i = 0; i < data.selectedTitles.size(); i++) {
                if (i == data.selectedTitles.size() - 1) {
                    sb.append(data.selectedTitles.get(i).getTitle());
                } else {
                    sb.append(data.selectedTitles.get(i).getTitle() + ";");
                }
            }
        }
        // 根据举报类型提交
        AccusationRequestInput result = new AccusationRequestInput();
        result.setNickName(AccountManager.getAccountInfo().getNickName());
        result.setAvatar(AccountManager.getAccountInfo().getAvatar());
        result.setVideoId(data.videoId);
        result.setContent(data.content);
        result.setVideoType(data.videoType);
        result.setType(data.type);
        result.setCommentId(data.commentId);
        result.setPublishTime(data.publishTime);
        result.setReplyId(data.replyId);
        result.setReplyType(data.replyType);
        result.setBulletId(data.bulletId);
        result.setBeReportOpenid(data.beReportOpenid);
        result.setBeReportNickname(data.beReportNickname);
        result.setReportCategories(sb.toString());
        result.setRemark(content);
        result.setBeReportUserId(data.beReportUserId);
        result.setVideoCoverUrl(data.videoCoverUrl);
        result.setSource(data.source);

        UrlConfig urlConfig = null;
        // Types 0 and 1 share the video endpoint, split only by host. Types 2, 3 and 4 map to the
        // comment, reply and bullet endpoints, and any other value selects none.
        switch (data.reportType) {
            case 0:
            case 1:
                if (HostApp.isKaixinkan()) {
                    urlConfig = AccusationUrlConfig.videoApiReportConfig;
                } else {
                    urlConfig = AccusationUrlConfig.videoReportConfig;
                }
                break;
            case 2:
                urlConfig = AccusationUrlConfig.commentReportConfig;
                break;
            case 3:
                urlConfig = AccusationUrlConfig.replyReportConfig;
                break;
            case 4:
                urlConfig = AccusationUrlConfig.bulletReportConfig;
                break;
            default:
                break;
        }
        // The callback only shows toasts. A non-null response shows the success message whatever
        // its code, and a failure shows the network error.
        EasyNet.startRequest(urlConfig, result, new INetCallback<AccusationRequestOutput>() {
            @Override
            public void onSuccess(NetResponse<AccusationRequestOutput> response) {
                if (response == null) {
                    return;
                }
                response.getCode();
                ToastUtils.showResource(R.string.accusation_success);
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtils.showResource(R.string.net_error);
            }
        });
    }

    /**
     * 加载举报数据，不同举报类型：视频、评论、回复、弹幕，显示不同的举报理由
     */
    public static List<AccusationTitleData> getTitles(int type) {
        // Builds a fresh list on each call, with one AccusationTitleData per string of the chosen
        // array. Selection flags set on one report's list therefore start cleared on the next.
        List<AccusationTitleData> maxTitleData = new ArrayList<>();
        // In the Kaixinkan host the type is ignored and the UGC reason list is used.
        if (HostApp.isKaixinkan()) {
            String[] maxTitle = ResourceUtils.getStringArray2(R.array.ugc_video_accusation_tips);
            for (int i = 0; i < maxTitle.length; i++) {
                AccusationTitleData mContentItems = new AccusationTitleData(maxTitle[i]);
                maxTitleData.add(mContentItems);
            }
            return maxTitleData;
        }

        // Comments, replies and bullets share one list; an unknown type returns an empty list.
        switch (type) {
            case 2:
            case 3:
            case 4:
                String[] contentRes = ResourceUtils.getStringArray2(R.array.comment_accusation_tips);
                for (int i = 0; i < contentRes.length; i++) {
                    AccusationTitleData mContentItems = new AccusationTitleData(contentRes[i]);
                    maxTitleData.add(mContentItems);
                }
                break;
            case 0:
                String[] maxTitle = ResourceUtils.getStringArray2(R.array.short_video_accusation_tips);
                for (int i = 0; i < maxTitle.length; i++) {
                    AccusationTitleData mContentItems = new AccusationTitleData(maxTitle[i]);
                    maxTitleData.add(mContentItems);
                }
                break;
            case 1:
                int res = R.array.small_video_accusation_tips;
                // The News host uses its own small-video reasons.
                if (HostApp.isNews()) {
                    res = R.array.small_video_accusation_tips_hotnews;
                }
                String[] contentItemsRes = ResourceUtils.getStringArray2(res);
                for (int i = 0; i < contentItemsRes.length; i++) {
                    AccusationTitleData mContentItems = new AccusationTitleData(contentItemsRes[i]);
                    maxTitleData.add(mContentItems);
                }
                break;
            default:
                break;
        }
        return maxTitleData;
    }

}
