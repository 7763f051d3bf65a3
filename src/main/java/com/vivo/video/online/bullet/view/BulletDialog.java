/*
 * Dialog for one bullet comment that lets the user like it, unlike it or report it. The host must
 * call setBullet before the views are built, because onInitViews reads the item for the text,
 * count and icon state. setVideo must also be called before the report area is tapped. The like
 * icon calls back into onLike and onUnlike. These flip the item's like status, start a signed POST
 * to the liked or disliked endpoint, update the count locally without waiting for the reply, and
 * close the dialog. On every dismissal the listener receives the same item, so the caller sees its
 * new status and count.
 */
package com.vivo.video.online.bullet.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.online.R;
import com.vivo.video.online.accusation.AccusationManager;
import com.vivo.video.online.bullet.callback.BulletDismissListener;
import com.vivo.video.online.bullet.callback.BulletLikeListener;
import com.vivo.video.online.bullet.model.Bullet;
import com.vivo.video.online.bullet.model.BulletListModel;
import com.vivo.video.online.bullet.model.BulletLikeInput;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.accusation.AccusationReportBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.ReportSmallVideoDisLikeVideoClickBean;

/**
 * 弹幕点赞对话框
 */
public class BulletDialog extends BaseDialogFragment implements BulletLikeListener {

    /**
     * 赞请求
     */
    public static final UrlConfig likeConfig =
            new UrlConfig(BulletListModel.BASE_URL + "/bullet/liked").usePost().setSign().build();
    /**
     * 取消赞请求
     */
    public static final UrlConfig dislikeConfig =
            new UrlConfig(BulletListModel.BASE_URL + "/bullet/disliked").usePost().setSign().build();

    private TextView bulletText;
    private CommonIconView likeIcon;
    private LinearLayout accusationLayout;
    /**
     * Optional; told on every dismissal, including those caused by the like handlers and the
     * report click.
     */
    private BulletDismissListener listener;
    /**
     * Supplies ids for like requests, reports and trace events; when null, like inputs are built
     * empty and the like trace events are skipped.
     */
    private OnlineVideo video;
    /**
     * Set through setBullet and changed in place by the like handlers, so anyone holding the same
     * item sees those changes.
     */
    private BulletItem bullet;
    private TextView likeCount;

    /**
     * 设置视频
     *
     * @param video 视频
     */
    public void setVideo(OnlineVideo video) {
        this.video = video;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.online_bullet_dialog_layout;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        bulletText = (TextView) findView(R.id.bullet_text);
        likeIcon = (CommonIconView) findView(R.id.like_icon);
        likeCount = (TextView) findView(R.id.like_cnt);

        // Without a bullet the method stops before wiring the like icon and the report area, so
        // they stay inert.
        if (bullet == null) {
            return;
        }

        bulletText.setText(bullet.e);
        // false shows the stored count as it is, without the one-step change applied after a tap.
        updateLikeState(bullet, false);

        likeIcon.setAnimRawFile(R.raw.anim_bullet_like);
        // The icon starts in its liked state only when the status is exactly 1; any other value
        // shows it unliked.
        likeIcon.setLikedFocus(bullet.getLikeStatus() == 1);
        // Taps on the icon come back through onLike and onUnlike below.
        likeIcon.setLikeListener(this);

        accusationLayout = (LinearLayout) findView(R.id.accusation_layout);
        accusationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video is read at click time, so setVideo must have been called by then.
                String videoId = video.videoId;
                int videoRelateType = video.type;
                int videoType = video.videoType;
                // 被举报弹幕或评论的内容
                String content = bullet.bulletData.getContent();
                // 被举报弹幕或评论的id
                String targetId = bullet.bulletData.getBulletId();
                // 目标时间
                long targetTime = bullet.bulletData.getBulletTime();
                // 被举报者openID
                String reportId = bullet.bulletData.getOpenid();
                // contentType 1 goes through the comment report path with an extra true flag;
                // every other value goes through the bullet report path.
                if (bullet.bulletData.contentType == 1) {
                    AccusationManager.reportComment(getContext(), 0,
                            videoId, content, videoRelateType, videoType,
                            targetId, targetTime, reportId, "", true);
                } else {
                    AccusationManager.reportBullet(getContext(), 0,
                            videoId, content, videoRelateType, videoType,
                            targetId, targetTime, reportId, "");
                }
                // The trace event records the reported user, the video and the target id, and then
                // the dialog closes.
                ReportFacade.onTraceDelayEvent("195|001|01|051",
                        new AccusationReportBean("3", reportId, videoId, 2, targetId));
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * 构建点赞信息
     *
     * @param danmaku 弹幕
     * @return 点赞信息
     */
    private BulletLikeInput buildLikeInput(BulletItem danmaku) {
        // Any missing piece yields a default-constructed input, so callers always get a non-null
        // object.
        if (danmaku == null || video == null || danmaku.getBullet() == null) {
            return new BulletLikeInput();
        }
        Bullet bullet = danmaku.getBullet();
        // Ids and types come from the video; content type, id and send time come from the bullet.
        // Whether it is a like or an unlike is carried by the endpoint the caller posts to, not by
        // this input.
        return new BulletLikeInput(video.getVideoId(), video.getVideoType(),
                bullet.getContentType(), bullet.getBulletId(), video.getType(),
                bullet.getSendTime());
    }

    /**
     * Uses the status the caller has already set: 1 means liked, anything else unliked. With
     * changeCount true the stored count first moves by one. For example, liked with 41 becomes 42
     * and shows in compact form, while unliked with 0 stays 0 because the decrement is floored.
     * Every caller passes the bullet field, so the count read for display is the one just written.
     */
    private void updateLikeState(BulletItem danmaku, boolean changeCount) {
        // Also covers calls made before onInitViews has found the count view.
        if (bullet == null || likeCount == null) {
            return;
        }

        if (bullet.getLikeStatus() == 1) {
            if (changeCount) {
                bullet.setLikeCount(bullet.getLikeCount() + 1);
            }
            likeCount.setText(VideoFormat.formatCompactCountStandard(danmaku.getLikeCount()));
        } else {
            if (changeCount) {
                long l = bullet.getLikeCount() - 1 > 0 ? bullet.getLikeCount() - 1 : 0;
                bullet.setLikeCount(l);
            }
            // Unliked items show the generic like label instead of a number, whatever their count.
            likeCount.setText(R.string.online_bullet_like);
        }
    }

    /**
     * 设置弹幕
     *
     * @param bullet 弹幕
     */
    public void setBullet(BulletItem bullet) {
        // A null argument is ignored, so any item set earlier is kept.
        if (bullet == null) {
            return;
        }
        this.bullet = bullet;
    }

    @Override
    public void onLike() {
        // The trace event uses flag "1" for a like and is skipped when no video is set.
        if (video != null) {
            ReportFacade.onTraceDelayEvent("011|018|01|051",
                    new ReportSmallVideoDisLikeVideoClickBean(video.getVideoId(), video.getUploaderId(), "1"));
        }

        if (bullet == null) {
            Logger.error("BulletDialog", "onLike mDanmaku is null");
        }
        // The status changes before the request and the display update, because both read it.
        bullet.setLikeStatus(1);
        BulletLikeInput likeInput = buildLikeInput(bullet);
        // The request runs asynchronously; success needs no handling and failure is only logged,
        // so the local change below is never rolled back.
        EasyNet.startRequest(likeConfig,
                likeInput,
                new INetCallback<Object>() {

                    @Override
                    public void onSuccess(NetResponse<Object> response) {

                    }

                    @Override
                    public void onFailure(NetException e) {
                        Logger.error("BulletDialog", "onLike exception:" + e);
                    }
                }
        );
        // The count and label change at once, before the server answers; closing the dialog then
        // notifies the dismiss listener.
        updateLikeState(bullet, true);
        ToastUtils.showResource(R.string.online_bullet_success);
        dismissAllowingStateLoss();
    }

    @Override
    public void onUnlike() {
        if (video != null) {
            // The same event as in onLike, with flag "0" for an unlike.
            ReportFacade.onTraceDelayEvent("011|018|01|051",
                    new ReportSmallVideoDisLikeVideoClickBean(video.getVideoId(), video.getUploaderId(), "0"));
        }

        if (bullet == null) {
            Logger.error("BulletDialog", "onLike mDanmaku is null");
        }
        // Status 0 sends updateLikeState down its decrement branch.
        bullet.setLikeStatus(0);
        BulletLikeInput dislikeInput = buildLikeInput(bullet);
        // Uses the same request pattern as onLike, posted to the disliked endpoint.
        EasyNet.startRequest(dislikeConfig,
                dislikeInput,
                new INetCallback<Object>() {

                    @Override
                    public void onSuccess(NetResponse<Object> response) {

                    }

                    @Override
                    public void onFailure(NetException e) {
                        Logger.error("BulletDialog", "onCancelLike exception:" + e);
                    }
                }
        );
        updateLikeState(bullet, true);
        ToastUtils.showResource(R.string.online_bullet_failed);
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener gets the item after super has handled the dismissal; because the like
        // handlers changed this same object, the caller sees the new status and count.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(bullet);
        }
    }

    /**
     * 设置监听
     *
     * @param listener 关闭监听
     */
    public void setListener(BulletDismissListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        // Tapping outside closes the dialog, which still goes through onDismiss.
        return true;
    }

    protected boolean canCancel() {
        return true;
    }
}
