/*
 * Runs one vertical small-video detail page by linking a SmallVideoDetailView with a
 * SmallVideoDetailPageContract model. It starts and releases playback as the page becomes visible
 * or hidden, and it routes like, share, bullet and comment actions. The model reports back through
 * the PageCallback and LikeListener hooks that the constructor registers, and the controller
 * responds by rebinding the view. Actions that need an account start a login and register a static
 * LoginCallback. When that login succeeds it sets pendingLoginAction, and resumePendingAction
 * later reopens the bullet or comment editor. setPageItem must run before loadVideo or
 * showShareDialog, because both read the stored item.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.ViewCallbackProxy;
import com.vivo.video.baselibrary.preference.Pref;
import com.vivo.video.baselibrary.ui.view.popupview.BottomPopupView;
import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.internal.NetWorkManager;
import com.vivo.video.online.EarnGoldHelper;
import com.vivo.video.online.R;
import com.vivo.video.online.callback.WeakListener;
import com.vivo.video.online.bullet.model.BulletSendOutput;
import com.vivo.video.online.bullet.view.BulletEditDialog;
import com.vivo.video.online.cache.SmallVideoDataLoader;
import com.vivo.video.online.like.LikeListener;
import com.vivo.video.online.smallvideo.SmallVideoPlayStatusHolder;
import com.vivo.video.online.smallvideo.SmallVideoTabController;
import com.vivo.video.online.smallvideo.util.SmallVideoItemFactory;
import com.vivo.video.online.smallvideo.detail.containpage.SmallVideoDetailContainActivity;
import com.vivo.video.online.smallvideo.detail.detailpage.base.SmallVideoDetailView;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageContract;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageModel;
import com.vivo.video.online.smallvideo.detail.widget.SmallPlayControlView;
import com.vivo.video.online.smallvideo.holder.EmptyMarker;
import com.vivo.video.online.storage.OnlineLocalSource;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.config.PlayerConfig;
import com.vivo.video.player.model.OnlineVideoRetryModelImpl;
import com.vivo.video.player.preload.PreloadedVideos;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.alg.AlgDataManger;
import com.vivo.video.sdk.report.alg.data.AlgVideoData;
import com.vivo.video.sdk.report.inhouse.player.UgcVideoPlayerReportBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.UgcReportSmallVideoCommentBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.UgcReportSmallVideoCommentCloseBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.UgcReportSmallVideoCommentExposureBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.UgcVideoReportHelper;
import com.vivo.video.share.ShareData;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import vivo.comment.edit.CommentEditDialogFragment;
import vivo.comment.edit.model.CommentAddOutput;
import vivo.comment.edit.model.CommentDraft;
import vivo.comment.draft.DraftBoxManager;
import vivo.comment.helper.CommentTextUtils;
import vivo.comment.model.Comment;
import vivo.comment.popupview.model.CommentPopupViewItem;
import vivo.comment.popupview.presenter.CommentPopupCache;
import vivo.comment.popupview.view.SmallCommentDetailPopupView;

/**
 * Subclasses override the empty hooks onPageItemUpdated, onItemChanged, onPlayerStopped and
 * onCommentCountUpdated to react to item, like and comment-count changes without changing the
 * flows here.
 */
public class CommonVerticalController<T extends SmallVideoDetailView> implements BulletEditDialog.SendListener,
        LikeListener, ControllerListener, SmallVideoDetailPageModel.PageCallback, CommentEditDialogFragment.CommentEditCallback
        , SmallCommentDetailPopupView.CommentStateListener {

    private static final String TAG = "CommonVerticalController";
    /**
     * Preference key read by isBulletEnabled; only the stored value 1 turns the bullet editor on,
     * and a missing key reads as 0.
     */
    private static final String PREF_SMALL_BULLET_CONFIG = "SMALL_BULLET_CONFIG";

    protected T pageView;
    protected PlayControlView<? extends SmallPlayControlView> playerController;
    /**
     * Created lazily by showCommentEdit and reused on later calls; onPageVisible drops it when the
     * page is left, so a new page gets a fresh dialog.
     */
    protected CommentEditDialogFragment commentEditDialog;
    protected OnlineLocalSource onlineStorage;
    /**
     * Set by showCommentPopup and read by onCommentSent and refreshCommentPopup; stays null until
     * the popup has been opened once.
     */
    protected SmallCommentDetailPopupView commentPopupView;
    protected SmallVideoDetailPageContract pageModel;
    /**
     * Same object that setPageItem hands to the model, so pageItem and pageModel.getItem()
     * normally refer to one item.
     */
    protected SmallVideoDetailPageItem pageItem;
    /**
     * Rebuilt on every showBulletDialog call so it carries the current playback position;
     * onPageVisible clears it when the page is left.
     */
    protected BulletEditDialog bulletDialog;

    /**
     * Raised by LoginCallback after a successful login and consumed once by resumePendingAction,
     * which then clears it.
     */
    protected boolean pendingLoginAction = false;
    /**
     * Guards startPlayback against starting twice; it is set only after a player bean has been
     * built, and it is cleared when the page is hidden or by resetPlaying.
     */
    protected boolean isPlaying = false;

    private SmallVideoTabController configManager;
    /**
     * True until the first showCommentPopup call of this instance, which records the page type in
     * sCommentSource.
     */
    private boolean firstOpen = true;

    /**
     * Static, so all controllers share one login listener; each login flow removes the previous
     * one before registering its own, and only the controller that started the latest login is
     * told about it.
     */
    private static LoginCallback sLoginCallback;
    /**
     * Static comment source type that the first popup open of any controller writes; later opens
     * reuse it, so another instance's first open can overwrite it.
     */
    private static int sCommentSource;
    /**
     * Filled as a side effect of hasFragmentActivity and cast to FragmentActivity in
     * onNetworkRetry only after that check has passed.
     */
    private Context mContext;
    protected SmallVideoTabController mFeedHelper;
    /**
     * Set to true on every startPlayback call, even when the call returns early.
     */
    public boolean started = false;

    /**
     * Registers itself with the model as both like listener and page callback, so model results
     * arrive through onLikeStateChanged, onUpdated and onError.
     */
    public CommonVerticalController(T pageView, SmallVideoDetailPageContract model) {
        this.pageView = pageView;
        this.pageModel = model;
        this.pageModel.setLikeListener(this);
        this.pageModel.setCallback(this);
        onlineStorage = OnlineLocalSource.getInstance();
        configManager = SmallVideoDataLoader.getInstance();
    }

    public boolean isVideoPlaying() {
        return isPlaying;
    }


    @Override
    public void loadVideo() {
        // Without a video the page has nothing to bind yet: it asks the model for details, and the
        // result comes back through onUpdated or onError.
        OnlineVideo video = pageItem.getVideo();
        if (video == null) { // http
            Logger.i(TAG, "Item is null, load detail info from net.");
            pageModel.loadDetail();
            pageView.bindLikeState(pageItem);
        } else {
            // For page types other than 7 and 0, the video's liked value is taken from the item's
            // getWidth() before binding; types 7 and 0 keep the value the video already has.
            if (pageModel.getPageType() != 7 && pageModel.getPageType() != 0) {
                video.setUserLiked(pageItem.getWidth());
            }
            onPageItemUpdated(pageItem, pageModel.getPageType());
            // 移除的视频
            if (isVideoInvalid(video)) {
                pageView.bindCommentState(pageItem);
            } else { // 绑定条目
                pageView.bindDetailItem(pageItem, pageModel.getPageType());
            }
        }
    }

    @Override
    public void setPageItem(SmallVideoDetailPageItem item) {
        Logger.i(TAG, "Get mPageItem from view.");
        this.pageItem = item;
        // The model receives the same item, so the model's callbacks and this controller work on
        // one shared object.
        this.pageModel.setItem(pageItem);
    }

    @Override
    public void onPageVisible(boolean isVisible) {
        // Without an item or a video there is nothing to play or release, so visibility changes
        // are ignored.
        if (pageModel ==  null || pageModel.getItem() == null) {
            return;
        }

        final OnlineVideo video = pageModel.getItem().getVideo();
        if (video ==  null) {
            return;
        }

        // In the Kaixinkan host a SubController only counts as visible when the shared play-status
        // holder reports paused; in every other case it is treated as hidden, which releases its
        // player.
        if (HostApp.isKaixinkan() && this instanceof SubController){
            if (isVisible){
                if (SmallVideoPlayStatusHolder.getInstance().isPaused()){
                    isVisible = true;
                }else {
                    isVisible = false;
                }
            }else {
                isVisible = false;
            }
        }

        if (isVisible) {
            // The play event is reported before playback starts; reportPlayerEvent returns at once
            // outside the Kaixinkan host.
            reportPlayerEvent(video);
            startPlayback();
        } else {
            isPlaying = false;
            // 未锁定的播放器在页面不可见时释放
            if (playerController != null && !playerController.isLocked()) {
                releasePlayer();
            }
            // If the loader is idle and this item is still the loader's current page index, the
            // hide is temporary, so the dialogs and the active state are kept.
            int currentPosition = SmallVideoDataLoader.getInstance().getPageIndex();
            if (!configManager.isLoading() && pageModel.getItem().getIndex() == currentPosition) {
                return;
            }
            // Dropping the dialog references makes showCommentEdit and showBulletDialog build new
            // dialogs the next time the page is shown.
            commentEditDialog = null;
            bulletDialog = null;
            pageView.onPlayStart();
            configManager.setActive(false);
        }
    }

    private void reportPlayerEvent(OnlineVideo video) {
        if (HostApp.isNotKaixinkan()) {
            return;
        }

        UgcVideoPlayerReportBean playerReportBean = new UgcVideoPlayerReportBean();
        playerReportBean.requestId = video.ugcReqId;
        playerReportBean.algId = video.traceId;
        playerReportBean.contentId = video.videoId;
        playerReportBean.detailPageSource = String.valueOf(video.ugcPageFrom);
        playerReportBean.fromChannelId = video.channelId;
        playerReportBean.upId = video.uploaderId;
        playerReportBean.upSource = video.source;

        AlgVideoData algVideoData = AlgDataManger.getInstance().getCurrentVideoData();
        // An algorithm record with slideType 0 means entranceType 1, reported as "2"; a missing
        // record or any other slideType is reported as "1".
        int entranceType = (algVideoData != null && algVideoData.slideType == 0) ? 1 : 0;
        playerReportBean.detailPageEnterType = entranceType == 1 ? "2" : "1";
        // The fw flag decides the reported video type: true gives "1", false gives "0".
        playerReportBean.videoType = video.fw ?  "1" : "0";
        ReportFacade.onTraceImmediateEvent("004|001|02|156", playerReportBean);
    }

    @Override
    public void resumePendingAction(boolean isShowing) {
        // Runs only after LoginCallback has flagged a finished login; the bullet editor wins when
        // it is enabled, otherwise the comment editor opens, except in the Kaixinkan host.
        if (pendingLoginAction) {
            if (isBulletEnabled()) {
                showBulletDialog();
            } else if (!HostApp.isKaixinkan()) {
                showCommentEdit();
            }
            pendingLoginAction = false;
        }
    }

    @Override
    public void onCommentButtonClick() {
        // The Kaixinkan host always opens the comment popup unless comments are forbidden; the
        // other hosts first check the comment count in onCommentEntryClick.
        if (HostApp.isKaixinkan()) { //开心版直接打开评论
            openCommentIfAllowed();
        } else {
            onCommentEntryClick();
        }
    }

    @Override
    public void showShareDialog(DialogInterface.OnDismissListener listener) {
        if (pageModel.getItem() == null) {
            Logger.e(TAG, "detailPageItem is null");
            return;
        }
        OnlineVideo video = pageModel.getItem().getVideo();
        if (video == null) {
            Logger.e(TAG, "online video is null !");
            return;
        }
        // The share payload is built from the item's video and the view's like icon; the page-type
        // fields below tell the share panel how to behave.
        ShareData data = OnlineVideoHelper.createVideoShare(video, pageView.getLikeIcon());
        data.tab = 2;
        data.shareType = 101;
        int pageType = pageItem.getPageType();
        // Only the feed page types 7, 0 and 8 offer removing the video from the feed; for example,
        // page type 23 gives needFeedDelete false and pageIndex -4.
        data.needFeedDelete = (7 == pageType || pageType == 0 || 8 == pageType);
        if (23 == pageType || 24 == pageType) {
            data.pageIndex = -4;
        } else if (11 == pageType) {
            data.pageIndex = -5;
        }
        data.shareSource = "5";
        data.feedbackTag = video.getMetaId();
        pageView.showSharePopup(data, listener);
    }

    private boolean isBulletEnabled() {
        // Bullets are off in the News and Kaixinkan hosts and for video types other than 1 and 5,
        // whatever the preference says.
        if (HostApp.isNews() || HostApp.isKaixinkan()) {
            return false;
        }
        if (pageItem.getVideoType() != 1 && pageItem.getVideoType() != 5) {
            return false;
        }
        return Pref.getInstance().getPreferences().getInt(PREF_SMALL_BULLET_CONFIG, 0) == 1;
    }

    @Override
    public void onBulletButtonClick() {
        if (isBulletEnabled()) {
            // Playback is resumed before the bullet editor opens, and the dismiss listener set in
            // showBulletDialog pauses it again; when bullets are off the comment editor opens
            // instead.
            if (playerController != null) {
                playerController.play();
            }
            showBulletDialog();
        } else {
            showCommentEdit();
        }
    }

    private void showBulletDialog() {
        // Every missing input (item, video, empty video id, no player) silently cancels the
        // dialog.
        SmallVideoDetailPageItem videoItem = pageModel.getItem();
        if (videoItem == null) {
            return;
        }
        final OnlineVideo video = videoItem.getVideo();
        if (video == null) {
            return;
        }
        String videoId = video.getVideoId();
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        if (playerController == null) {
            Logger.d(TAG, "playerAware is null!");
            return;
        }
        // The current playback position is passed to the new dialog so the bullet can be tied to
        // that moment.
        long position = playerController.getCurrentPosition();
        bulletDialog = BulletEditDialog.newInstance(videoId, 2, pageItem.getVideoType(), position);
        if (AccountManager.isLoggedIn()) {
            // The dialog is shown only when it is not attached yet; its send results come back
            // through onSendStart, onSendFailed and onSendSuccess.
            if (!bulletDialog.isAdded() || bulletDialog.isDetached()) {
                bulletDialog.setListener(this);
                pageView.setBulletView(bulletDialog);
                bulletDialog.setDismissListener(() -> {
                    if (playerController != null) {
                        playerController.pause();
                    }
                });
            }
        } else {
            Logger.i(TAG, "Account is not login.");
            // Not logged in: a login screen needs a live activity, so a missing or destroyed
            // activity ends the flow without a login.
            Activity activity = pageView.getHostFragment().getActivity();
            if (activity == null || activity.isDestroyed()) {
                Logger.i(TAG, "Activity is null, can not start login page.");
                return;
            }
            // Replaces any earlier static listener so that only one is registered; after login,
            // LoginCallback sets pendingLoginAction on this controller.
            if (sLoginCallback != null) {
                AccountManager.removeListener(sLoginCallback);
            }
            sLoginCallback = new LoginCallback(this);
            AccountManager.addListener(sLoginCallback);
            AccountManager.login(activity, "bullet");
        }
    }

    @Override
    public void onSendStart(String body, String postJson) {

    }

    @Override
    public void onBeforeSend(String body, String postJson) {

    }

    @Override
    public void onSendFailed(String body, int errorCode) {
        // Error code 10009 is sent through the login flow; every other error code is ignored here.
        if (errorCode == 10009) {
            Logger.i(TAG, "Account is not login.");
            // The login screen is only started when the host fragment is visible to the user, so a
            // background page does not open it.
            if (!pageView.getHostFragment().getUserVisibleHint()) {
                Logger.i(TAG, "Fragment is not visible.");
                return;
            }
            Activity activity = pageView.getHostFragment().getActivity();
            if (activity == null || activity.isDestroyed()) {
                Logger.i(TAG, "Activity is null, can not start login page.");
                return;
            }
            if (sLoginCallback != null) {
                AccountManager.removeListener(sLoginCallback);
            }
            sLoginCallback = new LoginCallback(this);
            AccountManager.addListener(sLoginCallback);
            // The bullet dialog is closed before the login screen opens; resumePendingAction
            // reopens it after login.
            if (bulletDialog != null) {
                bulletDialog.dismissAllowingStateLoss();
            }
            AccountManager.login(activity, "comment");
        }
    }

    @Override
    public void onSendSuccess(BulletSendOutput remote) {
        // The bullet is shown and the draft is cleared before the fragment check, so both happen
        // even when the view is no longer attached.
        pageView.showBulletSent(remote);
        DraftBoxManager.getInstance().clear();
        if (!pageView.getHostFragment().isAdded() || pageView.getHostFragment().isDetached()) {
            Logger.i(TAG, "Fragment is not active, can not update view.");
            return;
        }
        if (bulletDialog != null && bulletDialog.isShowingDialog()) {
            // Closing can still fail while the fragment state changes, so the error is caught and
            // logged instead of crashing.
            try {
                bulletDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                Logger.e(TAG, "close bullet dialog fragment error!");
            }
        }
    }

    @Override
    public void retryLoad() {
        // Without a network only a toast is shown and the model is not called.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showResource(R.string.online_lib_network_error);
            return;
        }
        OnlineVideo like = pageModel.getItem().getVideo();
        // With no video loaded, a like is cancelled by id only when the item's getWidth() is 1,
        // and the onPlayerStopped hook follows; with a video the model toggles the like.
        if (like == null) {
            if (pageModel.getItem().getWidth() == 1) {
                pageModel.cancelLike(pageModel.getItem().getVideoId());
                onPlayerStopped();
            }
        } else {
            pageModel.toggleLike();
        }
    }

    @Override
    public void onNetworkRetry() {
        if (NetworkUtils.isNoNetwork()) {
            // The settings dialog needs a FragmentActivity; hasFragmentActivity stores the context
            // in mContext, and the && guarantees it ran and passed before the cast.
            if (HostApp.isNews() && hasFragmentActivity(pageView)) {
                NetWorkManager.getInstance().showNetWorkSettingDialog((FragmentActivity) mContext);
            } else {
                ToastUtils.showResource(R.string.player_toast_network_unavailable);
            }
            return;
        }
        // The retry repeats the detail request, whose result arrives through onUpdated or onError,
        // and rebinds the like state at once.
        pageModel.loadDetail();
        pageView.bindLikeState(pageModel.getItem());
    }

    private boolean hasFragmentActivity(T view) {
        if (view == null) {
            return false;
        }
        Fragment hostFragment = view.getHostFragment();
        if (hostFragment == null) {
            return false;
        }

        // Stores the context as a side effect, so onNetworkRetry can use mContext right after this
        // returns true.
        mContext = hostFragment.getContext();
        return mContext != null && mContext instanceof FragmentActivity;
    }

    @Override
    public void onUpdated(SmallVideoDetailPageItem item) {
        // Model results can arrive after the fragment is gone, so updates to a detached fragment
        // are dropped.
        if (!pageView.getHostFragment().isAdded() || pageView.getHostFragment().isDetached()) {
            return;
        }
        // A missing item or video means loading has not finished, so the view stays in its
        // load-start state.
        if (item == null) {
            pageView.onLoadStart();
            return;
        }
        OnlineVideo video = item.getVideo();
        if (video ==  null) {
            pageView.onLoadStart();
            return;
        }
        // 移除的视频
        if (isVideoInvalid(video)) {
            pageView.bindCommentState(item);
        } else { // 绑定条目
            // The liked value is copied from the item's getWidth() before binding so the like
            // button shows the loaded state.
            video.setUserLiked(item.getWidth());
            // Page types 23 and 24 rewrite the video's ugcPageFrom to 8 and 9; other page types
            // keep the value from the server.
            if (getUgcPageFrom() != -1){
                video.ugcPageFrom = getUgcPageFrom();
            }
            // The hook receives the stored pageItem field, not the item argument; the two are the
            // same object when setPageItem has run.
            onPageItemUpdated(pageItem, pageModel.getPageType());
            pageView.bindDetailItem(item, pageModel.getPageType());
            // When the item reports isPlaying(), the comment area is opened as soon as the details
            // are bound.
            if (pageItem.isPlaying()) {
                onCommentButtonClick();
            }
        }
    }

    private int getUgcPageFrom() {
        // Returns -1 when the page type has no mapping, which tells onUpdated to leave ugcPageFrom
        // unchanged.
        int ugcfrom = -1;
        if (pageModel.getPageType() == 23) {
            ugcfrom = 8;
        } else if (pageModel.getPageType() == 24) {
            ugcfrom = 9;
        }
        return ugcfrom;
    }

    @Override
    public void onError(NetException e) {
        if (!pageView.getHostFragment().isAdded() || pageView.getHostFragment().isDetached()) {
            return;
        }
        int errorCode = e.getErrorCode();
        // Error codes 10007 and 10012 switch to the comment-state view; every other error leaves
        // the page in its load-start state.
        if (errorCode == 10007
                || errorCode == 10012) {
            pageView.bindCommentState(pageModel.getItem());
        } else {
            pageView.onLoadStart();
        }
    }

    @Override
    public void onLikeStateChanged(int likeState) {
        if (!pageView.getHostFragment().isAdded() || pageView.getHostFragment().isDetached()) {
            return;
        }
        // A like state of -1 hides the controls; any other state updates the view and calls the
        // onItemChanged hook with type 0.
        if (likeState == -1) {
            pageView.setControlsVisible(false, true);
        } else {
            pageView.setPlayState(likeState, false, true);
            onItemChanged(likeState, 0);
        }
    }

    @Override
    public void onLikeFailed(int currentState) {
        if (!pageView.getHostFragment().isAdded() || pageView.getHostFragment().isDetached()) {
            return;
        }
        // A failed like restores the previous state; the true flag and hook type 1 set it apart
        // from a normal change.
        pageView.setPlayState(currentState, true, true);
        onItemChanged(currentState, 1);
    }

    @Override
    public void onLikeReset() {
        // The failure toast is shown before the fragment check, so it appears even when the page
        // is detached.
        ToastUtils.showResource(R.string.online_video_like_set_failed);
        if (!pageView.getHostFragment().isAdded() || pageView.getHostFragment().isDetached()) {
            return;
        }
    }

    @Override
    public void onLikeCleared() {
    }

    @Override
    public void onEditClicked() {
        showCommentEdit();
    }

    @Override
    public void onCommentDeleted() {
        // The model count drops by one before the fragment check so it stays correct when the view
        // is gone, for example 5 becomes 4.
        pageModel.updateCommentCount(null, pageModel.getItem().getVideo().getCommentCount() - 1);
        if (!pageView.getHostFragment().isAdded() || pageView.getHostFragment().isDetached()) {
            return;
        }
        onCommentCountUpdated(pageModel.getItem().getVideo().getCommentCount());
        pageView.setPlayProgress(pageModel.getItem().getVideo().getCommentCount());
    }

    @Override
    public void onCountChanged(int count) {
        // The popup's reported count replaces the model's count; unlike the delete path, there is
        // no fragment check here.
        pageModel.updateCommentCount(null, count);
        onCommentCountUpdated(pageModel.getItem().getVideo().getCommentCount());
        pageView.setPlayProgress(pageModel.getItem().getVideo().getCommentCount());
    }

    @Override
    public void onNeedLogin() {
        Logger.i(TAG, "Account is not login.");
        Activity activity = pageView.getHostFragment().getActivity();
        if (activity == null || activity.isDestroyed()) {
            Logger.i(TAG, "Activity is null, can not start login page.");
            return;
        }
        if (sLoginCallback != null) {
            AccountManager.removeListener(sLoginCallback);
        }
        sLoginCallback = new LoginCallback(this);
        AccountManager.addListener(sLoginCallback);
        AccountManager.login(activity, "comment");
    }

    @Override
    public void onFilteredOut() {
        // The draft is cleared whether or not the fragment is still attached; only closing the
        // editor needs a live fragment.
        DraftBoxManager.getInstance().clear();
        if (!pageView.getHostFragment().isAdded() || pageView.getHostFragment().isDetached()) {
            Logger.i(TAG, "Fragment is not active, can not update view.");
            return;
        }
        if (commentEditDialog != null) {
            commentEditDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCommentSent(String body, String postJson, CommentAddOutput remote,
                              Comment mCommentWithReply) {
        Comment localComment = CommentTextUtils
                .buildCommentFromOutput(body, postJson, remote, mCommentWithReply);

        // In the Kaixinkan host a comment without a source is labelled "VIVOUGC" before it is
        // stored or shown.
        if (HostApp.isKaixinkan() && TextUtils.isEmpty(localComment.getUserInfo().getSource())) {
            localComment.getUserInfo().setSource("VIVOUGC");
        }
        DraftBoxManager.getInstance().clear();
        // The new comment is added to the model together with a count one higher, for example 3
        // becomes 4, before the fragment check, so the model and hook stay in step even when
        // detached.
        pageModel.updateCommentCount(localComment,
                pageModel.getItem().getVideo().getCommentCount() + 1);
        onCommentCountUpdated(pageModel.getItem().getVideo().getCommentCount());
        if (!pageView.getHostFragment().isAdded() || pageView.getHostFragment().isDetached()) {
            Logger.i(TAG, "Fragment is not active, can not update view.");
            return;
        }
        if (commentEditDialog != null) {
            commentEditDialog.dismissAllowingStateLoss();
        }
        pageView.setPlayProgress(pageModel.getItem().getVideo().getCommentCount());
        // Without an open popup there is no list to insert into; the count is already updated
        // above.
        if (commentPopupView == null) {
            return;
        }
        commentPopupView.addComment(localComment);

        // Only comments longer than 10 characters count for the earn-gold report: 11 characters
        // qualify, 10 do not.
        if(EarnGoldHelper.isEarnGoldEnabled() && localComment != null && localComment.content != null && localComment.content.length() > 10) {
            EarnGoldHelper.reportDetail(body, "CommonVeticalEarnGoldGrantAward");
        }
    }

    @Override
    public void onCommentError(String body, int errorCode) {
        // Same login flow as onSendFailed, but the comment editor is closed before the login
        // screen opens.
        if (errorCode == 10009) {
            Logger.i(TAG, "Account is not login.");
            if (!pageView.getHostFragment().getUserVisibleHint()) {
                Logger.i(TAG, "Fragment is not visible.");
                return;
            }
            Activity activity = pageView.getHostFragment().getActivity();
            if (activity == null || activity.isDestroyed()) {
                Logger.i(TAG, "Activity is null, can not start login page.");
                return;
            }
            if (sLoginCallback != null) {
                AccountManager.removeListener(sLoginCallback);
            }
            sLoginCallback = new LoginCallback(this);
            AccountManager.addListener(sLoginCallback);
            if (commentEditDialog != null) {
                commentEditDialog.dismissAllowingStateLoss();
            }
            AccountManager.login(activity, "comment");
        }
    }

    private void onCommentEntryClick() {
        OnlineVideo video = pageModel.getItem().getVideo();
        // With comments, the popup opens; with none, a forbidden video shows a toast, the News
        // host still opens the popup, and other hosts open the editor directly.
        if (video.getCommentCount() > 0) {
            showCommentPopup();
        } else { // 0条评论
            // if forbid; no edit
            boolean forbidden = video.getForbidComment() == 1;
            if (forbidden) {
                ToastUtils.showResource(R.string.online_video_comment_forbidden_text);
            } else {
                if (HostApp.isNews()) {
                    showCommentPopup();
                    return;
                }
                showCommentEdit();
            }
        }
    }

    private void openCommentIfAllowed() {
        // Opens the popup even when there are no comments; only the forbid flag (value 1) blocks
        // it.
        boolean forbidden = pageModel.getItem().getVideo().getForbidComment() == 1;
        if (forbidden) {
            ToastUtils.showResource(R.string.online_video_comment_forbidden_text);
        } else {
            showCommentPopup();
        }
    }

    private void showCommentPopup() {
        SmallVideoDetailPageItem item = pageModel.getItem();
        final OnlineVideo video = item.getVideo();
        CommentPopupViewItem commentUpItem = new CommentPopupViewItem();
        commentUpItem.setCommentCount(video.getCommentCount());
        // The popup reads category as the forbid flag (1 hides the editor), topicId as the video id and
        // sourceType as the content type; extraId/extraText carry the author and title.
        commentUpItem.setCategory(video.getForbidComment());
        commentUpItem.setTopicId(video.getVideoId());
        commentUpItem.setSourceType(2);
        commentUpItem.setComments(new ArrayList<>());
        commentUpItem.setExtraId(video.getNickname());
        commentUpItem.setExtraText(item.getTitle());
        commentUpItem.setReplyId(item.category);
        // The first open of this instance stores its page type in the static sCommentSource, and
        // later opens reuse that shared value as the popup type.
        if (firstOpen) {
            commentUpItem.setType(item.getPageType());
            sCommentSource = item.getPageType();
            firstOpen = !firstOpen;
        } else {
            commentUpItem.setType(sCommentSource);
        }
        commentUpItem.source = video.source;

        if (pageView == null) {
            return;
        }
        Fragment fragment = pageView.getHostFragment();
        if (fragment == null) {
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        String itemId = video.getVideoId();
        int type = commentUpItem.getType();
        boolean isKaiXinKanTag;
        // Types 23 and 24 are treated as Kaixinkan popups: they always get a new popup view and
        // skip the cached comment list.
        isKaiXinKanTag = type == 24 || type == 23;

        // The News host never uses cached comments; other hosts start the popup from the comments
        // cached for this video id.
        List<Comment> cacheList = HostApp.isNews() ? null : CommentPopupCache.getInstance().getMainComments(itemId);
        commentPopupView = CommentPopupCache.getInstance().restorePopupView(activity, itemId);
        // Only the Kaixinkan host reuses a cached popup view, and only when one exists and the
        // type is not 23 or 24; every other case builds a new view.
        if (!HostApp.isKaixinkan() || (commentPopupView == null || isKaiXinKanTag)) {
            commentPopupView = new SmallCommentDetailPopupView(activity);
            // New Kaixinkan popups are cached by video id so a later open can restore them.
            if (HostApp.isKaixinkan()) {
                CommentPopupCache.getInstance().setPopupView(itemId, commentPopupView);
            }

            commentPopupView.setVideoId(video.getVideoId());
            commentPopupView.setCommentUpViewItem(commentUpItem);
            commentPopupView.setPopViewShow(new BottomPopupView.OnPopViewShowListener() {
                @Override
                public void onPopViewShow() {
                    // When the popup opens on a video with no comments, the editor opens as well,
                    // except in the News host when the user is not logged in.
                    if (video.getCommentCount() == 0) {
                        if (!HostApp.isNews() || AccountManager.isLoggedIn()) {
                            showCommentEdit();
                        }
                    }
                }
            });
        }

        // The listener is set on reused popups as well, so delete, count and login events reach
        // this controller.
        commentPopupView.setOnCommentStateChangeListener(this);

        if (!isKaiXinKanTag) {
            commentPopupView.setCommentList(cacheList);

        }

        // A popup that is already ready is not shown or reported again, which avoids opening it
        // twice.
        boolean isActive = commentPopupView.isReady();
        Logger.e(TAG, "mSmallCommentPopupView.isActive() : " + isActive);
        if (!isActive) {
            pageView.showCommentDetail(commentPopupView);
            reportCommentExposure(video);
        }

    }

    private void reportCommentExposure(OnlineVideo video) {
        if (HostApp.isNotKaixinkan()) {
            return;
        }
        //初始化评论关闭上报值
        UgcReportSmallVideoCommentCloseBean.publishNum = 0;
        UgcReportSmallVideoCommentCloseBean.exposeNum = 0;
        UgcReportSmallVideoCommentCloseBean.commentLikeNum = 0;
        UgcReportSmallVideoCommentExposureBean mUgcReportCommentExposureBean
                = new UgcReportSmallVideoCommentExposureBean(video.ugcReqId, video.traceId, video.videoId
                , video.userId, video.source, getCommentScene());
        ReportFacade.onTraceImmediateEvent("004|011|02|156", mUgcReportCommentExposureBean);
    }

    private String getCommentScene() {
        // Page type 23 gives scene "2", 24 gives "3", and every other type gives "1".
        if (pageModel.getPageType() == 23) {
            return "2";
        } else if (pageModel.getPageType() == 24) {
            return "3";
        } else {
            return "1";
        }
    }

    private void showCommentEdit() {
        // The dialog and its draft are built once and reused while the reference lives; the draft
        // fields differ by host flavour.
        if (commentEditDialog == null) {
            final OnlineVideo video = pageModel.getItem().getVideo();
            if (video == null) {
                return;
            }
            String videoId = video.getVideoId();
            if (HostApp.isNews()) {
                // The News draft needs the partner id from the stored pageItem's video, so a
                // missing video there also cancels the editor.
                OnlineVideo onlineVideo = pageItem.getVideo();
                if (onlineVideo == null) {
                    return;
                }
                commentEditDialog = CommentEditDialogFragment.newInstance(
                        new CommentDraft(videoId, 2, 3,
                                pageItem.getVideoType(), onlineVideo.getPartnerId()));
            } else if (HostApp.isKaixinkan()) {
                commentEditDialog = CommentEditDialogFragment.newInstance(new CommentDraft(videoId,
                        2, 3, pageItem.getVideoType(), video.getTitle(), video.getUserId(),
                        video.getSource(), video.traceId, video.sceneType, video.positionInData, video.ugcReqId));
            } else {
                commentEditDialog = CommentEditDialogFragment.newInstance(
                        new CommentDraft(videoId, 2, 3, pageItem.getVideoType(), video.getTitle()));
            }

            if (HostApp.isKaixinkan()) {
                // When a Kaixinkan editor closes, the popup's input text is refreshed.
                commentEditDialog.setDismissListener(() -> {
                    if (commentPopupView != null) {
                        commentPopupView.refreshEditText();
                    }
                });
            }
        }
        // The Kaixinkan host opens the editor without requiring login; other hosts start a login
        // first, and resumePendingAction reopens the editor afterwards.
        if (!HostApp.isKaixinkan() && !AccountManager.isLoggedIn()) {//开心看不先登陆
            Logger.i(TAG, "Account is not login.");
            Activity activity = pageView.getHostFragment().getActivity();
            if (activity == null || activity.isDestroyed()) {
                Logger.i(TAG, "Activity is null, can not start login page.");
                return;
            }
            if (sLoginCallback != null) {
                AccountManager.removeListener(sLoginCallback);
            }
            sLoginCallback = new LoginCallback(this);
            AccountManager.addListener(sLoginCallback);
            if (playerController != null) {
                playerController.play();
            }
            AccountManager.login(activity, "comment");
        } else {
            // The dialog is shown and reported only when it is not already attached, so repeated
            // taps do not add it twice.
            if (!commentEditDialog.isAdded() || commentEditDialog.isDetached()) {
                commentEditDialog.setCallback(this);
                pageView.showCommentEdit(commentEditDialog);
                reportCommentEdit();
            }
        }
    }

    private void reportCommentEdit() {
        if (HostApp.isNotKaixinkan()) {
            return;
        }

        OnlineVideo video = pageModel.getItem().getVideo();
        UgcReportSmallVideoCommentBean mUgcReportCommentBean = new UgcReportSmallVideoCommentBean(
                video.ugcReqId, video.traceId, video.videoId, video.userId, video.source);
        ReportFacade.onTraceImmediateEvent("004|012|24|156", mUgcReportCommentBean);
    }

    @Override
    public void startPlayback() {
        // started is set even when the call returns early below.
        started = true;
        // A second call while playing is ignored; isPlaying is cleared by onPageVisible(false) or
        // resetPlaying.
        if (isPlaying) {
            Logger.i(TAG, "Video is playing now, repeat start.");
            return;
        }
        Context ctx = pageView.getHostFragment().getContext();

        if (pageModel == null) {
            return;
        }
        SmallVideoDetailPageItem videoItem = pageModel.getItem();
        if (videoItem ==  null) {
            return;
        }
        OnlineVideo video = videoItem.getVideo();
        if (video ==  null) {
            return;
        }

        // 无效视频
        if (isVideoInvalid(video)) {
            return;
        }

        PlayerBean bean = null;
        // Type 6 and type 9 videos play the media of their ad or game-ad object, and the bean
        // stays null when that media is missing; every other type builds the bean from the video
        // itself.
        if (video.getType() == 6) {
            if (video.ad != null && video.ad.video != null) {
                bean = SmallVideoItemFactory.adsToPlayerBean(video.ad.video, video.size);
            }
        } else if (video.getType() == 9) {
            if (video.gameAd != null && video.gameAd.video != null) {
                bean = SmallVideoItemFactory.adsToPlayerBean(video.gameAd.video, video.size);
            }
        } else {
            bean = SmallVideoItemFactory.toPlayerBean(video);
        }
        // Setup preloaded playerBean if there are;
        final PlayerBean playerBean = PreloadedVideos.getPreloadedBean(bean);

        if (ctx == null) {
            Logger.i(TAG, "Context is null.");
            return;
        }
        // Playback stops when the preload lookup returns no bean; isPlaying stays false, so a
        // later call can try again.
        if (playerBean == null) {
            Logger.i(TAG, "PlayBean is null.");
            return;
        }
        // isPlaying is set only here, after every check has passed.
        isPlaying = true;
        playerController = pageView.getPlayerView();
        pageView.setPlayerView(playerController);
        SmallPlayControlView controlView = playerController.getView();
        controlView.requestFocus();
        controlView.setReportInfo(video.getType(), video.getVideoId());
        controlView.setOnDoubleClickListener(e -> {
            // The like animation is shown even offline; only the like request and its report are
            // skipped without a network.
            pageView.showLikeAnimation((int) e.getX(), (int) e.getY());
            if (NetworkUtils.isNoNetwork()) { // 无网络
                ToastUtils.showResource(R.string.online_lib_network_error);
                return;
            }
            reportDoubleClick(video);
            pageModel.setLikeState(true, video.getVideoId());

            // In the News host a double-click also turns off the double-click gesture guide and
            // posts an EmptyMarker event.
            if (HostApp.isNews()) {
                PlayerConfig.getInstance().getPreferences().putBoolean("sp_small_show_gesture_guide_double_click", false);
                EventBus.getDefault().post(new EmptyMarker());
            }
        });
        // 初始化播放器
        playerController.setReportHandler(pageView.createPlayer(playerBean, video));
        // On retry, feed page types 0 and 7 ask the feed helper to select this item's video again,
        // provided the helper and the video exist.
        playerController.setRetryUrlModel(new OnlineVideoRetryModelImpl(new ViewCallbackProxy<PlayerBean>((s, t) -> {
            if (pageModel.getPageType() == 0 ||
                    pageModel.getPageType() == 7) {
                if (mFeedHelper != null && pageItem != null && pageItem.getVideo() != null) {
                    mFeedHelper.selectVideo(pageItem.getVideo());
                }
            }
        })));
        // A long press builds the same share payload as showShareDialog, without pageIndex or
        // feedbackTag, hands it to the view with the touch event, and then clears the loading
        // state.
        controlView.setLongClickListener(e -> {
            OnlineVideo currentVideo = pageModel.getItem().getVideo();
            if (currentVideo == null) {
                Logger.e(TAG, "online video is null !");
                return;
            }

            ShareData shareData = OnlineVideoHelper.createVideoShare(currentVideo,
                    pageView.getLikeIcon());
            shareData.tab = 2;
            shareData.shareType = 101;

            int pageType = pageItem.getPageType();
            shareData.needFeedDelete = (7 == pageType ||
                    pageType == 0 ||
                    8 == pageType);
            shareData.shareSource = "5";
            pageView.dispatchShareTouch(shareData, e);
            setControlsVisible(false);
        });

        controlView.setMobileConfirm(new BasePlayControlView.MobileConfirmListener() {
            @Override
            public void onMobileConfirmChanged(boolean isShowing) {
                pageView.setUserVisible(!isShowing);
                pageView.setMuted(isShowing);
            }

            @Override
            public void onMobileConfirm() {
                if (HostApp.isNews()) {
                    pageView.onPlayPause();
                }
            }
        });
        controlView.setNetError(isNetError -> {
            pageView.setUserVisible(!isNetError);
        });

        // Logs the time since the container activity last switched pages, measured up to this
        // point.
        long endTime = System.currentTimeMillis();
        DebugLog.logWithObject(TAG, this,
                "playVideo end. before cost:" + (endTime - SmallVideoDetailContainActivity.lastSwitchTime));
        // The player is bound last, after every listener is in place.
        pageView.bindPlayer(playerBean, playerController);
    }

    private void reportDoubleClick(OnlineVideo video) {
        // A video the user already likes is not reported again, so only a double-click that adds a
        // like is counted.
        if (video.userLiked == 1) {
            return;
        }

        //小视频双击点赞数据上报
        UgcVideoReportHelper.reportDoubleClick(video.sceneType, video.videoId, video.userId,
                video.source, video.getPosition(), video.traceId, video.ugcReqId);
    }

    /**
     * Lets startPlayback run again without releasing the current player.
     */
    public void resetPlaying() {
        isPlaying = false;
    }

    protected int getPageType() {
        return pageItem.getPageType();
    }

    @Override
    public void setControlsVisible(boolean isShowing) {
        if (playerController != null) {
            playerController.getView().updateLoadingState(isShowing);
        }
    }

    /**
     * @see #releasePlayer()
     */
    @Override
    public void onPlayerPaused() {
        // Removes the shared login listener first, so a login finished after the pause no longer
        // marks this controller.
        if (sLoginCallback != null) {
            AccountManager.removeListener(sLoginCallback);
        }
        if (playerController != null) {
            releasePlayer();
        }
    }

    /**
     * 停止播放并释放播放控制器
     *
     * @see #onPlayerPaused()
     */
    protected void releasePlayer() {
        // Requires a non-null playerController; every caller checks this before calling. Setting
        // it to null afterwards makes later release checks skip.
        playerController.stopPlayback();
        playerController = null;

        if (pageView != null) {
            pageView.onPlayEnd();
        }
    }

    protected void onPlayerStopped() {
    }

    @Override
    public void refreshCommentPopup() {
        if (commentPopupView != null) {
            commentPopupView.refreshEditText();
        }
    }

    @Override
    public void onPlayerReady() {

    }

    public void onPageItemUpdated(SmallVideoDetailPageItem item, int type) {
        // nothing todo
    }

    private boolean isVideoInvalid(OnlineVideo video) {
        // Status 2, 3 or 4 marks a video as invalid; in the Kaixinkan host a video with
        // ugcPageFrom 5 still counts as valid.
        boolean isInvalidVideo = video.status == 2
                || video.status == 3
                || video.status == 4;
        if (isInvalidVideo) {
            if (HostApp.isKaixinkan()) {
                if (video.ugcPageFrom == 5) {
                    return false;
                } else {
                    return true;
                }
            }
            return true;
        }
        return false;
    }

    protected void onItemChanged(int likeState, int type) {
        // no impl here.
    }

    @Override
    public void onCommentCountUpdated(int commentCount) {

    }

    @Override
    public void registerBus() {
        EventBusHelper.register(this);
    }

    @Override
    public void unregisterBus() {
        EventBusHelper.unregister(this);
    }

    /**
     * Login listener registered through AccountManager; it holds the controller through
     * WeakListener and only marks the pending action, leaving the reopening to
     * resumePendingAction.
     */
    private static class LoginCallback extends WeakListener<CommonVerticalController> {

        public LoginCallback(CommonVerticalController referent) {
            super(referent);
        }

        @Override
        protected void onDispatch(CommonVerticalController referent, boolean isLogin) {
            // A logout or failed login leaves pendingLoginAction unchanged.
            if (isLogin) {
                Logger.i(TAG, "Account is login.");
                referent.pendingLoginAction = true;
            }
        }
    }
}
