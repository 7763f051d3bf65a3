/*
 * Abstract row holder for one followed article, with a subclass supplying bindExtraInfo and
 * optionally its own views and share image. initViews finds the shared views, attaches the action
 * row layout for the app flavor, calls the subclass hook and then adjusts the layout for the news
 * app. bindData reapplies the skin on every bind, fills in the up info, comment count and title,
 * then calls bindExtraInfo, sets the click listeners and finally the news-app action icons, which
 * replace the default ones set earlier. The save views exist only in the news app, so each use of
 * them is behind isNewsApp.
 */
package com.vivo.browser.ui.module.follow.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedsTextFormatter;
import com.vivo.browser.feeds.util.FeedsTypefaceUtils;
import com.vivo.browser.feeds.util.FeedsUtils;
import com.vivo.browser.ui.module.follow.adapter.FollowListAdapter;
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.widget.NewCircleImageView;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.base.skinresource.app.skin.utils.SkinViewHelper;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.support.browser.utils.ToastUtil;

public abstract class FollowedItemView extends BaseFollowHolder {
    /**
     * The same personal_center_icon drawable is shown while loading, on failure and for an empty
     * URL; avatars are cached in memory and on disk.
     */
    private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(SkinDrawables.getDrawable2(R.drawable.personal_center_icon))
            .showImageOnFail(SkinDrawables.getDrawable2(R.drawable.personal_center_icon))
            .showImageOnLoading(SkinDrawables.getDrawable2(R.drawable.personal_center_icon))
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
    private View itemRoot;
    private View upInfoLayout;
    private NewCircleImageView upImage;
    protected NewCircleImageView avatarView;
    private LinearLayout rightLayout;
    private TextView updateTimeView;
    private TextView upNameView;
    private LinearLayout descLayout;
    private TextView upDescView;
    private View newsDividerLayout;
    private View newsDivider;
    private View commentLayout;
    private ImageView commentImage;
    protected TextView titleView;
    private View saveLayout;
    private TextView saveText;
    private TextView commentCountView;
    private View shareLayout;
    private ImageView shareImage;
    private ImageView saveImage;
    private FrameLayout moreContainer;

    @Override
    protected void initViews(Context context, View view) {
        itemRoot = view.findViewById(R.id.info_layout);
        upInfoLayout = view.findViewById(R.id.up_info_layout);
        upImage = view.findViewById(R.id.up_img);
        avatarView = view.findViewById(R.id.follow_up_style);
        rightLayout = (LinearLayout) view.findViewById(R.id.right_layout);
        updateTimeView = view.findViewById(R.id.update_time);
        upNameView = view.findViewById(R.id.up_name);
        descLayout = (LinearLayout) view.findViewById(R.id.desc_layout);
        upDescView = view.findViewById(R.id.up_desc);
        newsDivider = view.findViewById(R.id.followed_news_divider);
        newsDividerLayout = view.findViewById(R.id.followed_news_divider_layout);
        moreContainer = view.findViewById(R.id.more_container);
        // The news app and other apps use different action row layouts, and the chosen one is
        // attached to moreContainer before the action views below are looked up.
        if (AppPackageUtils.isNewsApp()) {
            LayoutInflater.from(context).inflate(R.layout.followed_news_item_action_hotnews, moreContainer, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.followed_news_item_action_default, moreContainer, true);
        }
        commentLayout = view.findViewById(R.id.comment_layout);
        commentImage = view.findViewById(R.id.comment_img);
        commentCountView = view.findViewById(R.id.comment_count_txt);
        shareLayout = view.findViewById(R.id.share_layout);
        shareImage = view.findViewById(R.id.share_img);
        // Outside the news app, saveImage, saveLayout and saveText stay null.
        if (AppPackageUtils.isNewsApp()) {
            saveImage = view.findViewById(R.id.save_img);
            saveLayout = view.findViewById(R.id.save_layout);
            saveText = view.findViewById(R.id.save_tv);
        }
        // The subclass hook runs after the shared views are found, and before the news-app layout
        // changes.
        initSubViews(context, view);

        applyHotNewsLayout(view);
    }

    /**
     * Does nothing outside the news app. Layout params are changed only when they are
     * LinearLayout.LayoutParams, and the right column gets a start margin of 6 dp converted to
     * pixels.
     */
    private void applyHotNewsLayout(View view) {
        if (!AppPackageUtils.isNewsApp()) return;
        if (upInfoLayout.getLayoutParams() != null && upInfoLayout
                .getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) upInfoLayout
                    .getLayoutParams();
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            upInfoLayout.setLayoutParams(lp);
        }
        upInfoLayout.setPadding(0, 0, 0, 0);

        if (rightLayout.getLayoutParams() != null
                && rightLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rightLayout.getLayoutParams();
            lp.setMarginStart(BrowserUtils.dipToPx(CoreContextHolder.getContext(), 6));
            rightLayout.setLayoutParams(lp);
        }

        // upimg
        upImage.setBorderColor(Color.BLACK);
        upImage.setBorderWidth(0);

        // upname
        upNameView.setTextColor(CoreContextHolder.getContext().getResources().getColor(R.color.global_text_color_5));
        upNameView.setTypeface(Typeface.DEFAULT_BOLD);

        // updesc
        if (descLayout.getLayoutParams() != null
                && descLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) descLayout.getLayoutParams();
            lp.topMargin = 0;
            descLayout.setLayoutParams(lp);
        }
        updateTimeView.setTextColor(CoreContextHolder.getContext().getResources().getColor(R.color.followed_update_description));
        upDescView.setTextColor(CoreContextHolder.getContext().getResources().getColor(R.color.followed_update_description));
        if (newsDividerLayout != null && newsDividerLayout.getLayoutParams() != null
                && newsDividerLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) newsDividerLayout.getLayoutParams();
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.setMarginStart(0);
            lp.setMarginEnd(0);
            newsDividerLayout.setLayoutParams(lp);
        }
        if (newsDivider != null) {
            // The divider color is a fixed value here, not a skin color.
            newsDivider.setBackgroundColor(Color.parseColor("#1a000000"));
        }
    }

    /** The rows look up their own views in initItemViews. */
    protected void initSubViews(Context context, View view) {
        initItemViews(context, view);
    }

    /**
     * The generic skin colors are set first, and applyHotNewsSkin then replaces several of them in
     * the news app. The browser app also gets a border color on the up image and selector
     * backgrounds on the comment and share areas.
     */
    @Override
    public void onSkinChanged() {
        if (AppPackageUtils.isBrowserApp()) {
            upImage.setBorderColor(SkinDrawables.getColor(R.color.global_color_confirm_btn_bg));
        }
        upNameView.setTextColor(SkinDrawables.getColor(R.color.global_text_color_6));
        updateTimeView.setTextColor(SkinDrawables.getColor(R.color.up_desc_text));
        upDescView.setTextColor(SkinDrawables.getColor(R.color.up_desc_text));
        commentCountView.setTextColor(SkinDrawables.getColor(R.color.global_text_color_6));
        newsDivider.setBackgroundColor(SkinDrawables.getColor(R.color.news_item_divider_bg));
        itemRoot.setBackground(SkinDrawables.getDrawable2(R.drawable.list_selector_background));
        if (AppPackageUtils.isBrowserApp()) {
            commentLayout.setBackground(SkinDrawables.getDrawable2(R.drawable.list_selector_background));
            shareLayout.setBackground(SkinDrawables.getDrawable2(R.drawable.list_selector_background));
        }
        applyHotNewsSkin();
    }

    /**
     * saveImage can be skinned here only because this method returns early outside the news app.
     */
    private void applyHotNewsSkin() {
        if (!AppPackageUtils.isNewsApp()) return;

        updateTimeView.setTextColor(SkinDrawables.getColor(R.color.followed_update_description));
        upDescView.setTextColor(SkinDrawables.getColor(R.color.followed_update_description));
        commentCountView.setTextColor(SkinDrawables.getColor(R.color.followed_up_text_black));
        upNameView.setTextColor(CoreContextHolder.getContext().getResources().getColor(R.color.global_text_color_5));
        if (newsDivider != null) {
            newsDivider.setBackgroundColor(Color.parseColor("#1a000000"));
        }
        SkinViewHelper.applySkin(saveImage);
        SkinViewHelper.applySkin(shareImage);
        SkinViewHelper.applySkin(commentImage);
        FeedsTypefaceUtils.applyPrimaryTypeface(titleView);
        FeedsTypefaceUtils.applyPrimaryTypeface(upNameView);
    }

    /**
     * onSkinChanged runs on every bind, so a recycled row picks up the current skin.
     */
    public void bindData(final UpNewsBean newsItem, final int position, final FollowListAdapter.FollowItemCallback callback) {
        if (newsItem == null) {
            return;
        }

        onSkinChanged();
        //ups 信息
        if (newsItem.upInfo != null) {
            ImageLoaderHelper.getInstance().loadImage(newsItem.upInfo.avatarUrl, upImage, avatarOptions);
            upNameView.setText(newsItem.upInfo.uname);
            updateTimeView.setText(FeedsUtils.getElapsedTime(context.getResources(), newsItem.getPublishTimeMillis()));
            upDescView.setText(UpsFollowedModel.getInstance().getDisplayName(newsItem.upInfo));
        }
        // 默认
        shareImage.setImageDrawable(SkinDrawables
                .createTintedDrawableRes(
                        R.drawable.news_share_normal, R.color.global_menu_icon_color_nomal));
        commentCountView.setText(FeedsTextFormatter
                .formatWatchCount(context, newsItem.commentCounts));
        // With zero comments, the news app shows a text label in place of the count while other
        // apps hide the count. The else branch makes it visible again for a recycled row that was
        // hidden.
        if (0 == newsItem.commentCounts) {
            if (AppPackageUtils.isNewsApp()) {
                commentCountView.setText(SkinDrawables.getString(R.string.hot_news_comment));
            } else {
                commentCountView.setVisibility(View.GONE);
            }
            commentImage.setImageDrawable(SkinDrawables.createTintedDrawableRes(
                    R.drawable.news_no_comment_normal, R.color.global_menu_icon_color_nomal));
        } else {
            commentCountView.setVisibility(View.VISIBLE);
            commentImage.setImageDrawable(SkinDrawables.createTintedDrawableRes(
                    R.drawable.news_comment_normal, R.color.global_menu_icon_color_nomal));
        }

        // Position 1 has no divider above it; every other position shows one.
        newsDividerLayout.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
        titleView.setText(newsItem.title);
        int colorId = newsItem.hasRead ? R.color.news_text_readed_color : R.color.global_text_color_6;
        titleView.setTextColor(SkinDrawables.getColor(colorId));
        bindExtraInfo(newsItem);
        if (avatarView != null && newsItem.upInfo != null) {
            UpsFollowedModel.getInstance().setVerifiedIcon(avatarView, newsItem.upInfo.authCode);
        }
        bindClickListeners(newsItem, position, callback);
        // Runs last so its news-app icons replace the default share and comment icons set above.
        bindHotNewsActions(newsItem);
    }

    /**
     * When an article is saved, the save icon switches to its saved form and the "mark" text is
     * hidden; when it is not, the text shows.
     */
    private void bindHotNewsActions(UpNewsBean newsItem) {
        if (!AppPackageUtils.isNewsApp()) return;



        shareImage.setImageDrawable(SkinDrawables.createTintedDrawableRes(
                R.drawable.hot_news_icon_share_selector, R.color.global_menu_icon_color_nomal));
        commentImage.setImageDrawable(SkinDrawables.createTintedDrawableRes(
                R.drawable.hot_news_icon_reply_selector, R.color.global_menu_icon_color_nomal));
        saveImage.setImageDrawable(SkinDrawables.createTintedDrawableRes(
                newsItem.collectionStatus ? R.drawable.up_owner_have_saved_icon :
                        R.drawable.up_owner_save_icon, R.color.global_menu_icon_color_nomal));
        if (newsItem.collectionStatus) {
            saveText.setVisibility(View.GONE);
        } else {
            saveText.setVisibility(View.VISIBLE);
            saveText.setText(SkinDrawables.getString(R.string.hot_news_mark));
        }

    }

    protected abstract void bindExtraInfo(UpNewsBean newsItem);

    /**
     * Without a callback, no listeners are set. One listener serves every action area and routes
     * by view id, and the save area exists only in the news app.
     */
    protected void bindClickListeners(final UpNewsBean newsItem,
                                      final int position,
                                      final FollowListAdapter.FollowItemCallback callback) {
        if (callback == null) {
            return;
        }
        SingleClickListener listener = new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                int id = v.getId();
                if (id == R.id.up_info_layout) {
                    callback.onUpAvatarClick(newsItem.upInfo);
                } else if (id == R.id.info_layout) {
                    // updateReadState only recolors the title; the bean's hasRead flag is not
                    // changed here.
                    updateReadState(newsItem);
                    callback.onNewsClick(newsItem, position);
                } else if (id == R.id.comment_layout) {
                    updateReadState(newsItem);
                    callback.onCommentClick(newsItem, position);
                } else if (id == R.id.share_layout) {
                    // With the default getShareBackground, toBitmap gets null and returns null, so
                    // onShareClick receives a null bitmap.
                    Bitmap shareBitmap = toBitmap(getShareBackground());
                    callback.onShareClick(newsItem, shareBitmap);
                } else if (id == R.id.save_layout) {
                    // In the news app, saving while offline shows a toast and the callback is
                    // never called.
                    if (AppPackageUtils.isNewsApp() && !NetworkUtils.isNetworkConnected(context)) {
                        ToastUtil.showShortToast(R.string.marked_net_work_error);
                        return;
                    }
                    callback.onDislikeClick(newsItem, position);
                    // collectionStatus is read after onDislikeClick (the save toggle), so the icon and toast show
                    // whatever state the callback left.
                    if (newsItem.collectionStatus) {
                        saveImage.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.up_owner_have_saved_icon));
                        if (AppPackageUtils.isNewsApp()) {
                            saveText.setVisibility(View.GONE);
                            if (newsItem.isVideo()) {
                                ToastUtil.showShortToast(context.getString(R.string.video_saved_success));
                            } else {
                                ToastUtil.showShortToast(context.getString(R.string.news_saved_success));
                            }
                        }
                    } else {
                        saveImage.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.up_owner_save_icon));
                        if (AppPackageUtils.isNewsApp()) {
                            saveText.setVisibility(View.VISIBLE);
                            saveText.setText(SkinDrawables.getString(R.string.hot_news_mark));
                            ToastUtil.showShortToast(context.getString(R.string.news_cancel_save));
                        }
                    }
                }

            }
        };
        itemRoot.setOnClickListener(listener);
        upInfoLayout.setOnClickListener(listener);
        commentLayout.setOnClickListener(listener);
        shareLayout.setOnClickListener(listener);
        if (AppPackageUtils.isNewsApp()) saveLayout.setOnClickListener(listener);
    }

    /**
     * Returns null for a null drawable or one without a positive intrinsic size. Otherwise it uses
     * RGB_565 for an opaque drawable and ARGB_8888 for any other; for example, a translucent
     * 100x50 drawable needs 100*50*4 = 20000 bytes. The bounds are set to the full size before
     * drawing, which changes the drawable's own bounds.
     */
    public static Bitmap toBitmap(@Nullable Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Uses the read color only when the item is not yet marked read; an item already read keeps
     * the color bindData gave it.
     */
    protected void updateReadState(UpNewsBean newsItem) {
        if (!newsItem.hasRead) {
            int colorId = R.color.news_text_readed_color;
            titleView.setTextColor(SkinDrawables.getColor(colorId));
        }
    }

    /**
     * Lets subclasses load images through the shared helper, with an optional placeholder view.
     */
    protected void loadImage(ImageView imageView, String url, boolean showPlaceholder, View placeholderView) {
        ImageLoaderHelper.getInstance().loadImageWithPlaceholder(imageView, url, showPlaceholder, placeholderView);
    }

    /**
     * Subclasses override this to supply the image used for sharing.
     */
    protected Drawable getShareBackground() { return null; }

    /**
     * Left empty so that subclasses without extra views need not override it.
     */
    protected void initItemViews(android.content.Context context, android.view.View rootView) {
    }
}
