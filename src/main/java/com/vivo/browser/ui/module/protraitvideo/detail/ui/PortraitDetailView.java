/*
 * Contract for the portrait video detail page view. It shows a TinyVideoItem at a position, takes
 * a PortraitDetailCallback, forwards key events and follows the page lifecycle: show, hide, start,
 * stop, destroy and release. Pages are reached by index through getPageCount, getPageContainer and
 * getViewHolder. Scroll, page-scroll, tab, video-selection and page-settled notices arrive through
 * the on- methods.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.browser.feeds.article.model.TinyVideoItem;

public interface PortraitDetailView {
    void setLabel(int tab, String label);

    void showVideoItem(TinyVideoItem videoInfo, int pos);

    void setCallback(PortraitDetailCallback callback);

    void setGuideEnabled(boolean isShow);

    boolean onKeyEvent(int keyCode, KeyEvent event);

    boolean isDetached();

    void setScrollable(boolean lock);

    void onHide();

    void onShow();

    void onStart();

    void onStop();

    void onDestroyView();

    int getPageCount();

    ViewGroup getPageContainer(int pos);

    PortraitVideoListAdapter.BaseViewHolder getViewHolder(int pos);

    View getRootView();

    void onScrollChanged(int oldScrollY, int scrollY);

    void onPageScroll(int pos);

    void onTabChanged(int tab);

    void onVideoSelected(TinyVideoItem videoInfo, int sourceType);

    void onPageSettled(int oldPos);

    void onResumeView();

    void onRelease();

    int getCurrentIndex();

    boolean isReady();


    /**
     * The default does nothing, so implementers override it only when they need to act on page
     * entry.
     */
    default void onEnterPage() {
    }
}
