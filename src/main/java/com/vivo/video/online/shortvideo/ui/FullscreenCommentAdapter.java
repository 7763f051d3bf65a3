/*
 * Full screen comment list: wraps FullScreenCommentAdapter in the load-more wrapper and adds a
 * static no-data view for when there are no comments.
 */
package com.vivo.video.online.shortvideo.ui;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.online.R;

import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.recyclerview.base.BaseCommentItemDelegate;
import vivo.comment.recyclerview.fullscreen.FullScreenCommentAdapter;

public class FullscreenCommentAdapter extends DefaultLoadMoreWrapper {
    public FullscreenCommentAdapter(Context context, OnlineVideoCopy video,
                                    BaseCommentItemDelegate.DeleteCallback deleteCallback) {
        super(context, new FullScreenCommentAdapter(context, video, deleteCallback), null);
        // The empty view has nothing to bind, so convert is left blank. isForViewType accepts
        // every item, so this delegate handles whatever the wrapper shows as its empty state.
        setEmptyView(new ItemViewDelegate() {
            @Override
            public int getLayoutId() {
                return R.layout.short_fullscreen_comment_no_data_view;
            }

            @Override
            public void convert(CommonViewHolder holder, Object o, int position) {

            }

            @Override
            public boolean isForViewType(Object o, int position) {
                return true;
            }
        });
    }
}
