/*
 * Binds items of type 5 with video type 2 using the recommend delegate's binding, but with the
 * bubble list layout and share scene 9. It also adds an operate tag in the album-name view.
 */
package com.vivo.video.online.smallvideo.tab.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.online.smallvideo.tab.SmallVideoTabCallback;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.smallvideo.R;

public class OperateItem extends SmallVideoRecommendDelegate {

    public OperateItem(Context context, ImageLoadListener imageLoader, int listType, SmallVideoTabCallback listener) {
        super(context, imageLoader, listType, listener);
    }

    @Override
    public boolean isForViewType(OnlineVideo onlineVideo, int position) {
        // Both fields must match; other type 5 items fall to other delegates.
        return onlineVideo.getType() == 5 && onlineVideo.getVideoType() == 2;
    }

    @Override
    protected void onBindExtra(CommonViewHolder holder, OnlineVideo onlineVideo, int position) {
        super.onBindExtra(holder, onlineVideo, position);
        String operateTag = onlineVideo.getOperateTag();
        // The view id comes from the online module's R, not the small-video R used for the layout.
        TextView tagTv = holder.getView(com.vivo.video.online.R.id.album_name);
        // Both branches set visibility, because a recycled row may carry the previous item's
        // state.
        if (TextUtils.isEmpty(operateTag)) {
            tagTv.setVisibility(View.GONE);
        } else {
            tagTv.setVisibility(View.VISIBLE);
            tagTv.setText(operateTag);
        }
    }

    @Override
    protected int getShareScene() {
        return 9;
    }

    @Override
    public int getLayoutId() {
        return R.layout.small_vertical_bubble_list_item;
    }
}
