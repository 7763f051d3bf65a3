/*
 * A reply adapter whose setupItems override does not call the superclass. Instead it registers a
 * single FullScreenDetailCommentDelegate built from the given context and video copy.
 */
package vivo.comment.recyclerview.fullscreen;

import android.content.Context;

import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.recyclerview.details.CommentReplyAdapter;

public class FullScreenCommentListAdapter extends CommentReplyAdapter {
    public FullScreenCommentListAdapter(Context context, OnlineVideoCopy videoCopy) {
        super(context, videoCopy);
    }

    @Override
    public void setupItems(Context mContext, OnlineVideoCopy videoCopy) {
        addItemViewDelegate(new FullScreenDetailCommentDelegate(mContext, videoCopy));

    }
}
