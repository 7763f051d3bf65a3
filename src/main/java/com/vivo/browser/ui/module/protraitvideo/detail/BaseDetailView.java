package com.vivo.browser.ui.module.protraitvideo.detail;

import android.support.annotation.IdRes;
import android.view.View;

/**
 * Wraps an optional root view. Lookups return null when it was built without one.
 */
public class BaseDetailView {
    protected View rootView;

    public BaseDetailView(View rootView) {
        this.rootView = rootView;
    }

    public BaseDetailView() {
    }

    /**
     * Returns null instead of throwing when no root view was given.
     */
    protected final <T extends View> T findView(@IdRes int id) {
        if (rootView == null) {
            return null;
        }

        return rootView.findViewById(id);
    }

    protected final void setViewVisibility(View view, int visibility) {
        // Skips null views and only calls setVisibility when the value actually changes.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public void setCallback(com.vivo.browser.ui.module.protraitvideo.detail.ui.PortraitDetailListener cb) {
    }

    public void onPlayerClick(android.view.ViewGroup container, boolean isPlaying) {
    }

    public void onApprovalChanged(boolean isLiked, android.widget.ImageView likeIcon, android.widget.FrameLayout containerLayout, android.widget.TextView likeCount) {
    }

    public void onLikeTouch(int x, int y) {
    }

    public void onGestureDoubleTapEnd() {
    }

    public boolean isDocLiked(String mediaId) {
        return false;
    }

    public void onAuthorClick() {
    }

    public void setListener(com.vivo.browser.ui.module.protraitvideo.detail.ui.PortraitDetailCallback listener) {
    }

    public int getSelectedPosition() {
        return 0;
    }

    public void onAutoPlayPosition(int position, android.support.v7.widget.RecyclerView.ViewHolder holder) {
    }

    public boolean isMultiWindow() {
        return false;
    }

    public void onVideoCommentClick(com.vivo.browser.feeds.article.model.TinyVideoItem item, int pos) {
    }

    public void onVideoPlayEnd(com.vivo.browser.feeds.article.model.TinyVideoItem item, int pos) {
    }

    public void onVideoRecommendClick(com.vivo.browser.feeds.article.model.TinyVideoItem item, int pos) {
    }

    public android.app.Activity getActivity() {
        return null;
    }

    public void onVideoPlayRequestedWithFlag(com.vivo.browser.feeds.article.model.TinyVideoItem item, int pos, android.view.ViewGroup wrapper, boolean fullScreen) {
    }

    public void onVideoLiked(com.vivo.browser.feeds.article.model.TinyVideoItem item, int pos) {
    }

    public void onLikeClicked(com.vivo.browser.feeds.article.model.TinyVideoItem item, int pos, boolean isUp, android.widget.ImageView icon, android.widget.FrameLayout likeCtrl, android.widget.TextView likeCount) {
    }

    public void onVideoGestureAt(com.vivo.browser.feeds.article.model.TinyVideoItem item, int pos, int x, int y) {
    }

    public void onVideoTapped(com.vivo.browser.feeds.article.model.TinyVideoItem item) {
    }

    public void onCommentClicked(com.vivo.browser.feeds.article.model.TinyVideoItem item, int pos) {
    }

    public void onCommentBarClicked(com.vivo.browser.feeds.article.model.TinyVideoItem video, int pos) {
    }

    public void onDislikeClicked(com.vivo.browser.feeds.article.model.TinyVideoItem item, int pos) {
    }

    public void onBackClicked(com.vivo.browser.feeds.article.model.TinyVideoItem item, int pos) {
    }

    public void onVideoPlayRequested(com.vivo.browser.feeds.article.model.TinyVideoItem item, int pos, android.view.ViewGroup wrapper) {
    }

    public java.util.List<com.vivo.browser.feeds.article.model.TinyVideoItem> getVideoList() {
        return null;
    }

    public boolean isDocMarked(String documentId) {
        return false;
    }

    public void attachCommentPanel(android.view.ViewGroup container, com.vivo.browser.feeds.article.FeedsVideoItem video, boolean hidden) {
    }
}
