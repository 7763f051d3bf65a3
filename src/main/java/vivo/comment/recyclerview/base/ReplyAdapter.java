/*
 * Recycler adapter for reply lists built around one ReplyItemAdapter delegate. The constructor
 * calls init, which gets the delegate from the overridable factory and registers it.
 * setItemClickListener later attaches a delete callback to that same delegate.
 */
package vivo.comment.recyclerview.base;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;

import vivo.comment.model.OnlineVideoCopy;

public class ReplyAdapter extends BaseRecyclerAdapter {

    private ReplyItemAdapter itemAdapter;

    public ReplyAdapter(Context context, OnlineVideoCopy videoCopy) {
        super(context);
        init(context, videoCopy);
    }

    public void init(Context context, OnlineVideoCopy videoCopy) {
        itemAdapter = createItemAdapter(context, videoCopy);
        addItemViewDelegate(itemAdapter);
    }

    /**
     * Despite its name, this method sets the delete callback; it does nothing if no delegate was
     * created.
     */
    public void setItemClickListener(BaseCommentItemDelegate.DeleteCallback callback) {
        if (itemAdapter == null) return;
        itemAdapter.setDeleteCallback(callback);
    }

    /**
     * The default delegate has no delete callback and uses source 1, for which ReplyItemAdapter
     * sends no copy or long-click events.
     */
    protected ReplyItemAdapter createItemAdapter(Context context, OnlineVideoCopy videoCopy) {
        return new ReplyItemAdapter(context, videoCopy, null, 1);
    }
}
