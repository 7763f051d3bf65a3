/*
 * A comment list adapter with a single item delegate, a ShortVideoCommentDelegate built from the
 * given video copy and delete callback, so every row is bound by it.
 */
package vivo.comment.recyclerview.fullscreen;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;

import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.recyclerview.adapter.ShortVideoCommentDelegate;
import vivo.comment.recyclerview.base.BaseCommentItemDelegate;

public class FullScreenCommentAdapter extends BaseRecyclerAdapter {


    public FullScreenCommentAdapter(Context context, OnlineVideoCopy videoCopy, BaseCommentItemDelegate.DeleteCallback deleteCallback) {
        super(context);
        addItemViewDelegate(new ShortVideoCommentDelegate(context, videoCopy, deleteCallback));

    }
}
