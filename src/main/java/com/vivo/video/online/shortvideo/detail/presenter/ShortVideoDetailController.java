/*
 * Coordinates the short video detail page: it fetches the video itself when the page item lacks
 * one, then runs the comment and recommendation requests together through a MultiRequestController
 * and passes the results to the DetailView. It also owns the comment editor dialog. When posting
 * needs a login, it registers a login listener and starts the login page. On a successful login
 * the listener sets needCommentRefresh, and the next onResume reopens the editor. refreshPage
 * needs the page item's video to be set, so loadData or onVideoLoaded must fill it before the
 * loaders start.
 */
package com.vivo.video.online.shortvideo.detail.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.MultiRequestController;
import com.vivo.video.baselibrary.model.RepositoryAdapter;
import com.vivo.video.baselibrary.model.RequestController;
import com.vivo.video.baselibrary.model.ResponseRecord;
import com.vivo.video.baselibrary.model.ViewCallbackProxy;
import com.vivo.video.baselibrary.model.callback.ItemListener;
import com.vivo.video.online.network.output.ShortRecommendVideoListOutput;
import com.vivo.video.baselibrary.model.callback.ModelDataCheck;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.online.EarnGoldHelper;
import com.vivo.video.online.R;
import com.vivo.video.online.callback.WeakListener;
import com.vivo.video.online.shortvideo.detail.fragment.DetailView;
import com.vivo.video.online.shortvideo.detail.model.RecommendVideoInput;
import com.vivo.video.online.shortvideo.detail.model.RecommendVideoModel;
import com.vivo.video.online.shortvideo.detail.model.ShortVideoDetailPageItem;
import com.vivo.video.online.shortvideo.detail.model.ShortVideoDetailRepository;
import com.vivo.video.online.shortvideo.network.input.ShortVideoDetailInput;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.ArrayList;
import java.util.List;

import vivo.comment.draft.DraftBoxManager;
import vivo.comment.edit.CommentEditDialogFragment;
import vivo.comment.edit.EditStats;
import vivo.comment.edit.model.CommentAddOutput;
import vivo.comment.edit.model.CommentDraft;
import vivo.comment.helper.CommentTextUtils;
import vivo.comment.model.Comment;
import vivo.comment.model.CommentQueryRequest;
import vivo.comment.network.input.CommentQueryInput;
import vivo.comment.network.output.CommentQueryOutput;

/**
 * Serves as the presenter for DetailView, the comment editor's callback, and the data check
 * consulted by the MultiRequestController built in initLoaders.
 */
public class ShortVideoDetailController implements ModelDataCheck, DetailPresenter,
        CommentEditDialogFragment.CommentEditCallback {

    private FragmentActivity activity;
    private DetailView pageView;
    private ShortVideoDetailPageItem pageItem;

    /**
     * Loads comment pages; a success goes to onCommentLoaded and a failure goes straight to
     * pageView.onCommentFailed.
     */
    private RequestController<CommentQueryInput, CommentQueryOutput> commentLoader;
    private RequestController<RecommendVideoInput, List<OnlineVideo>> recommendLoader;
    /**
     * Assigned only in loadData when the page item arrived without a video, and reused by
     * reloadDetail.
     */
    private BaseModel<ShortVideoDetailInput, OnlineVideo> detailLoader;
    /**
     * Runs the comment and recommendation loaders as one batch and reports the combined outcome
     * through checkItems, validateItems and compareItems.
     */
    private MultiRequestController dataLoader;

    /**
     * Created lazily by showCommentDialog and reused until release sets it back to null.
     */
    private CommentEditDialogFragment commentEditDialog;
    /**
     * Shared by the initial batch load, loadComments and loadMoreComments; onCommentLoaded and
     * onCommentSent change it in place, so later requests carry those changes.
     */
    private CommentQueryInput commentInput;
    private RecommendVideoInput recommendInput;
    /**
     * Created once and reused; it holds the controller only through WeakListener.
     */
    private LoginCallback loginCallback;
    /**
     * Set by LoginCallback after a successful login and consumed, then cleared, by the next
     * onResume.
     */
    private boolean needCommentRefresh = false;
    /** Opens the comment editor once, when the first comments have loaded. */
    private boolean autoPopup;

    public ShortVideoDetailController(FragmentActivity activity, DetailView pageView,
                                      @NonNull ShortVideoDetailPageItem pageItem) {
        this.activity = activity;
        this.pageView = pageView;
        this.pageItem = pageItem;
        initLoaders();
    }

    /**
     * Builds both request inputs before the loaders, because each RequestController is constructed
     * with its input. Under the music host isCommentLimited returns false, so the batch holds only
     * the recommendation loader. Under other hosts the batch holds both loaders.
     */
    private void initLoaders() {
        if (pageItem == null) {
            return;
        }
        int pageIndex = pageItem.getSelectedIndex();
        recommendInput = new RecommendVideoInput(pageItem.getSourceVideoId(), true, false,
                1, pageIndex, String.valueOf(1));
        initCommentInput();

        // init comment loader
        commentLoader = new RequestController<>(
                new ViewCallbackProxy<>(
                        (ItemListener<CommentQueryOutput>) this::onCommentLoaded,
                        pageView::onCommentFailed
                ),
                RepositoryAdapter.of(new CommentQueryRequest()),
                commentInput);

        // init recommend loader
        recommendLoader = new RequestController<>(
                new ViewCallbackProxy<>(
                        (ItemListener<ShortRecommendVideoListOutput>) pageView::onRecommendListLoaded,
                        pageView::onRecommendFailed
                ),
                RepositoryAdapter.of(new RecommendVideoModel()),
                recommendInput);

        if (HostApp.isMusic()) {
            List<RequestController> controllers = new ArrayList<>();
            controllers.add(recommendLoader);
            if (isCommentLimited()) {
                controllers.add(commentLoader);
            }
            dataLoader = new MultiRequestController(activity, this, controllers);
        } else {
            dataLoader = new MultiRequestController(activity, this,
                    new RequestController[]{commentLoader, recommendLoader});
        }
    }

    /**
     * For type 12 pages, the sticky comment and reply ids are cleared once the first page arrives,
     * and the page category is set as the excluded comment id. Every later request from the same
     * commentInput then uses these values.
     */
    private void onCommentLoaded(CommentQueryOutput output, int ret) {
        if (pageItem.getType() == 12) {
            commentInput.setStickyCommentId(null);
            commentInput.setStickyReplyIds(null);
            commentInput.setExcludeCommentId(pageItem.getCategory());
        }
        pageView.onCommentsLoaded(output, ret);
        if (autoPopup) {
            autoPopup = false;
            openCommentEditor();
        }
    }

    @Override
    public void setAutoPopup(boolean autoPopup) {
        this.autoPopup = autoPopup;
    }

    @Override
    public void loadData() {
        // A page item that already carries its video skips the detail request and goes straight to
        // refreshPage.
        if (pageItem.getVideo() != null) {
            refreshPage(pageItem);
        } else {
            // A failed detail request is reported through onRecommendFailed, the same path that
            // onVideoLoaded uses for a null video.
            detailLoader = new BaseModel<>(new ViewCallbackProxy<>(
                    (ItemListener<OnlineVideo>) this::onVideoLoaded,
                    pageView::onRecommendFailed
            ), ShortVideoDetailRepository.getInstance());
            detailLoader.refreshData(new ShortVideoDetailInput(pageItem.getSourceVideoId(),
                    null, pageItem.getType(), pageItem.getVideoType()), 1);
        }
    }

    @Override
    public void openCommentEditor() {
        showCommentDialog();
    }

    /**
     * The video must be stored on the page item before refreshPage, because refreshPage reads
     * getVideo().getEtraOne() to set up the recommendation input.
     */
    private void onVideoLoaded(OnlineVideo video, int ret) {
        if (video == null) {
            pageView.onRecommendFailed(ret, null);
            return;
        }
        // The page index comes from the video's liked value under the video player host. Under the
        // music host it does too, except for type 3 pages. Otherwise the index is left as it was.
        if (HostApp.isVideoPlayer()) {
            pageItem.setPageIndex(video.getUserLiked());
        }
        if (HostApp.isMusic() && pageItem.type != 3) {
            pageItem.setPageIndex(video.getUserLiked());
        }
        pageItem.setVideo(video);
        pageView.onVideoLoaded(video, ret);
        refreshPage(pageItem);
    }

    /**
     * Adds the page to the view, copies the video's extra field into the recommendation input, and
     * only then starts the batch, so that input goes out with the first recommendation request.
     */
    protected void refreshPage(ShortVideoDetailPageItem pageItem) {
        pageView.addPageItem(pageItem);
        recommendInput.setExt(pageItem.getVideo().getEtraOne());
        dataLoader.start();
    }

    @Override
    public void onResume() {
        // Reopens the editor after a login only when comments are allowed (forbidComment is not 1)
        // and the host is not news. The flag is cleared on every resume, so a login that happened
        // before an earlier resume does not trigger it.
        if (needCommentRefresh && pageItem.getVideo().getForbidComment() != 1) {
            if (HostApp.isNews()) {
                return;
            }
            showCommentDialog();
        }
        needCommentRefresh = false;
    }

    @Override
    public void setNeedCommentRefresh(boolean needRefresh) {
        needCommentRefresh = needRefresh;
    }

    @Override
    public void onBeforeSend(String src, String parentId) {
    }

    @Override
    public void onCommentSent(String src, String parentId, CommentAddOutput output, Comment newComment) {
        // The draft box is cleared even when the view can no longer be updated, so a sent comment
        // never stays as a draft.
        DraftBoxManager.getInstance().clear();

        if (!pageView.getDetailFragment().isAdded() || pageView.getDetailFragment().isDetached()) {
            Logger.info("ShortVideoDetailController", "Fragment is not active, can not update view.");
            return;
        }

        if (commentEditDialog == null || commentEditDialog.getFragmentManager() == null) {
            Logger.info("ShortVideoDetailController", "CommentEditDialogFragment is not active!");
            return;
        }

        commentEditDialog.dismissAllowingStateLoss();

        Comment comment = CommentTextUtils.buildCommentFromOutput(src, parentId, output, newComment);
        // The cursor from the first send response is taken only while commentInput still has
        // cursor 0; once a cursor is set, later sends leave it alone.
        if (commentInput.getPcursor() == 0) {
            commentInput.setPcursor(output.getPcursor());
        }
        commentInput.addFilter(comment);
        pageView.showComment(comment, output.getPcursor());

        // The earn-gold report fires only for comments of at least 10 characters. A 9-character
        // comment is posted but not reported.
        if (EarnGoldHelper.isEarnGoldEnabled()
                && comment.content != null && comment.content.length() >= 10) {
            EarnGoldHelper.reportDetail(src, "ShortVideoDetailPageController");
        }
    }

    @Override
    public void onNeedLogin() {
        EditStats.track(ShortVideoDetailController.this);
    }

    @Override
    public void onCommentError(String s, int errorCode) {
        // Only error code 10009 triggers a login. Every other code is ignored here.
        if (errorCode == 10009) {
            Logger.info("ShortVideoDetailController", "Account is not login.");

            // The login flow is skipped when the detail fragment is not the visible page, or when
            // its activity is missing or destroyed.
            if (!pageView.getDetailFragment().getUserVisibleHint()) {
                Logger.info("ShortVideoDetailController", "Fragment is not visible.");
                return;
            }

            Activity activity = pageView.getDetailFragment().getActivity();
            if (activity == null || activity.isDestroyed()) {
                Logger.info("ShortVideoDetailController", "Activity is null, can not start login page.");
                return;
            }
            ToastUtils.showResource(R.string.online_video_comment_login_failure);
            if (loginCallback == null) {
                loginCallback = new LoginCallback(this);
            }
            AccountManager.addListener(loginCallback);
            // The editor is dismissed before the login page opens. LoginCallback then lets the
            // next onResume bring it back.
            commentEditDialog.dismissAllowingStateLoss();
            AccountManager.login(activity, "comment");
        }
    }

    @Override
    public void onFilteredOut() {
        EditStats.report(this);
    }

    /**
     * Returns without doing anything when the page has no video or an empty video id, so no dialog
     * is created in those cases.
     */
    private void showCommentDialog() {
        if (commentEditDialog == null) {
            OnlineVideo video = pageItem.getVideo();
            if (video == null) {
                return;
            }

            String videoId = video.getVideoId();
            if (StringUtils.isEmpty(videoId)) {
                return;
            }
            // Only the news host passes the video's partner id into the draft.
            if (HostApp.isNews()) {
                commentEditDialog = CommentEditDialogFragment.newInstance(
                        new CommentDraft(videoId, 1, 1,
                                pageItem.getVideoType(), pageItem.getVideo().getPartnerId()));
            } else {
                commentEditDialog = CommentEditDialogFragment.newInstance(
                        new CommentDraft(videoId, 1, 1,
                                pageItem.getVideoType()));
            }
        }

        if (AccountManager.isLoggedIn()) {
            // Shows the dialog only when it is not already added, so repeated calls do not stack
            // editors.
            if (!commentEditDialog.isAdded() || commentEditDialog.isDetached()) {
                commentEditDialog.setCallback(ShortVideoDetailController.this);
                pageView.showCommentEditor(commentEditDialog);
            }
        } else {
            Logger.info("ShortVideoDetailController", "Account is not login.");
            FragmentActivity activity = pageView.getDetailFragment().getActivity();
            if (activity == null) {
                Logger.info("ShortVideoDetailController", "Activity is null, can not start login page.");
                return;
            }
            if (loginCallback == null) {
                loginCallback = new LoginCallback(this);
            }
            AccountManager.addListener(loginCallback);
            AccountManager.login(activity, "comment");
        }
    }

    @Override
    public void initCommentInput() {
        // Every field falls back to 0 or null when pageItem is null.
        int type = pageItem == null ? 0 : pageItem.getType();
        int videoType = pageItem == null ? 0 : pageItem.getVideoType();
        String videoId = pageItem == null ? null : pageItem.getSourceVideoId();

        if (type == 12) {
            int listType = pageItem == null ? 0 : pageItem.getListType();
            String channel = pageItem == null ? null : pageItem.getChannel();
            // Builds the channel by list type: 3 keeps the channel as is, 4 appends the recommend
            // tag after a comma (channel "a" with tag "b" gives "a,b"), and 1 clears it to an
            // empty string.
            if (listType != 3) {
                if (listType == 4) {
                    channel = channel + "," + (pageItem == null ? null : pageItem.getRecommendTag());
                } else if (listType == 1) {
                    channel = "";
                }
            }

            String category = pageItem == null ? null : pageItem.getCategory();
            commentInput = new CommentQueryInput(videoId,
                    1, 0L, videoType, category, channel, null);

        } else {
            commentInput = new CommentQueryInput(videoId, 1, videoType);
        }
    }

    @Override
    public void retry() {
        dataLoader.restart();
    }

    @Override
    public void loadComments() {
        // Under the music host this returns early because isCommentLimited returns false.
        // loadMoreComments applies the same check.
        if (HostApp.isMusic() && !isCommentLimited()) {
            return;
        }
        commentLoader.refreshWithActivity(activity, commentInput, 1);
    }

    @Override
    public void loadMoreComments(int pageIndex) {
        if (HostApp.isMusic() && !isCommentLimited()) {
            return;
        }
        // Sends the shared commentInput with 1 as the last argument, the same request loadComments
        // makes. It does not use pageIndex.
        commentLoader.refreshWithActivity(activity, commentInput, 1);
    }

    @Override
    public void release() {
        // The dismiss is wrapped in try/catch, so a failure while tearing down the dialog is
        // logged instead of interrupting release.
        if (commentEditDialog != null && commentEditDialog.getFragmentManager() != null) {
            try {
                commentEditDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                Logger.error("ShortVideoDetailController", "mCommentEditDialogFragment dismiss", e);
            }
        }
        // Clearing the field makes the next showCommentDialog build a fresh dialog. The batch
        // loader is cancelled afterwards.
        commentEditDialog = null;
        dataLoader.cancel();
    }

    @Override
    public void reloadDetail() {
        // The news host skips the network check; other hosts show a network error toast when
        // offline.
        if (HostApp.isNews() || NetworkUtils.isNetworkConnected()) {
            pageView.onFinish();
            detailLoader.refreshData(new ShortVideoDetailInput(pageItem.getSourceVideoId(),
                    null, pageItem.getType(), pageItem.getVideoType()), 1);
        } else {
            ToastUtils.showResource(R.string.online_lib_network_error);
        }
    }

    @Override
    public boolean isReady() {
        return pageView.isCommentShowing();
    }

    @Override
    public void removeLoginListener() {
        if (loginCallback != null) {
            AccountManager.removeListener(loginCallback);
        }
    }

    @Override
    public boolean checkItems(List<ResponseRecord> records) {
        pageView.onFinishLoad();
        return false;
    }

    @Override
    public boolean validateItems(List<ResponseRecord> records) {
        pageView.setCurrentPosition2(-1);
        return true;
    }

    @Override
    public boolean compareItems(List<ResponseRecord> successRecords, List<ResponseRecord> failedRecords) {
        // Handles a partial batch result: comments succeeded but recommendations failed refreshes
        // the view, and the reverse case only hides the loading state.
        if (successRecords.contains(commentLoader) && failedRecords.contains(recommendLoader)) {
            pageView.refresh();
        } else if (successRecords.contains(recommendLoader) && failedRecords.contains(commentLoader)) {
            pageView.hideLoading();
        }
        return false;
    }

    public static boolean isCommentLimited() {
        return false;
    }

    /**
     * A static nested class, so it holds no implicit reference to the controller. It only sets
     * needCommentRefresh on a successful login and does not open the editor itself.
     */
    private static class LoginCallback extends WeakListener<ShortVideoDetailController> {
        public LoginCallback(ShortVideoDetailController target) {
            super(target);
        }

        @Override
        protected void onDispatch(ShortVideoDetailController target, boolean isLoggedIn) {
            if (isLoggedIn) {
                Logger.info("ShortVideoDetailController", "Account is login.");
                target.needCommentRefresh = true;
            }
        }
    }
}
