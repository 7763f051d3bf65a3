/*
 * Feeds a RecyclerView that lists ups, with two row kinds chosen by the item's type: type 1 is a
 * text label row and every other type is a full up row with avatar, name, description, fan count
 * and follow button. Taps on an up row or its follow button are passed, with the live adapter
 * position, to an UpInfoClickListener set from outside. While binding, applyFollowState styles the
 * button from the follow state. In the news app, applyFollowedButton and applyCompactLayout then
 * overwrite the browser defaults, so those calls must stay after the base styling.
 * updateUpFollowState lets callers push a changed follow state into the matching item and redraw
 * the list.
 */
package com.vivo.browser.ui.module.follow.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedsTypefaceUtils;
import com.vivo.browser.feeds.util.FeedsUtils;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.bean.UpItem;
import com.vivo.browser.ui.module.follow.holder.ImageLoaderHelper;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.widget.NewCircleImageView;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.CommonUtils;
import com.vivo.support.browser.utils.BrowserUtils;

public class FollowedUpAdapter extends FollowBaseAdapter<UpItem, RecyclerView.ViewHolder> {

    /**
     * The same skinned placeholder is used for loading, empty and failed avatars, and images are
     * cached in memory and on disk.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(SkinDrawables.getDrawable2(R.drawable.personal_center_icon))
            .showImageOnFail(SkinDrawables.getDrawable2(R.drawable.personal_center_icon))
            .showImageOnLoading(SkinDrawables.getDrawable2(R.drawable.personal_center_icon))
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
    /**
     * Chooses which wording the label row shows. Changing it only affects rows bound afterwards.
     */
    private boolean showGoodAuthor;
    /**
     * Stays null until a listener is set, and the click handlers skip their callback while it is
     * null.
     */
    private UpInfoClickListener clickListener;

    public FollowedUpAdapter(Context context) {
        super(context);
    }

    public void setGoodAuthorMode(boolean show) {
        showGoodAuthor = show;
    }

    public void setClickListener(UpInfoClickListener listener) {
        clickListener = listener;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which is the item's own type, so type 1 gets the
        // label layout. Any other value, including 0, gets an up row.
        if (1 == viewType) {  // 推荐标签
            View v = LayoutInflater.from(context).inflate(R.layout.my_recommend_up_label_layout, parent, false);
            return new LabelViewHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.followed_up_item_layout, parent, false);
            final UpViewHolder viewHolder = new UpViewHolder(v);
            viewHolder.rootView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    LogUtils.i("FollowedUpAdapter", "onUpInfoClicked");
                    if (clickListener != null) {
                        int position = viewHolder.getAdapterPosition();
                        // Both handlers look the item up again at click time and only forward it
                        // when it is an UpInfo, so a tap on a row whose item is not an UpInfo is
                        // dropped.
                        if (getItem(position) instanceof UpInfo) {
                            clickListener.onUpInfoClicked((UpInfo) getItem(position), position);
                        }
                    }
                }
            });

            viewHolder.followLayout.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    LogUtils.i("FollowedUpAdapter", "onFollowBtnClicked");
                    if (clickListener != null) {
                        int position = viewHolder.getAdapterPosition();
                        if (getItem(position) instanceof UpInfo) {
                            clickListener.onFollowBtnClicked((UpInfo) getItem(position), position);
                        }
                    }
                }
            });
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UpItem item = getItem(position);
        // A null item leaves the recycled row exactly as it was last bound.
        if (item == null) {
            return;
        }
        if (holder instanceof LabelViewHolder) {
            LabelViewHolder viewHolder = (LabelViewHolder) holder;
            viewHolder.labelText.setTextColor(SkinDrawables.getColor(R.color.recommend_label_text_color));
            viewHolder.labelText.setText(showGoodAuthor ? R.string.more_good_author : R.string.recommend_more_author);
        } else if (holder instanceof UpViewHolder) {
            // Up rows are assumed to hold UpInfo. If a non-label type maps to something else, this
            // cast fails.
            UpInfo upInfo = (UpInfo) item;
            UpViewHolder upviewHolder = (UpViewHolder) holder;
            // Skin colours and drawables are reapplied on every bind so that a recycled row
            // follows the current skin. The follow background and add icon set here are then
            // replaced by applyFollowState.
            upviewHolder.rootView.setBackground(SkinDrawables.getDrawable2(R.drawable.list_selector_background));
            upviewHolder.avatarImage.setBorderColor(SkinDrawables.getColor(R.color.follow_up_img_border_color));
            upviewHolder.nameText.setTextColor(SkinDrawables.getColor(R.color.global_text_color_5));
            upviewHolder.descText.setTextColor(SkinDrawables.getColor(R.color.global_text_color_4));
            upviewHolder.fansText.setTextColor(SkinDrawables.getColor(R.color.global_text_color_3));
            upviewHolder.followLayout.setBackground(SkinDrawables.getDrawable2(R.drawable.btn_up_not_follow));
            upviewHolder.followAddImage.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.add_img));
            ImageLoaderHelper.getInstance().loadImage(upInfo.avatarUrl, upviewHolder.avatarImage, imageOptions);
            upviewHolder.nameText.setText(upInfo.uname);
            upviewHolder.descText.setText(UpsFollowedModel.getInstance().getDisplayName(upInfo));
            // The fan line is the localized label followed by the count as formatted by
            // FeedsUtils.formatCount.
            StringBuffer formatCount = FeedsUtils.formatCount(context, upInfo.subscribeCount);
            String fansStr = context.getString(R.string.fans_num) + formatCount.toString();
            upviewHolder.fansText.setText(fansStr);
            // Only FOLLOW_SUC counts as followed; every other FollowState gets the "follow" look.
            applyFollowState(upviewHolder, upInfo.followState == FollowState.FOLLOW_SUC);
            // 更新v icon
            if (upviewHolder.styleAvatarImage != null && upInfo != null) {
                UpsFollowedModel.getInstance().setVerifiedIcon(upviewHolder.styleAvatarImage, upInfo.authCode);
            }
            // Runs last so that, in the news app, its colours and sizes win over the ones set
            // above.
            applyCompactLayout(upviewHolder, holder.itemView);

        }
    }

    /**
     * 新闻App下调整布局
     */
    private void applyCompactLayout(UpViewHolder upviewHolder, View itemView) {
        // Each adjustment below checks that its view and layout params exist, and casts only when
        // the params are of the expected type, so a layout without one of these views just skips
        // that step.
        if (!AppPackageUtils.isNewsApp()) {
            return;
        }
        // The root's height becomes wrap-content with a 22 dp top padding. Its left, right and
        // bottom padding are left unchanged.
        View viewById = itemView.findViewById(R.id.root);
        if (viewById != null && viewById.getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewById.setLayoutParams(layoutParams);
            int padding = BrowserUtils.dipToPx(CoreContextHolder.getContext(), 22f);
            viewById.setPadding(viewById.getPaddingLeft(), padding, viewById.getPaddingRight(), viewById.getPaddingBottom());
        }
        // remove marginEnd
        if (upviewHolder.infoLayout != null && upviewHolder.infoLayout.getLayoutParams() != null && upviewHolder.infoLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) upviewHolder.infoLayout.getLayoutParams();
            margin.setMarginEnd(0);
            upviewHolder.infoLayout.setLayoutParams(margin);
        }
        // avatar img
        if (upviewHolder.avatarImage != null) {
            // Besides the usual border, the news style adds a first ring at the small-avatar
            // border width in the recommend circle colour.
            upviewHolder.avatarImage.setBorderColor(Color.parseColor("#08000000"));
            upviewHolder.avatarImage.setFirstBorderWidth(SkinDrawables.getDimensionPixelSize(R.dimen.up_small_img_border_width));
            upviewHolder.avatarImage.setFirstBorderColor(SkinDrawables.getColor(R.color.recommend_up_owner_circle));

        }
        // 中间信息
        LinearLayout upLayout = itemView.findViewById(R.id.up_user_layout);
        if (upLayout != null && upLayout.getLayoutParams() != null && upLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) upLayout.getLayoutParams();
            params.gravity = Gravity.CENTER_VERTICAL;
            upLayout.setLayoutParams(params);
            upLayout.setGravity(Gravity.CENTER_VERTICAL);
        }
        if (upviewHolder.nameText != null) {
            upviewHolder.nameText.setTextColor(Color.parseColor("#b8000000"));
        }
        // The description gets a fixed width from the width80 dimension, 3 dp of space above it
        // and 11 sp text, which keeps it to the space next to the button.
        if (upviewHolder.descText != null && upviewHolder.descText.getLayoutParams() != null && upviewHolder.descText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) upviewHolder.descText.getLayoutParams();
            Resources resources = CoreContextHolder.getContext().getResources();
            margin.width = resources.getDimensionPixelOffset(R.dimen.width80);
            margin.topMargin = BrowserUtils.dipToPx(CoreContextHolder.getContext(), 3f);
            upviewHolder.descText.setLayoutParams(margin);
            upviewHolder.descText.setGravity(Gravity.CENTER_VERTICAL);
            upviewHolder.descText.setTextColor(Color.parseColor("#7a000000"));
            upviewHolder.descText.setTextSize(11f);
        }
        if (upviewHolder.fansText != null && upviewHolder.fansText.getLayoutParams() != null && upviewHolder.fansText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) upviewHolder.fansText.getLayoutParams();
            margin.topMargin = BrowserUtils.dipToPx(CoreContextHolder.getContext(), 8f);
            upviewHolder.fansText.setLayoutParams(margin);
            upviewHolder.fansText.setTextColor(Color.parseColor("#4d000000"));
        }
        // 关注按钮
        if (upviewHolder.followLayout != null && upviewHolder.followLayout.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = upviewHolder.followLayout.getLayoutParams();
            params.width = BrowserUtils.dipToPx(CoreContextHolder.getContext(), 59f);
            params.height = BrowserUtils.dipToPx(CoreContextHolder.getContext(), 26f);
            upviewHolder.followLayout.setLayoutParams(params);
        }
        // 字体
        FeedsTypefaceUtils.applyPrimaryTypeface(upviewHolder.nameText);
        FeedsTypefaceUtils.applyPrimaryTypeface(upviewHolder.followButton);
    }

    /**
     * Item types double as view types, so getItem must return a non-null item at every position
     * RecyclerView asks about.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemType();
    }

    /**
     * Holds an up row's subviews, found once when the holder is created. rootView is the inflated
     * row itself, and styleAvatarImage may be null if the layout has no badge view.
     */
    private static class UpViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        NewCircleImageView avatarImage;
        TextView nameText;
        TextView descText;
        TextView fansText;
        View followLayout;
        ImageView followAddImage;
        TextView followButton;
        View infoLayout;
        private NewCircleImageView styleAvatarImage;

        UpViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            infoLayout = itemView.findViewById(R.id.up_info_layout);
            avatarImage = itemView.findViewById(R.id.up_img);
            nameText = itemView.findViewById(R.id.up_name);
            descText = itemView.findViewById(R.id.up_desc);
            fansText = itemView.findViewById(R.id.up_fans_desc);
            followLayout = itemView.findViewById(R.id.up_follow_layout);
            followAddImage = itemView.findViewById(R.id.up_follow_add_img);
            followButton = itemView.findViewById(R.id.up_follow_btn);
            styleAvatarImage = itemView.findViewById(R.id.follow_up_style);

        }
    }

    /**
     * Followed rows show the "view" text, no add icon and the watch background, with a separate
     * text colour under the night skin. Unfollowed rows show "follow", the add icon and a
     * blue-tinted background. applyFollowedButton then adjusts both cases for the news app.
     */
    private void applyFollowState(UpViewHolder viewHolder, boolean followed) {
        if (followed) {
            viewHolder.followButton.setText(R.string.view_new);
            if (BrowserSettings.getInstance().isNightSkinEnabled()) {
                viewHolder.followButton.setTextColor(SkinDrawables.getColor(R.color.watch_btn_text_color));
            } else {
                viewHolder.followButton.setTextColor(SkinDrawables.getColor(R.color.global_color_blue_dark));
            }
            viewHolder.followAddImage.setVisibility(View.GONE);
            viewHolder.followLayout.setBackground(SkinDrawables.getDrawable2(R.drawable.btn_up_watch));
        } else {
            viewHolder.followButton.setText(R.string.text_follow);
            viewHolder.followButton.setTextColor(SkinDrawables.getColor(R.color.global_text_color_8));
            viewHolder.followAddImage.setVisibility(View.VISIBLE);
            viewHolder.followLayout.setBackground(SkinDrawables.createTintedDrawableRes(R.drawable.btn_up_not_follow, R.color.global_color_blue_dark));
        }
        applyFollowedButton(viewHolder, followed);
    }

    /**
     * In the news app a followed button keeps the watch background but changes its text and
     * colour. An unfollowed button gets white text on a background tinted with the news follow
     * colour.
     */
    private void applyFollowedButton(UpViewHolder viewHolder, boolean followed) {
        if (!AppPackageUtils.isNewsApp()) {
            return;
        }
        if (followed) {
            viewHolder.followButton.setText(R.string.has_followed);
            viewHolder.followButton.setTextColor(SkinDrawables.getColor(R.color.foolowed_bnt_text_color));
        } else {
            viewHolder.followButton.setTextColor(SkinDrawables.getColor(R.color.white));
            viewHolder.followLayout.setBackground(SkinDrawables.createTintedDrawableRes(R.drawable.btn_up_not_follow, R.color.follow_btn_background_color));
        }
    }

    /**
     * Returns false for a null argument or an empty list. Otherwise it finds the item with
     * indexOf, which matches by equals, copies only followState onto that stored item and rebinds
     * every row. For example, for items [label, A, B] and an argument equal to B, index is 2, B
     * takes the new state and the result is true. The cast assumes the matched item is an UpInfo.
     */
    public boolean updateUpFollowState(UpInfo upInfo) {
        if (CommonUtils.isListEmpty(items) || upInfo == null) {
            return false;
        }
        int index = items.indexOf(upInfo);
        if (index != -1) {
            ((UpInfo) items.get(index)).followState = upInfo.followState;
            notifyDataSetChanged();
        }
        return index != -1;
    }

    /**
     * Both callbacks get the UpInfo at the row's adapter position as it is when the tap happens.
     */
    public interface UpInfoClickListener {
        void onUpInfoClicked(UpInfo upInfo, int position);
        void onFollowBtnClicked(UpInfo upInfo, int position);
    }

    /**
     * Label row. Its layout tweak depends only on the app type, so it runs once in the
     * constructor, not on every bind.
     */
    private static class LabelViewHolder extends RecyclerView.ViewHolder {
        private TextView labelText;

        LabelViewHolder(View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.recommend_label);
            applyLabelLayout(itemView);
        }

        /**
         * In the news app the label's top margin becomes 0 and its top padding 20 dp, but only
         * when the root sits directly in a RecyclerView. The typeface is applied even if the root
         * is not found.
         */
        private void applyLabelLayout(View itemView) {
            if (!AppPackageUtils.isNewsApp()) {
                return;
            }
            View view = itemView.findViewById(R.id.root);
            if (view != null && view.getLayoutParams() != null && view.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams margin = (RecyclerView.LayoutParams) view.getLayoutParams();
                margin.topMargin = 0;
                view.setLayoutParams(margin);
                view.setPadding(view.getPaddingLeft(), BrowserUtils.dipToPx(CoreContextHolder.getContext(), 20f), view.getPaddingRight(), view.getPaddingBottom());
            }
            FeedsTypefaceUtils.applyPrimaryTypeface(labelText);
        }
    }

    /**
     * Same as setClickListener.
     */
    public void setUpInfoClickListener(UpInfoClickListener listener) {
        setClickListener(listener);
    }

    /**
     * Passes the ups straight to appendData from the base adapter.
     */
    public void addUps(java.util.List<com.vivo.browser.ui.module.follow.bean.UpInfo> ups) {
        appendData(ups);
    }

    /**
     * Passes the ups straight to setData from the base adapter.
     */
    public void setItems(java.util.List<com.vivo.browser.ui.module.follow.bean.UpInfo> ups) {
        setData(ups);
    }
}
