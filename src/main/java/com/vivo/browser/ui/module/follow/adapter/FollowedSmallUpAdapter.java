/*
 * Shows followed ups as small avatar tiles in a RecyclerView: an item of type 1 becomes a fixed
 * "all" tile, and an item of type 0 is an UpInfo showing its name, avatar, verified badge and a
 * border colour that depends on showRedPoint. onCreateViewHolder inflates the tile and attaches a
 * click handler that reads the item at its current adapter position and passes it to the
 * FollowItemCallback. onBindViewHolder first applies the browser-style look in bindItem, then
 * applySmallItemStyle. In the news app that second step overwrites the colours, borders and sizes,
 * so the two must keep running in that order.
 */
package com.vivo.browser.ui.module.follow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.bean.UpItem;
import com.vivo.browser.ui.module.follow.holder.ImageLoaderHelper;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.widget.NewCircleImageView;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.base.skinresource.app.skin.util.SkinViewHelper;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.support.browser.utils.BrowserUtils;

public class FollowedSmallUpAdapter extends FollowBaseAdapter {

    /**
     * Built once per adapter. The same skinned placeholder is shown while an avatar loads, when
     * its URL is empty and when loading fails, and loaded images are cached both in memory and on
     * disk.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(SkinDrawables.getDrawable2(R.drawable.personal_center_icon))
            .showImageOnFail(SkinDrawables.getDrawable2(R.drawable.personal_center_icon))
            .showImageOnLoading(SkinDrawables.getDrawable2(R.drawable.personal_center_icon))
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Receives tile clicks. It may be null, in which case clicks do nothing.
     */
    private FollowListAdapter.FollowItemCallback clickListener;

    public FollowedSmallUpAdapter(Context context, FollowListAdapter.FollowItemCallback clickListener) {
        super(context);
        this.clickListener = clickListener;
    }
    @NonNull
    public SmallUpViewHolder createSmallViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.followed_up_small_item_layout, parent, false);
        final SmallUpViewHolder viewHolder = new SmallUpViewHolder(v);
        // Clicks go through SingleClickListener rather than a plain OnClickListener, and the
        // position is read at click time, so the callback gets the row's current index rather than
        // the one it had when the holder was created.
        viewHolder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (clickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    UpItem upItem = (UpItem) getItem(position);
                    // For an unviewed up, the border switches to its "unfocused" colours at once,
                    // before the callback runs. Only the view changes here; showRedPoint itself is
                    // not cleared, so the next bind restores the highlight unless someone else
                    // updates the item.
                    if (upItem instanceof UpInfo && ((UpInfo) upItem).showRedPoint) {
                        // 未浏览状态，点击脱离焦点
                        if (AppPackageUtils.isBrowserApp()) {
                            viewHolder.avatarImage.setBorderColor(SkinDrawables.getColor(R.color.up_small_img_border_color));
                        } else {
                            viewHolder.avatarImage.setFirstBorderColor(SkinDrawables.getColor(R.color.global_bg_white));
                            viewHolder.avatarImage.setSecondBorderColor(SkinDrawables.getColor(R.color.followed_up_owner_unfocus));
                        }
                    }
                    clickListener.onUpItemClick(upItem, position);
                }
            }
        });
        return viewHolder;
    }

    /**
     * Rows are recycled, so every value a tile can change is set again on each bind. The name
     * colour set here is the browser default; in the news app applySmallItemStyle replaces it.
     */
    public void bindItem(@NonNull SmallUpViewHolder viewHolder, int position) {
        UpItem upItem = (UpItem) getItem(position);
        viewHolder.nameText.setTextColor(SkinDrawables.getColor(R.color.global_text_color_5));
        // Type 1 is the "all" tile. It gets a fixed image, no border and no badge, and its colour
        // filter is cleared so nothing left over from an earlier tile tints it.
        if (upItem.getItemType() == 1) {
            viewHolder.nameText.setText(R.string.location_all);
            viewHolder.avatarImage.setBorderWidth(0);
            viewHolder.avatarImage.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.all_ups_img));
            viewHolder.styleAvatarImage.setVisibility(View.GONE);
            viewHolder.avatarImage.setColorFilter(null);
        } else if (upItem.getItemType() == 0) {
            UpInfo upInfo = (UpInfo) upItem;
            viewHolder.nameText.setText(upInfo.uname);
            viewHolder.avatarImage.setBorderColor(SkinDrawables.getColor(upInfo.showRedPoint ? R.color.global_color_blue_dark
                    : R.color.up_small_img_border_color));
            viewHolder.avatarImage.setBorderWidth(SkinDrawables.getDimensionPixelSize(R.dimen.up_small_img_border_width));
            ImageLoaderHelper.getInstance().loadImage(upInfo.avatarUrl, viewHolder.avatarImage, imageOptions);
            // The badge view is optional in the layout, so the verified icon is set only when it
            // was found.
            if (viewHolder.styleAvatarImage != null && upInfo != null && upItem.getItemType() == 0) {
                UpsFollowedModel.getInstance().setVerifiedIcon(viewHolder.styleAvatarImage, upInfo.authCode);
            }
        }
        applySmallItemStyle(viewHolder, upItem);
    }

    /**
     * Does anything only in the news app. It replaces the single border with a two-ring style and
     * resizes the tile. For a null item it still applies the text colour and skin, then returns
     * before any border or size changes.
     */
    private void applySmallItemStyle(@NonNull SmallUpViewHolder viewHolder, UpItem upItem) {
        if (!AppPackageUtils.isNewsApp()) {
            return;
        }
        viewHolder.nameText.setTextColor(SkinDrawables.getColor(R.color.followed_up_text_black));
        SkinViewHelper.applySkin(viewHolder.avatarImage);
        if (upItem == null) {
            return;
        }
        // On the "all" tile the inner ring is hidden and only the grey outer ring shows. An up
        // tile gets a white inner ring and an outer ring coloured by showRedPoint, so focus is
        // shown by the outer ring alone.
        if (upItem.getItemType() == 1) {
            viewHolder.avatarImage.setFirstBorderWidth(0);
            viewHolder.avatarImage.setSecondBorderColor(SkinDrawables.getColor(R.color.followed_up_owner_unfocus));
            viewHolder.avatarImage.setSecondBorderWidth(SkinDrawables.getDimensionPixelSize(R.dimen.up_small_img_border_width));
        } else if (upItem.getItemType() == 0) {
            UpInfo upInfo = (UpInfo) upItem;
            viewHolder.avatarImage.setFirstBorderColor(SkinDrawables.getColor(R.color.global_bg_white));
            viewHolder.avatarImage.setFirstBorderWidth(SkinDrawables.getDimensionPixelSize(R.dimen.up_small_img_inner_border_width));
            viewHolder.avatarImage.setSecondBorderColor(SkinDrawables.getColor(upInfo.showRedPoint ?
                    R.color.followed_up_owner_focus : R.color.followed_up_owner_unfocus));
            viewHolder.avatarImage.setSecondBorderWidth(SkinDrawables.getDimensionPixelSize(R.dimen.up_small_img_border_width));
        }
        // root layout size
        if (viewHolder.rootLayout.getLayoutParams() != null && viewHolder.rootLayout.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams margin = (RecyclerView.LayoutParams) viewHolder.rootLayout.getLayoutParams();
            margin.width = BrowserUtils.dipToPx(CoreContextHolder.getContext(), 60f);
            margin.height = BrowserUtils.dipToPx(CoreContextHolder.getContext(), 81f);
            margin.setMarginEnd(BrowserUtils.dipToPx(CoreContextHolder.getContext(), 15f));
            viewHolder.rootLayout.setLayoutParams(margin);
        }
        viewHolder.rootLayout.setGravity(Gravity.NO_GRAVITY);

        // avatar image
        if (viewHolder.avatarImage.getLayoutParams() != null && viewHolder.avatarImage.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) viewHolder.avatarImage.getLayoutParams();
            margin.width = BrowserUtils.dipToPx(CoreContextHolder.getContext(), 52f);
            margin.height = BrowserUtils.dipToPx(CoreContextHolder.getContext(), 52f);
            viewHolder.avatarImage.setLayoutParams(margin);
        }
        // The single border set in bindItem is zeroed here, so in the news app only the two rings
        // above are drawn.
        viewHolder.avatarImage.setBorderColor(Color.BLACK);
        viewHolder.avatarImage.setBorderWidth(0);

        // up name
        if (viewHolder.nameText.getLayoutParams() != null && viewHolder.nameText.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) viewHolder.nameText.getLayoutParams();
            margin.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            margin.height = BrowserUtils.dipToPx(CoreContextHolder.getContext(), 12f);
            margin.topMargin = BrowserUtils.dipToPx(CoreContextHolder.getContext(), 9f);
            margin.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            margin.addRule(RelativeLayout.CENTER_HORIZONTAL);
            viewHolder.nameText.setLayoutParams(margin);
        }
        viewHolder.nameText.setMaxWidth(BrowserUtils.dipToPx(CoreContextHolder.getContext(), 55f));
        viewHolder.nameText.setMaxEms(5);
        viewHolder.nameText.setGravity(Gravity.NO_GRAVITY);
        viewHolder.nameText.setTextColor(SkinDrawables.getColor(R.color.followed_up_text_black));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((SmallUpViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSmallViewHolder(parent, viewType);
    }

    /**
     * Looks up the tile's subviews once, when the holder is created. styleAvatarImage may be null
     * if the layout lacks the badge view.
     */
    static class SmallUpViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private RelativeLayout rootLayout;
        private NewCircleImageView avatarImage;
        private NewCircleImageView styleAvatarImage;
        private TextView nameText;

        SmallUpViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            rootLayout = itemView.findViewById(R.id.root);
            avatarImage = itemView.findViewById(R.id.following_up_img);
            nameText = itemView.findViewById(R.id.following_up_name);
            styleAvatarImage = itemView.findViewById(R.id.follow_up_style);
        }

    }

}
