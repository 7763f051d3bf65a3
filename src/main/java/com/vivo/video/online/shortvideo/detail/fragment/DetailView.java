/*
 * Callbacks through which the presenter hands loaded video, recommendation and comment data, load
 * failures and paging or comment actions back to the detail screen.
 */
package com.vivo.video.online.shortvideo.detail.fragment;

import android.support.v4.app.Fragment;

import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.network.output.ShortRecommendVideoListOutput;
import com.vivo.video.online.shortvideo.detail.model.ShortVideoDetailPageItem;
import com.vivo.video.online.storage.OnlineVideo;

import vivo.comment.edit.CommentEditDialogFragment;
import vivo.comment.model.Comment;
import vivo.comment.network.output.CommentQueryOutput;

public interface DetailView {
    /**
     * loadType tells the view which kind of load produced the result.
     */
    void onVideoLoaded(OnlineVideo v, int loadType);

    void onRecommendListLoaded(ShortRecommendVideoListOutput output, int loadType);

    void onCommentsLoaded(CommentQueryOutput output, int loadType);

    void onFinish();

    void onFinishLoad();

    void refresh();

    void setCurrentPosition2(int position);

    void showComment(Comment parent, long to);

    void showCommentEditor(CommentEditDialogFragment fragment);

    void onDetailFailed(int requestId, NetException e);

    void onRecommendFailed(int requestId, NetException e);

    void onCommentFailed(int requestId, NetException e);

    void addPageItem(ShortVideoDetailPageItem pageItem);

    /**
     * Exposes the fragment itself to callers that need it.
     */
    Fragment getDetailFragment();

    boolean isCommentShowing();

    void hideLoading();
}
