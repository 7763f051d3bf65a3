/*
 * Base fragment for mark lists that sets up a vertical list and keeps edit-mode state for its host
 * through MarksActions and MarksEditListener. initContentViews builds the list, swaps the
 * scrollbar thumb by reflection and registers with EventBus. onDestroyView unregisters, so
 * comment-count events reach onCommentNumChanged only while the view exists. Entering and leaving
 * edit mode reset selectedCount and call onEditModeChanged. Delete and clear run their hooks first
 * and then leave edit mode, and moving off the page also exits edit mode through
 * setUserVisibleHint.
 */
package com.vivo.news.mine.mymarks.base;

import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.vivo.browser.feeds.bundle.BundleWrapper;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.ToastUtils;
import com.vivo.news.base.ui.fragment.LazyLoadFragment;
import com.vivo.news.base.ui.uikit.LoadMoreRecyclerView;
import com.vivo.news.mine.R;
import com.vivo.news.mine.mymarks.contract.MarksActions;
import com.vivo.news.mine.mymarks.contract.MarksEditListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMarksFragment extends LazyLoadFragment implements MarksActions {

    /** 当前是否为编辑模式 */
    protected boolean editMode;
    /** 当前选择数量 */
    protected int selectedCount;

    /** listener */
    protected MarksEditListener editListener;
    /**
     * The listener may stay null; setUserVisibleHint checks for that before calling it.
     */
    public void setEditListener(MarksEditListener listener) {
        this.editListener = listener;
    }

    /** 列表控件 */
    protected LoadMoreRecyclerView recyclerView;
    /** 布局管理器 */
    protected LinearLayoutManager layoutManager;

    @Override
    protected void initContentViews() {
        super.initContentViews();
        // The id comes from the subclass, and the view found there must be a LoadMoreRecyclerView
        // or the cast throws.
        recyclerView = (LoadMoreRecyclerView) findView(getRecyclerViewId());
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Runs after the layout manager is set and before the vertical scrollbar is enabled.
        initScrollBarThumb();
        recyclerView.setVerticalScrollBarEnabled(true);
        // EventBus rejects a second registration of the same subscriber, so the check keeps
        // repeated setup from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Id of the list view inside the subclass's content layout.
     */
    @IdRes
    protected abstract int getRecyclerViewId();

    /**
     * 通过反射替换列表竖向滚动条的滑块图片
     */
    private void initScrollBarThumb() {
        // Reads View's private mScrollCache, then its scrollBar object, and calls
        // setVerticalThumbDrawable on it. Any failure along the way, such as a missing field or a
        // null cache, is caught and printed, and the default thumb stays.
        try {
            Field mScrollCache = View.class.getDeclaredField("mScrollCache");
            mScrollCache.setAccessible(true);
            Object object = mScrollCache.get(recyclerView);

            Field field = object.getClass().getDeclaredField("scrollBar");
            field.setAccessible(true);
            Object scrollBarObj = field.get(object);

            Method method = scrollBarObj.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            method.setAccessible(true);
            method.invoke(scrollBarObj, getResources().getDrawable(R.drawable.scrollbar_vertical_track));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is shown, reports isAllSelected to the delete-enabled callback. When it is
        // hidden, leaves edit mode so a page swiped away does not stay in it.
        if (isFragmentVisible()) {
            if (editListener != null) {
                editListener.onDeleteEnabledChanged(isAllSelected());
            }
        } else {
            exitEditMode();
        }
    }

    @Override
    public void enterEditMode() {
        // selectedCount is reset on both entry and exit, so counts never carry over from one edit
        // session to the next.
        editMode = true;
        selectedCount = 0;
        onEditModeChanged(editMode);
    }

    @Override
    public void cancelEditMode() {
        exitEditMode();
    }

    @Override
    public void deleteSelected() {
        // The hook runs before exitEditMode, while editMode and selectedCount still describe the
        // selection.
        onBeforeDelete();
        this.exitEditMode();
    }

    @Override
    public void clearAll() {
        // Same order as deleteSelected: the hook sees the edit state before it is reset.
        onBeforeClear();
        exitEditMode();
    }

    @Override
    public void exitEditMode() {
        editMode = false;
        selectedCount = 0;
        onEditModeChanged(editMode);
    }

    /**
     * Empty hooks for subclasses; onCommentNumChanged receives the bundle from each comment-count
     * event.
     */
    protected void onEditModeChanged(boolean isEditMode) {}
    protected void onCommentNumChanged(Object bundle) {}

    protected void showDeleteSuccess() {
        // Shows the toast only while the page is visible and its activity is neither finishing nor
        // destroyed, so a background page shows nothing.
        if (isFragmentVisible() && getActivity() != null
                && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            ToastUtils.show(ResourceUtils.getString4(R.string.hotnews_delete_success));
        }
    }

    protected void showClearSuccess() {
        if (isFragmentVisible() && getActivity() != null
                && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            ToastUtils.show(ResourceUtils.getString4(R.string.hotnews_all_clear_success));
        }
    }

    protected void onBeforeDelete() {
    }

    protected void onBeforeClear() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initContentViews, so a rebuilt view registers again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so subclass hooks may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCommentNumEvent(BundleWrapper event) {
        onCommentNumChanged(event.getBundle());
    }
}
