package com.vivo.browser.feeds.ui.widget;

import android.view.MotionEvent;

import com.vivo.browser.feeds.ui.fragment.IRefreshType;

/**
 * 下拉刷新Controller，管理刷新状态并处理触摸事件
 */
public interface PullRefreshController {

    /**
     * 返回true表示拦截触摸事件
     */
    boolean shouldInterceptTouch(MotionEvent event);

    /**
     * 返回true表示事件已被处理
     */
    boolean handleTouchEvent(MotionEvent event);

    /**
     * 通知controller刷新数据已结束
     */
    void finishRefresh();

    /**
     * 外部通知开始刷新
     */
    void startRefresh(@IRefreshType.RefreshType int type);

    /**
     * 设置下拉刷新View界面
     *
     * @param refreshView 刷新界面 需实现 RefreshView 接口
     */
    void setRefreshView(RefreshView refreshView);

    /**
     * 设置刷新状态监听
     */
    void setStateListener(RefreshStateListener listener);

    /**
     * 设置是否允许拖拽
     */
    void setEnableDrag(boolean isEnableDrag);

    /**
     * 获取当前状态
     */
    int getRefreshState();

    /**
     * 是否正在刷新中
     */
    boolean isRefreshing();

    default void setRefreshStateListener(RefreshStateListener listener) {
        setStateListener(listener);
    }

    /** The listener told when a refresh ends. */
    default void setHomeRefreshCallback(DropRefreshController.RefreshCompleteListener listener) {
    }
}
