/*
 * Shows a comment panel for one video, sliding in from the right, with a count header, a paged
 * comment list, an input area and error and state views. setCommentUpViewItem should be called
 * before the popup is created, because onCreate passes the current item to a new
 * CommentPopupController once and then calls onDataReady. The controller answers through the
 * CommentListView methods. When it calls onBindItem, that method wires the click listeners and
 * builds the adapter that the list methods then use. While attached, the view is registered on the
 * EventBus and applies CommentRecord count changes for its own topic. Taps on the edit area and
 * successful deletes are reported to an optional CommentStateListener.
 */
package com.vivo.video.online.shortvideo.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.ui.view.popupview.BottomPopupView;
import com.vivo.video.baselibrary.ui.view.popupview.PopupAnimator;
import com.vivo.video.baselibrary.ui.view.popupview.PopupTranslateAnimator;
import com.vivo.video.baselibrary.ui.view.popupview.Status;
import com.vivo.video.baselibrary.utils.CurvedScreenUtil;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.netlibrary.internal.NetWorkManager;
import com.vivo.video.online.shortvideo.ui.FullscreenCommentAdapter;
import com.vivo.video.shortvideo.R;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vivo.comment.model2.CommentRecord;
import vivo.comment.model2.CommentState;
import vivo.comment.helper.CommentTextUtils;
import vivo.comment.model.Comment;
import vivo.comment.popupview.presenter.CommentPopupController;
import vivo.comment.popupview.presenter.CommentPopupContract;
import vivo.comment.popupview.model.CommentPopupViewDataManager;
import vivo.comment.popupview.model.CommentPopupViewItem;
import vivo.comment.popupview.view.CommentListView;
import vivo.comment.popupview.view.PopupViewHelper;
import vivo.comment.recyclerview.base.BaseCommentItemDelegate;
import vivo.comment.widget.SmallVideoCommentNetErrorView;
import vivo.comment.widget.SmallVideoCommentStateView;

/**
 * Every view update from the presenter is dropped while the popup is detached or hidden, except
 * the list and count (onFirstLoaded, updateCommentCount: a comment posted while the popup is
 * hidden shows when it opens again) and scrollToTop, deferred through shouldScrollToTop and
 * replayed in onShow.
 */
public class ShortFullscreenCommentPopupView extends BottomPopupView implements View.OnClickListener, CommentListView {
    private RecyclerView commentList;
    /**
     * 评论数
     */
    private TextView countText;
    /**
     * 关闭按钮
     */
    private ImageView closeButton;
    /**
     * 评论输入区域
     */
    private ViewGroup editArea;
    /**
     * 输入评论按钮
     */
    private TextView editText;
    /**
     * 网络异常view
     */
    private SmallVideoCommentNetErrorView errorView;
    /**
     * 状态视图
     */
    private SmallVideoCommentStateView stateView;

    /**
     * Optional, and each use checks it for null.
     */
    private CommentStateListener stateListener;

    /**
     * Created in onBindItem; onFirstLoaded, onMoreLoaded and onCommentCountChange use it without a
     * null check, so they rely on onBindItem having run.
     */
    private FullscreenCommentAdapter mAdapter;

    /**
     * 评论列表的数据管理
     */
    private CommentPopupContract mPresenter;

    /**
     * 当前评论对象
     */
    private CommentPopupViewItem mCommentUpViewItem;

    /**
     * Set to the current time each time the popup is shown.
     */
    private long openedAtMillis;

    protected Context context;

    /**
     * Set when scrollToTop arrives while the popup is not visible, and replayed by onShow.
     */
    private boolean shouldScrollToTop = false;

    private RelativeLayout commentArea;

    private View spaceArea;

    public ShortFullscreenCommentPopupView( @NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only looks the views up. Listeners and the adapter are attached later, in onBindItem.
     */
    @Override
    protected void initViews() {
        countText = (TextView) findViewById(R.id.comment_count);
        closeButton = (ImageView) findViewById(R.id.close_btn);
        editArea = (ViewGroup) findViewById(R.id.edit_area);
        editText = (TextView) findViewById(R.id.comment_edit);
        errorView = (SmallVideoCommentNetErrorView) findViewById(R.id.comment_error);
        stateView = (SmallVideoCommentStateView) findViewById(R.id.comment_state_view);
        commentList = (RecyclerView) findViewById(R.id.comment_list);
        commentArea = (RelativeLayout) findViewById(R.id.full_screen_video_comment_area);
        spaceArea = findViewById(R.id.space_area);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.short_fullscreen_comment_popupview;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new PopupTranslateAnimator(getPopupContentView(), Status.PopupAnimation.TranslateFromRight);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The null check creates the controller and starts its first load only once. A later
        // setCommentUpViewItem does not reach the controller through this path.
        if (mPresenter == null) {
            mPresenter = new CommentPopupController(this, new CommentPopupViewDataManager());
            mPresenter.onItemChanged(mCommentUpViewItem);
            mPresenter.onDataReady();
        }
        // Layout width and padding are recomputed on every onCreate, so they follow the current
        // orientation.
        adjustPopupLayout(commentArea);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering is done only for a registered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBindItem(CommentPopupViewItem commentPopupViewItem) {
        updateCommentCountText((long) commentPopupViewItem.getCommentCount());

        closeButton.setOnClickListener(this);
        editArea.setOnClickListener(this);
        spaceArea.setOnClickListener(this);

        // Retry from the network error view asks the controller to refresh.
        errorView.setOnRefreshListener(() -> mPresenter.onRefresh());

        int edit_hint = !HostApp.isNews() ? R.string.online_video_comment_text_hint
                : R.string.online_video_comment_text_hint_hotnews;
        // A category other than 0 shows the forbidden text and disables the edit area. Category 0
        // shows the normal hint, chosen by HostApp.isNews().
        editText.setText(commentPopupViewItem.getCategory() != 0 ? R.string.online_video_comment_forbidden_text : edit_hint);
        editArea.setEnabled(commentPopupViewItem.getCategory() == 0);

        commentList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter receives a copy of the item's video data made by
        // CommentTextUtils.toVideoCopy.
        mAdapter = new FullscreenCommentAdapter(context, CommentTextUtils.toVideoCopy(commentPopupViewItem),
                new BaseCommentItemDelegate.DeleteCallback() {
                    @Override
                    public void onDeleteSuccess(int position, Comment comment) {
                        // On a successful delete, the listener and the controller are told even
                        // while the popup is hidden. The row is removed and the CommentState event
                        // posted only when the popup is visible.
                        if (stateListener != null) {
                            stateListener.onCommentSent();
                        }
                        mPresenter.onItemRemoved(position);

                        if (!isPopupVisible()) {
                            return;
                        }

                        mAdapter.removeItem(position);
                        // 发送评论删除事件
                        EventBus.getDefault().post(new CommentState());
                    }

                    @Override
                    public void onDeleteFailure(int position, Comment deleteComment) {

                    }
                });
        // Reaching the end of the list calls the controller's onClear.
        mAdapter.setOnLoadMoreListener(view -> mPresenter.onClear());
        commentList.setAdapter(mAdapter);
    }

    /**
     * Width is set in two steps. First, a landscape screen uses getContentViewWidth, a curved
     * screen narrower than it is tall uses the default screen width, and all other cases use the
     * in-multi-detail dimen. Then, when isLandscape is false, the width is replaced by the default
     * screen width and the top padding by root_view_margin, so a portrait curved screen ends with
     * that padding rather than the curved-screen margin.
     */
    private void adjustPopupLayout(View root) {
        if (root == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        if (layoutParams != null) {
            boolean isLand = ScreenUtils.isLandscape(getContext());
            if (CurvedScreenUtil.isCurvedScreen()) {
                root.setPadding(0, ResourceUtils.getDimensionOffset(R.dimen.fullscreen_comment_pop_margin), 0, 0);
            }

            if (ScreenUtils.isLandscapeScreen(getContext())) {
                layoutParams.width = getContentViewWidth();
            } else if (CurvedScreenUtil.isCurvedScreen() && (ScreenUtils.getDefaultScreenWidth() < ScreenUtils.getScreenHeight())) {
                // 屏幕高度大于宽度时使用屏幕宽度
                layoutParams.width = ScreenUtils.getDefaultScreenWidth();
            } else {
                layoutParams.width = ResourceUtils.getDimensionOffset(R.dimen.fullscreen_comment_pop_inmulti_detail_width);
            }

            if (!isLand) {
                layoutParams.width = ScreenUtils.getDefaultScreenWidth();
                root.setPadding(0, ResourceUtils.getDimensionOffset(R.dimen.fullscreen_comment_root_view_margin), 0, 0);
            }
        }
    }

    protected int getContentViewWidth() {
        return  ResourceUtils.getDimensionOffset(R.dimen.fullscreen_comment_pop_full_screen_width);
    }

    @Override
    public void showLoadingState() {
        if (!isPopupVisible()) {
            return;
        }
        errorView.setVisibility(GONE);
        // State 0 keeps the edit area available while the list is hidden.
        commentList.setVisibility(GONE);
        editArea.setVisibility(VISIBLE);
        stateView.setVisibility(VISIBLE);
        stateView.setViewState(0);
    }

    @Override
    public void showClosedState() {
        if (!isPopupVisible()) {
            return;
        }
        errorView.setVisibility(GONE);
        stateView.setVisibility(VISIBLE);
        // State 1 also hides the edit area, so no comment can be started.
        stateView.setViewState(1);
        commentList.setVisibility(GONE);
        editArea.setVisibility(GONE);
    }

    @Override
    public void showEmptyState() {
        if (!isPopupVisible()) {
            return;
        }
        errorView.setVisibility(GONE);
        commentList.setVisibility(GONE);
        editArea.setVisibility(VISIBLE);
        stateView.setVisibility(VISIBLE);
        stateView.setViewState(2);
    }

    @Override
    public void showErrorState() {
        if (!isPopupVisible()) {
            return;
        }
        // Only the network error view stays visible; the state view is hidden too.
        errorView.setVisibility(VISIBLE);
        commentList.setVisibility(GONE);
        editArea.setVisibility(GONE);
        stateView.setVisibility(GONE);
    }

    @Override
    public void showLoadingMore() {
        if (!isPopupVisible()) {
            return;
        }
        // Shows the adapter's load-failed footer.
        mAdapter.showLoadFailed();
    }

    @Override
    public void showNoMoreData() {
        if (!isPopupVisible()) {
            return;
        }
        mAdapter.showNoMoreDataMsg(this.getResources().getString(R.string.online_video_comment_no_more_data));
    }

    @Override
    public void onFirstLoaded(List<Comment> comments) {
        errorView.setVisibility(GONE);
        stateView.setVisibility(GONE);
        commentList.setVisibility(VISIBLE);
        editArea.setVisibility(VISIBLE);
        // replaceData discards rows from earlier loads.
        mAdapter.replaceData(comments);
    }

    /**
     * Example: a call while hidden only sets the flag. When the popup is shown, onShow calls this
     * again, and if the popup is visible, the list jumps to row 0 and the flag clears.
     */
    @Override
    public void scrollToTop() {
        if (!isPopupVisible()) {
            shouldScrollToTop = true;
        } else {
            commentList.scrollToPosition(0);
            shouldScrollToTop = false;
        }
    }

    @Override
    public void onMoreLoaded(List<Comment> comments) {
        if (!isPopupVisible()) {
            return;
        }
        mAdapter.addData(comments);
    }

    /**
     * Attaches the saved location when one exists, then passes the comment to the controller.
     * Before onCreate there is no controller, and the comment is dropped.
     */
    public void sendComment(Comment comment) {
        if (mPresenter != null) {
            String location = CommentTextUtils.getSavedLocation(getContext());
            if (!TextUtils.isEmpty(location)) {
                comment.location = location;
            }
            mPresenter.onCommentAdded(comment);
        }
    }


    @Override
    public void updateCommentCount(int count) {
        updateCommentCountText((long) count);
    }

    /**
     * A count above 0 fills the header string with "(" + formatCount(count) + ")", for example 12
     * gives the header with (12) if formatCount leaves small numbers as they are. A count of 0 or
     * less shows the no-count text. The font is set again on every call.
     */
    private void updateCommentCountText(long count) {
        FontTextUtil.setFont(countText, 0.7F);
        String commentCount = count > 0 ? this.getResources().getString(R.string.short_fullscreen_comment_header,
                String.format(Locale.getDefault(), "%s", "("
                        + CommentTextUtils.formatCount(count) + ")")) :
                this.getResources().getString(R.string.online_video_comment_detail_view_no_count_text);
        countText.setText(commentCount);
    }

    /**
     * event通知评论数变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentCountChange(CommentRecord event) {
        // Only events whose content equals the current item's topic id are applied. Others, or
        // empty content, are ignored.
        if (TextUtils.isEmpty(event.getContent()) || !event.getContent().equals(mCommentUpViewItem.getTopicId())) {
            return;
        }
        // The event id is added as a change. For example, count 5 with id -1 gives 4, and count 0
        // with id -1 gives -1, which is stored as 0.
        int count = (int) (mCommentUpViewItem.getCommentCount() + event.getId());
        mCommentUpViewItem.setCommentCount(count <= 0 ? 0 : count);
        updateCommentCountText((long) mCommentUpViewItem.getCommentCount());
        // Rows are redrawn so that they reflect the new count.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close_btn) {
            dismiss();
        } else if (view.getId() == R.id.edit_area) {
            if (stateListener != null) {
                stateListener.onEditClicked();
            }
            // After the listener, the controller's onClose runs.
            mPresenter.onClose();
        } else if (view.getId() == R.id.space_area) {
            dismiss();
        }
    }

    public void setOnCommentStateChangeListener(@NonNull CommentStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * onEditClicked fires on taps of the edit area, and onCommentSent fires after a successful
     * delete.
     */
    public interface CommentStateListener {

        void onEditClicked();

        void onCommentSent();

    }

    public void setCommentUpViewItem(CommentPopupViewItem commentUpViewItem) {
        mCommentUpViewItem = commentUpViewItem;
    }

    public boolean isPopupVisible() {
        return isAttachedToWindow() && getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // scrollToTop checks visibility again and leaves the flag set if the popup is still not
        // visible.
        if (shouldScrollToTop) {
            scrollToTop();
        }
        openedAtMillis = System.currentTimeMillis();
    }

    @Override
    public void showNetworkSetting() {
        // The network settings dialog needs a FragmentActivity, so any other context shows
        // nothing.
        if (context instanceof FragmentActivity) {
            NetWorkManager.getInstance().showNetWorkSettingDialog((FragmentActivity) context);
        }
    }

    @Override
    public void onPublishNumChanged(int position) {
        // PopupViewHelper.bind receives this view and the position.
        PopupViewHelper.bind(this, position);
    }

    protected boolean isQueuePopup() {
        return false;
    }
}
