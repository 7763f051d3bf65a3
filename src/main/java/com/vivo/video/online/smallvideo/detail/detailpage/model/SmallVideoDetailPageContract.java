/*
 * Declares what a short-video detail page asks of its model: hold the page item, load the video's
 * detail, and set, cancel or toggle its like and update its comment count.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.model;

import com.vivo.video.online.like.LikeListener;

import vivo.comment.model.Comment;

public interface SmallVideoDetailPageContract {

    int getPageType();

    SmallVideoDetailPageItem getItem();

    void loadDetail();

    void setItem(SmallVideoDetailPageItem item);

    void setLikeListener(LikeListener controller);


    void setCallback(SmallVideoDetailPageModel.PageCallback callback);

    void setLikeState(boolean liked, String videoId);

    void cancelLike(String videoId);

    void updateCommentCount(Comment comment, int totalCommentCount);

    void toggleLike();

}
