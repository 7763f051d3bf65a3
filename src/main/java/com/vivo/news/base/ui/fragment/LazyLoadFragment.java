/*
 * Caches the first created view and returns it from later onCreateView calls instead of inflating
 * again. Visibility callbacks are derived from the user-visible hint. onFragmentFirstVisible fires
 * once per instance: in onViewCreated if the fragment is already visible, or otherwise on the
 * first visible hint after the view exists. setActivityGesture reports each change of visibility.
 */
package com.vivo.news.base.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.news.base.utils.HotNewsLog;

/**
 * 实现单个 Fragment 的懒加载
 */
public abstract class LazyLoadFragment extends BaseFragment {
    private static final String TAG = "LazyLoadFragment";

    /**
     * Nothing in this class clears it, so once it is non-null every onCreateView returns it
     * without running the base inflation.
     */
    protected View cachedView;

    /**
     * resetState does not restore this flag, so the first-visible callback fires at most once per
     * instance.
     */
    private boolean firstVisible = true;

    /**
     * 可见标志
     */
    private boolean visibleFlag;

    /**
     * 视图该复用
     */
    private boolean useCachedView = true;

    /**
     * 辅助 {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} 缓存视图，避免重新 inflate
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (cachedView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            return cachedView;
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only the first view creation is cached. A hint that arrived before the view existed was
        // ignored, so its effect is replayed here.
        if (cachedView == null) {
            cachedView = view;

            // 视图创建时已可见，补发可见回调
            if (getUserVisibleHint()) {
                if (firstVisible) {
                    onFragmentFirstVisible();
                    firstVisible = false;
                }
                setActivityGesture(true);
                visibleFlag = true;
            }
        }

        super.onViewCreated(useCachedView ? cachedView : view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 视图未创建时，由 onViewCreated 补发可见回调
        if (cachedView == null) {
            return;
        }

        if (firstVisible && isVisibleToUser) {
            onFragmentFirstVisible();
            firstVisible = false;
        }

        if (isVisibleToUser) {
            visibleFlag = true;
            setActivityGesture(visibleFlag);
        } else {
            // An invisible hint is reported only after a visible one, so the sequence false, false
            // produces no callback.
            if (visibleFlag) {
                visibleFlag = false;
                setActivityGesture(visibleFlag);
            }
        }
    }

    /**
     * 可见状态变化回调
     */
    protected void setActivityGesture(boolean visible) {
        HotNewsLog.logInfo(TAG, getClass() + ": onFragmentVisibleChange: " + visible);
    }

    /**
     * 首次可见，在这里加载数据
     */
    protected void onFragmentFirstVisible() {
        HotNewsLog.logInfo(TAG, getClass() + ": onFragmentFirstVisible");
    }

    /**
     * 页面是否可见
     */
    protected boolean isFragmentVisible() {
        return visibleFlag;
    }

    /**
     * Called from onDestroy; it clears visibility but keeps cachedView and firstVisible.
     */
    private void resetState() {
        useCachedView = true;
        visibleFlag = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
    }
}
