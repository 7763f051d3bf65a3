package com.vivo.browser.ui.module.home;

/**
 * Callbacks a home page implements; isEditing is the only query.
 */
public interface HomeViewCallback {

    void onEnter();

    void onExit();

    boolean isEditing();

    void onRefresh();

    void onReset();

    void onDestroy2();

    void onDataUpdate(Object entity);

    void onScrollChanged(int endLeft, int currentLeft);

    /**
     * Refresh triggered by a user action; func says what triggered it and times how often in a
     * row. By default the plain refresh runs.
     */
    default void onRefresh(int func, int times) {
        onRefresh();
    }

    default void onLeave() {
    }

    default void onScrollToTop() {
    }

    default void onSelected() {
    }

    default boolean onBackPressed() {
        return false;
    }

    default void onUnselected() {
    }

    default void onReceiveData(java.lang.Object data) {
    }
}
