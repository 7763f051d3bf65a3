/*
 * Shared base for comment list screens. It inflates the subclass layout and holds the list,
 * presenter, data manager and host activity that subclasses fill in. It also provides delete
 * confirmation, scroll-to-row highlighting, skinning and a no-network state. onCreateView sets
 * rootView and activity before it calls initPresenter, so subclass setup can rely on both.
 * Subclasses supply the layout id, presenter setup and loadMore. The load-more listener calls
 * loadMore with the data manager's offset, and the no-network retry calls it with 0 to reload from
 * the start.
 */
package com.vivo.news.detailpage.comment.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.vivo.browser.comment.component.LoadErrorHolder;
import com.vivo.browser.comment.component.NoNetworkView;
import com.vivo.browser.comment.utils.CommentDataManager;
import com.vivo.content.common.baseutils.KeyboardUtils;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.news.base.ui.uikit.HotNewsDialog;
import com.vivo.news.detailpage.comment.presenter.CommentOperationPresenter;
import com.vivo.news.home.R;
import com.vivo.support.browser.ui.dialog.LoadSuspendedDialogs;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseCommentFragment extends Fragment {
    protected LoadMoreListView listView;
    protected Activity activity;

    /**
     * Bound to the main looper, so posted highlight work runs on the UI thread whatever thread
     * posts it.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected CommentOperationPresenter presenter;
    protected View rootView;
    protected String docId;
    protected CommentDataManager dataManager;
    protected long refreshTime;
    /**
     * Created lazily on the first showNoNetwork call and reused afterwards.
     */
    private LoadErrorHolder networkErrorView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the framework adds the returned view to the container.
        rootView = inflater.inflate(getLayoutId(), container, false);
        rootView.setBackground(getResources().getDrawable(R.drawable.main_page_bg_gauss));
        activity = getActivity();
        // Runs last so an override can already use rootView and activity.
        initPresenter();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initPresenter();


    /**
     * Asks the user to confirm deleting a comment, and on confirm passes the arguments unchanged
     * to presenter.deleteComment, so presenter must be set by then. Nothing is shown when the
     * activity is missing or destroyed, or when it is not a FragmentActivity, because the dialog
     * needs a support FragmentManager.
     */
    protected void showDeleteDialog(final String commentId, final String docId, final String content, final int forReply) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        final HotNewsDialog dialog = HotNewsDialog.newInstance();

        dialog.setCloseVisible(false);
        dialog.setCancelBackground(R.drawable.hotnews_dialog_cancel_bg_selector);
        dialog.setConfirmTextColor(R.color.hotnews_app_theme_color);

        dialog.setTitle(activity.getResources().getString(R.string.del_comment_title));
        dialog.setShowCancel(true);
        dialog.setListener(new HotNewsDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                presenter.deleteComment(commentId, docId, content, forReply);
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onCancel() {
                dialog.dismissAllowingStateLoss();
            }
        });

        if (activity instanceof FragmentActivity) {
            // showAllowingStateLoss and dismissAllowingStateLoss avoid the exception a normal
            // fragment commit throws after the activity has saved its state.
            dialog.showAllowingStateLoss(((FragmentActivity) activity).getSupportFragmentManager(), "CLEAN_CACHE_DIALOG");
        }
    }


    /**
     * Tints the row at a list position and then fades the tint out. The child index among visible
     * rows is position minus the first visible position; for example, position 12 with row 9 first
     * gives child 3. A position above the visible range returns without effect.
     */
    private void highlightItem(int position) {

        int relativePos = listView.getFirstVisiblePosition();
        int viewPos = position - relativePos;

        if (viewPos < 0) {
            return;
        }

        final View child = listView.getChildAt(viewPos);
        child.setBackgroundColor(getResources().getColor(R.color.comment_highlight_bg));

        // Animates from 0 to 255 over 1500 ms, and the alpha is 255 minus the value. The tint
        // therefore goes from opaque to clear, with an alpha of about 128 halfway.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0x00000000, 0x000000ff);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                child.getBackground().setAlpha(255 - currentValue);
            }
        });

        valueAnimator.setDuration(1500);
        valueAnimator.setTarget(child);
        valueAnimator.start();
    }


    /**
     * Scrolls to the row named by the bundle's "position" key and highlights it; a null bundle
     * does nothing.
     */
    protected void scrollToPosition(Bundle temp) {
        if (temp == null) {
            return;
        }
        // Adds the header count to turn a data index into a list position; data index 5 with one
        // header gives list position 6.
        final int position = temp.getInt("position") + listView.getHeaderViewsCount();

        int first = listView.getFirstVisiblePosition();
        int end = listView.getLastVisiblePosition();

        //不在当前可视页面时先滚动过去再高亮，否则直接高亮
        if (position < first || position > end) {

            // This replaces any scroll listener already on the list. It waits until setSelection
            // makes the target a visible row, then removes itself and highlights.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Matches once the target lies in [firstVisibleItem, firstVisibleItem +
                    // visibleItemCount).
                    if (position >= firstVisibleItem && position < firstVisibleItem + visibleItemCount) {

                        // Posted so that removing the listener and highlighting happen after this
                        // scroll callback has returned.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listView.setOnScrollListener(null);
                                highlightItem(position);
                            }
                        });
                    }
                }
            });
            // Jumps straight to the target; the listener above then sees it in the visible range.
            listView.setSelection(position);
        } else {
            // Already visible, so the row is highlighted on the next main-loop pass without
            // scrolling.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    highlightItem(position);
                }
            });
        }
    }


    /**
     * Re-applies skin-dependent drawables. Each part checks for null, so a call made before the
     * views exist leaves them alone.
     */
    protected void refreshStyle() {
        if(listView != null) {
            applyScrollbarStyle();
            listView.onSkinChanged();
            listView.setSelector(getResources().getDrawable(R.drawable.list_selector_background));
            // Divider cleared and its height zeroed so rows draw without separators.
            listView.setDivider(null);
            listView.setDividerHeight(0);
        }
        if(rootView != null) {
            rootView.setBackground(getResources().getDrawable(R.drawable.main_page_bg_gauss));
        }
    }


    /**
     * Reaches through View's private mScrollCache to its scrollBar object and calls its hidden
     * setVerticalThumbDrawable with the app's thumb drawable. Any failure along the chain, such as
     * a missing field or a null cache, is caught and printed, and the list keeps its current
     * scrollbar.
     */
    protected void applyScrollbarStyle() {
        try {
            Field scrollCacheField = View.class.getDeclaredField("mScrollCache");
            scrollCacheField.setAccessible(true);
            Object scrollCache = scrollCacheField.get(listView); // 得到 View 的 ScrollabilityCache 对象
            Field scrollBarField = scrollCache.getClass().getDeclaredField("scrollBar");
            scrollBarField.setAccessible(true);
            Object scrollBar = scrollBarField.get(scrollCache); // 得到 ScrollabilityCache 的 ScrollBarDrawable 对象
            Method method = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            method.setAccessible(true);
            final Drawable drawable = getResources().getDrawable(R.drawable.scrollbar_vertical_track);
            method.invoke(scrollBar, drawable);// 给 ScrollBarDrawabl 设置自定义样式的 drawable
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard through the activity's decor view when the fragment is destroyed.
        KeyboardUtils.hideKeyboard(activity.getWindow().getDecorView());
    }

    /**
     * Reads dataManager only when load-more fires, so a subclass must set it before the list can
     * request more.
     */
    protected LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            loadMore(dataManager.getOffset());
        }
    };

    protected abstract void loadMore(int offset);

    /**
     * Swaps the list for the no-network view, creating that view and its retry handler on first
     * use. A retry with a connection restores the list, calls the onDataReady hook and reloads
     * from offset 0. A retry without a connection shows the network dialog instead.
     */
    protected void showNoNetwork() {
        if(activity.isDestroyed()){
            return;
        }

        if (networkErrorView == null) {
            networkErrorView = createNetworkErrorView(rootView.findViewById(R.id.no_network_root_view));
            networkErrorView.setListener(new LoadErrorHolder.ReloadListener() {
                @Override
                public void onRetry() {
                    if (NetworkUtilities.isNetworkAvailable(activity)) {
                        hideNetworkError();
                        onDataReady();
                        loadMore(0);
                    } else {
                        showNetworkDialog();
                    }
                }
            });
        }
        listView.setVisibility(View.GONE);
        networkErrorView.show();
    }


    /**
     * Hook run on retry just before the reload; empty by default.
     */
    protected void onDataReady() {

    }


    /**
     * Override to supply a different error view for the no_network_root_view container.
     */
    protected LoadErrorHolder createNetworkErrorView(View container) {
        return new NoNetworkView(container);
    }


    /**
     * Reverses showNoNetwork: it hides the error view if one was ever created and shows the list
     * again.
     */
    private void hideNetworkError() {
        if (networkErrorView != null) {
            networkErrorView.hide();
        }
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Kept so that a second dialog is not stacked while one is still showing.
     */
    private AlertDialog networkDialog;

    public void showNetworkDialog(){
        if(networkDialog != null && networkDialog.isShowing()){
            return;
        }
        if(activity.isDestroyed()){
            return;
        }
        networkDialog = LoadSuspendedDialogs.createLoadSuspendedDialog(activity);
        networkDialog.show();
    }

    /**
     * Returns the default nickname string for null or empty input, and otherwise returns the input
     * unchanged.
     */
    protected String getNicknameOrDefault(String nickname){
        return TextUtils.isEmpty(nickname) ? getString(R.string.news_default_nickname) : nickname;
    }

}
