/*
 * Binds a UgcUser whose item type is 3 into the current user's own row. The row shows only the
 * avatar, and tapping anywhere on it opens the uploader page for that user's id and source.
 * layoutType decides the end margin of the user_to_mine view.
 */
package com.vivo.video.uploader.ugcuploader.adapter2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.ugcuploader.bean.UgcUser;

/**
 * 用户自己的信息item
 */
public class SelfUserItemDelegate implements ItemViewDelegate<UgcUser> {
    private Context context;
    private ImageOptions imageOptions;
    /**
     * Only layoutType 1 is treated specially; any other value clears the margin.
     */
    private int layoutType;

    public SelfUserItemDelegate(Context context, ImageOptions imageOptions, int layoutType) {
        this.context = context;
        this.imageOptions = imageOptions;
        this.layoutType = layoutType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_user_self_item_view;
    }

    @Override
    public boolean isForViewType(UgcUser item, int position) {
        return item.getItemType() == 3;
    }

    @Override
    public void convert(CommonViewHolder holder, final UgcUser user, final int position) {
        // 头像
        ImageView imgIcon = holder.getView(R.id.user_icon);
        View userMineRed = holder.getView(R.id.user_to_mine);
        // No name, description or follow toggle is bound for this row, only the avatar.
        ImageLoader.getInstance().displayImage(context, user.getAvatar(), imgIcon, imageOptions);

        holder.getView(R.id.root_view).setOnClickListener(new ThrottledClickListener() {

            @Override
            public void onSingleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("uploader_id", user.getUserId());
                bundle.putString("source", user.getSource());
                RouteDispatcher.routeWithExtra(context, LinkConstants.ugcUploaderUrl, bundle);
            }
        });

        // userMineRed must sit in a RelativeLayout for this cast. With layoutType 1 its end margin
        // becomes attention_fans_self_margin_end; otherwise all its margins are 0.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) userMineRed.getLayoutParams();
        if (layoutType == 1) {
            int margin = ResourceUtils.getDimensionOffset(R.dimen.attention_fans_self_margin_end);
            lp.setMargins(0, 0, margin, 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
    }
}
