/*
 * Lists the states a pull-to-refresh loading layout can be in: idle and reset, pulling, release
 * and refreshing, plus end-of-list, data-returned, back-home and load-error. LOADING is
 * deprecated.
 */
package com.vivo.support.browser.ui.pulltorefresh;

public interface ILoadingLayout {

    enum State {
        NONE,
        /**
         * 重置Reset
         */
        RESET,
        /**
         * 下拉刷新
         */
        PULL_TO_REFRESH,
        /**
         * 释放刷新
         */
        RELEASE_TO_REFRESH,
        /**
         * 正在刷新
         */
        REFRESHING,
        @Deprecated
        LOADING,

        /**
         * 没有更多数据
         */
        NO_MORE_DATA,

        /**
         *数据返回
         */
        DATA_RETURN,

        /**
         * 回HP
         */
        BACK_HOME,

        /**
         * load error
         */
        LOAD_ERROR
    }
}
