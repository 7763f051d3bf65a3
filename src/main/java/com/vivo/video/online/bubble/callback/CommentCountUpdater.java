/*
 * A VideoUpdate that writes one stored comment count onto whatever OnlineVideo it is applied to,
 * and writes the same value again each time it is reapplied.
 */
package com.vivo.video.online.bubble.callback;

import com.vivo.video.online.storage.OnlineVideo;

public class CommentCountUpdater implements VideoUpdate {
    private int commentCount;

    public CommentCountUpdater(int commentCount) {
        this.commentCount = commentCount;
    }

    @Override
    public void apply(OnlineVideo video) {
        video.setCommentCount(commentCount);
    }
}
