/*
 * A frame that holds one state page at a time: loading, forbidden, no data, error, or a
 * subclass-supplied default, chosen by an int from 0 to 4. Each page is inflated on first use and
 * cached in its own field. showState swaps the page in by clearing all children and adding the
 * chosen one so it fills the frame. The starting state comes from the status XML attribute,
 * defaulting to 4, and is shown from the constructor. A ViewActionListener is told about each
 * switch, and a NoDataListener receives retry taps from the no-data page.
 */
package com.vivo.video.online.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.online.R;

import vivo.comment.widget.ViewActionListener;

public class OnlineVideoCommonStateView extends FrameLayout {
    /**
     * Marker annotation for state values. It carries no constraint, so nothing checks that a value
     * lies in 0 to 4.
     */
    public static @interface CommonStateView {
    }


    /**
     * Current state. It is assigned before showState runs, so it already holds the new value while
     * the page is being swapped.
     */
    @CommonStateView
    public int status = 0;

    @CommonStateView
    public int getStatus() {
        return status;
    }

    /**
     * The three-argument constructor does the work, and the others chain to it. Because init runs
     * inside the constructor, subclass overrides run before the subclass's own field initializers.
     * This applies to the layout getters and to onInitState and onRefreshState.
     */
    public OnlineVideoCommonStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommontStateView, defStyleAttr, 0);
        status = a.getInt(R.styleable.CommontStateView_status, 4);
        Logger.log("OnlineVideoCommonStateView", "CommontStateView.state:" + status);
        init();
        a.recycle();
    }

    public OnlineVideoCommonStateView(@NonNull Context context) {
        this(context, null);
    }

    public OnlineVideoCommonStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private View loadingView;
    private View forbiddenView;
    private View noDataView;
    private View errorView;
    private View defaultView;
    private NoDataListener noDataListener;

    private ViewActionListener showListener;
    private View currentView;

    /**
     * Ignores the instance it already holds. A new listener is told at once about the current page
     * and state through onShow, and later switches reach it through showState.
     */
    public void setShowListener(@NonNull ViewActionListener listener) {
        if (listener == showListener) {
            return;
        }
        showListener = listener;
        showListener.onShow(currentView, status);
    }

    /**
     * Does nothing when the state is unchanged, so no page is rebuilt and no listener is called.
     * setViewStateFocus forces a rebuild.
     */
    public void setViewState(@CommonStateView int state) {
        if (status == state) {
            return;
        }
        status = state;
        showState(state);
    }

    /**
     * Always re-runs showState. It re-adds the cached page and calls the listener even when the
     * state is the same.
     */
    public void setViewStateFocus(@CommonStateView int state) {
        status = state;
        showState(state);
    }

    /**
     * Builds a new view on every call. obtainErrorView calls it once and caches the result.
     */
    public View getErrorView() {
        return new CommonPopupViewErrorPageView(getContext());
    }

    /**
     * 加载视图
     *
     * @return 加载视图
     */
    protected int getLoadingView() {
        if (HostApp.isKaixinkan()) {
            return R.layout.small_video_comment_loading_view_ugc;
        }
        return R.layout.small_video_comment_loading_view;
    }

    /**
     * 屏蔽视图
     *
     * @return 屏蔽视图
     */
    protected int getForbiddenView() {
        return R.layout.small_video_comment_forbidden_view;
    }

    /**
     * 无数据视图
     *
     * @return 无数据视图
     */
    protected int getNoDataView() {
        return R.layout.common_popupview_no_data_view;
    }

    /**
     * Shows the initial state before the two hooks run, so both hooks see a page already attached.
     */
    private void init() {
        showState(status);
        onInitState();

        onRefreshState();
    }

    protected void onInitState() {
    }

    protected void onRefreshState() {
    }

    protected View obtainLoadingView() {
        if (loadingView == null) {
            loadingView = View.inflate(getContext(), getLoadingView(), null);
        }
        return loadingView;
    }

    protected View obtainForbiddenView() {
        if (forbiddenView == null) {
            forbiddenView = View.inflate(getContext(), getForbiddenView(), null);
        }
        return forbiddenView;
    }

    protected View obtainNoDataView() {
        if (noDataView == null) {
            noDataView = View.inflate(getContext(), getNoDataView(), null);
            // The retry listener is attached once, at first inflation. It reads noDataListener at
            // click time, so setNoDataListener works whether called before or after the page
            // exists.
            noDataView.findViewById(R.id.retry_btn).setOnClickListener(view -> {
                if (noDataListener != null) {
                    noDataListener.onRetry();
                }
            });
        }
        return noDataView;
    }

    private View obtainErrorView() {
        if (errorView == null) {
            errorView = getErrorView();
        }
        return errorView;
    }

    protected View obtainDefaultView() {
        if (defaultView == null) {
            // Uses getDefaltView(). The base version returns -1, which names no layout, so state 4
            // (also the XML default) relies on a subclass returning a real layout id.
            this.defaultView = View.inflate(getContext(), getDefaltView(), null);
        }

        return defaultView;
    }

    private void showState(@CommonStateView int state) {
        removeAllViews();
        // Fallback for unknown states, since the default branch keeps this value. An unknown state
        // therefore shows the loading page if it was inflated earlier. Otherwise currentView stays
        // null and the check below throws.
        currentView = loadingView;
        // Each state calls a different listener method, before its page is added: 0 onBind, 1
        // onHide, 2 onTouch, 3 onRelease, 4 onExpose.
        switch (state) {
            case 0:
                currentView = obtainLoadingView();
                if (showListener != null) {
                    showListener.onBind(currentView);
                }
                break;
            case 1:
                currentView = obtainForbiddenView();
                if (showListener != null) {
                    showListener.onHide(currentView);
                }
                break;
            case 2:
                currentView = obtainNoDataView();
                if (showListener != null) {
                    showListener.onTouch(currentView);
                }
                break;
            case 3:
                currentView = obtainErrorView();
                if (showListener != null) {
                    showListener.onRelease(currentView);
                }
                break;
            case 4:
                currentView = obtainDefaultView();
                if (showListener != null) {
                    showListener.onExpose(currentView);
                }
                break;
            default:
                DebugLog.logError("OnlineVideoCommonStateView", "un suport state : " + state);
                break;
        }


        if (currentView == null) {
            throw new IllegalStateException("Not support state, or can not inflate view. State = " + status);
        }
        LayoutParams layoutParams = createLayoutParams();
        // Inserted at index 0 with the params from createLayoutParams, which default to
        // MATCH_PARENT both ways and can be overridden by subclasses.
        addView(currentView, 0, layoutParams);
    }

    protected LayoutParams createLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Creates the error page early if needed, so the refresh listener can be attached before state
     * 3 is ever shown. The listener takes effect only when that page is a RefreshableView.
     */
    public void setErrorViewListener(RefreshableView.OnRefreshListener onRefreshListener) {
        if (errorView == null) {
            obtainErrorView();
        }
        if (errorView instanceof RefreshableView) {
            ((RefreshableView) errorView).setOnRefreshListener(onRefreshListener);
        }
    }

    public void setNoDataListener(NoDataListener listener) {
        noDataListener = listener;
    }

    public interface NoDataListener {
        void onRetry();
    }

    protected int getDefaltView() {
        return -1;
    }
}
