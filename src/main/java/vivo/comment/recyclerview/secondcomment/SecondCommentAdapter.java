/*
 * Builds the reply-level comment list adapter: a base recycler adapter whose only item delegate is
 * a SecondCommentExtendAdapter, which receives the context, video copy and delete callback
 * unchanged.
 */
package vivo.comment.recyclerview.secondcomment;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;

import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.recyclerview.base.BaseCommentItemDelegate;

public class SecondCommentAdapter extends BaseRecyclerAdapter {

    public SecondCommentAdapter(Context context, OnlineVideoCopy videoCopy, BaseCommentItemDelegate.DeleteCallback callback) {
        super(context);
        addItemViewDelegate(new SecondCommentExtendAdapter(context, videoCopy, callback));
    }
}
