/*
 * Declares the operations the short-video detail page calls on its controller: loading and
 * reloading the detail, loading and paging comments, the comment input, the login listener and
 * release.
 */
package com.vivo.video.online.shortvideo.detail.presenter;

/** What the short-video detail page asks of its controller. */
public interface DetailPresenter {
    void loadData();

    void openCommentEditor();

    void onResume();

    void setNeedCommentRefresh(boolean needRefresh);

    void setAutoPopup(boolean autoPopup);

    void initCommentInput();

    void retry();

    void loadComments();

    void loadMoreComments(int pageIndex);

    void release();

    void reloadDetail();

    boolean isReady();

    void removeLoginListener();
}
