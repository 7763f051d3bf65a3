package com.vivo.browser.feeds.ui.widget;

import com.vivo.browser.feeds.ui.fragment.IRefreshType;

/**
 * DropRefreshController calls these from touch handling and from its spring and result animations.
 */
public interface PullRefreshCallback {
    /**
     * 回弹动画中的偏移
     */
    void onOffsetSettle(float offset);

    /**
     * 刷新结果动画开始
     */
    void onRefreshStart();

    /**
     * 当前下拉的距离
     */
    void onDragOffset(float offset);

    /**
     * 刷新状态改变了
     * @param isRefresh 是否应该刷新
     */
    void onRefreshState(boolean isRefresh, @IRefreshType.RefreshType int refreshType);

    /**
     * 判断现在是否可以进行拖拽操作
     */
    boolean canRefresh();

    default boolean canPullDown() {
        return false;
    }

    default void onPull(float distance) {
    }

    default void onSpringBack(float distance) {
    }

    default void onRefresh(boolean byUser, int refreshType) {
    }
}
