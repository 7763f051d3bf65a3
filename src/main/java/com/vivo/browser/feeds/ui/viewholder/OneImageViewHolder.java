/*
 * Binds an ArticleFeed to a feed row that shows one cover image with its title, source, time,
 * label and comment count, plus optional related search words and an essential comment. getHolder
 * reuses the holder kept as a recycled view's tag, or builds a new one with createView. bindViews
 * looks up the child views, and bindData fills them for each item and calls applyTheme, which
 * colors them from the item's read state. Colors, text sizes, image loading and the comment switch
 * all go through the FeedFragment held in adapterHelper. Since one holder is rebound to many
 * items, bindData sets the source width limit and the visibility of most views again on each bind.
 */
package com.vivo.browser.feeds.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.image.FeedImageLoadingListener;
import com.vivo.browser.feeds.ui.image.ThirdWidthImageAware;
import com.vivo.browser.feeds.ui.widget.ArticleEssencesView;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedsTextFormatter;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.browser.ui.module.control.TabItemUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.uikit.widget.AspectRatioImageView;

import java.util.ArrayList;
import java.util.List;

public class OneImageViewHolder extends BaseViewHolder<ArticleFeed> {
    private TextView titleText;

    protected TextView fromText;
    private ImageView dislikeImage;
    private TextView timeText;

    private AspectRatioImageView coverImage;

    private TextView labelText;
    private TextView upTagText;

    private ImageView commentImage;
    private TextView commentCountText;
    private TextView commentTipText;
    private LinearLayout searchContainer;
    private RecyclerView labelList;
    private TextView searchText;
    /**
     * Rebuilt on every bind that shows related words and kept here so applyTheme can ask it to
     * redraw the labels in the current skin colors.
     */
    private LabelAdapter relatedAdapter;

    private ImageView noPictureImage;
    private ArticleEssencesView essencesView;

    /**
     * A holder is reused only when the tag's class is exactly OneImageViewHolder, so a subclass
     * instance stored on the view fails the check and a new holder with a new view is built.
     */
    public static OneImageViewHolder getHolder(View convertView, ViewGroup parent, FeedFragment fragment) {
        OneImageViewHolder holder;
        if (convertView != null && convertView.getTag() != null && convertView.getTag().getClass() == OneImageViewHolder.class) {
            holder = (OneImageViewHolder) convertView.getTag();
        } else {
            holder = new OneImageViewHolder(fragment);
            holder.createView(parent);
        }
        return holder;
    }

    public OneImageViewHolder(FeedFragment fragment) {
        super(fragment);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_view_holder_one_picture;
    }

    @Override
    protected void bindViews(View rootView) {
        titleText = (TextView) findView(R.id.std_text_title);
        timeText = (TextView) findView(R.id.info_time);
        fromText = (TextView) findView(R.id.info_from);
        dislikeImage = (ImageView) findView(R.id.info_dislike);
        coverImage = (AspectRatioImageView) findView(R.id.std_img);
        // Stores a corner style value on the cover under imageStyleKey, so code that loads into
        // this view can read it from the view itself.
        coverImage.setTag(imageStyleKey, 15);
        labelText = (TextView) findView(R.id.info_label);
        commentImage = (ImageView) findView(R.id.news_list_comment_img);
        commentCountText = (TextView) findView(R.id.news_list_comment_count);
        commentTipText = (TextView) findView(R.id.news_list_comment_tip_text);
        // With no helper the title keeps the layout's own settings.
        if (adapterHelper != null) {
            adapterHelper.initTitleView(titleText);
        }
        upTagText = (TextView) findView(R.id.up_tag);
        searchContainer = (LinearLayout) findView(R.id.ll_search_container);
        labelList = (RecyclerView) findView(R.id.rv_label_view);
        searchText = (TextView) findView(R.id.tv_search_text);
        noPictureImage = (ImageView) findView(R.id.adv_img_no_picture_notice);
        essencesView = (ArticleEssencesView) findView(R.id.recommend_essential_comment);
    }

    @Override
    protected void bindData(final ArticleFeed item) {
        LogUtils2.info("StandardViewHolder", "onBind data: " + item);

        // Keeps the bound item on the row view under R.id.message, so code that only has the view
        // can find its data.
        getItemView().setTag(R.id.message, item);
        bindUpTag(item, upTagText);
        applyTheme();

        titleText.setText(item.title);
        timeText.setText(FeedsTextFormatter.formatElapsedTime(context, item.postTime, TabItemUtils.getTimeStyle(item)));
        fromText.setText(item.from);

        // A count of zero or less hides both the count and the tip text. A positive count shows
        // the count plus either the icon or the tip text, chosen by isShowCommentIcon. Later steps
        // below may hide these views again.
        if (item.commentCount <= 0) {
            commentCountText.setVisibility(View.GONE);
            commentTipText.setVisibility(View.GONE);
        } else {
            commentCountText.setVisibility(View.VISIBLE);
            commentCountText.setText(FeedsTextFormatter.formatWatchCount(context, item.commentCount));
            if (AppPackageUtils.isShowCommentIcon()) {
                commentImage.setVisibility(View.VISIBLE);
            } else {
                commentTipText.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(item.label)) {
            labelText.setVisibility(View.VISIBLE);
            labelText.setText(item.label);
            if (adapterHelper != null) {
                labelText.setTextColor(adapterHelper.getColor(FeedUtils.getLabelColorRes(item)));
            }
        } else {
            labelText.setVisibility(View.GONE);
        }
        // Only the first comma-separated URL is loaded, so "a.jpg,b.jpg" loads "a.jpg". split on a
        // non-null string returns at least one element, so an empty images string loads "".
        if (item.images != null) {
            String[] split = item.images.split(",");
            if (split.length >= 1) {
                loadCoverImage(split[0], coverImage, item, getPosition());
            }
        }

        // Runs after the count logic, so a source with comments turned off hides the count and tip
        // whatever the count is.
        if (adapterHelper != null) {
            if (!adapterHelper.isCommentEnabled(item.source)) {
                commentCountText.setVisibility(View.GONE);
                commentTipText.setVisibility(View.GONE);
            }
        }

        // Text sizes are adjusted together only after every text and visibility has been set.
        if (adapterHelper != null) {
            List<TextView> list = new ArrayList<>();
            list.add(titleText);
            list.add(fromText);
            list.add(timeText);
            list.add(labelText);
            list.add(commentCountText);
            list.add(commentTipText);
            adapterHelper.adjustTextSize(list);
        }

        // A new flow layout with 10dp spacing and a new adapter are made on each such bind. A
        // label click reports whatever getItem returns when the click happens, together with the
        // helper's pendant mode.
        if (item.needShowRelatedWords && item.feedRelatedWords.size() > 0) {
            searchContainer.setVisibility(View.VISIBLE);
            searchText.setText(String.format("%s:",
                    SkinDrawables.getString(R.string.b_feeds_news_item_search)));
            labelList.setLayoutManager(new FlowLayoutManager(dpToPx(10)));
            relatedAdapter = new LabelAdapter(item.feedRelatedWords, getContext());
            labelList.setAdapter(relatedAdapter);
            relatedAdapter.setClickListener(new LabelAdapter.OnLabelClickListener() {
                @Override
                public void onLabelClick(int position, String trimAdWord) {
                    NewsReportUtil.reportRelatedWordClick(getItem(), trimAdWord, position, adapterHelper != null && adapterHelper.isPendantMode());
                }

            });

        } else {
            searchContainer.setVisibility(View.GONE);
        }

        // Without a helper the view is made visible but is not bound to the comment.
        if (item.essentialComment != null) {
            essencesView.setVisibility(View.VISIBLE);
            if (adapterHelper != null) {
                essencesView.bind(adapterHelper, item.essentialComment, item, getPosition());
            }
        } else {
            essencesView.setVisibility(View.GONE);
        }

        // A long source name hides the comment views and is limited in width
        final int maxLength;
        // With the label shown the limit is 6, so a source name of 8 characters hides every
        // comment view and is capped at 6 ems. Without the label the limit is 9, and the same name
        // keeps its comment views.
        if (labelText.getVisibility() == View.VISIBLE) {
            maxLength = 6;
        } else {
            maxLength = 9;
        }
        // A recycled holder may still carry the cap from an earlier item, so the limit is lifted
        // before it is checked again.
        fromText.setMaxEms(Integer.MAX_VALUE);
        if (!TextUtils.isEmpty(item.from) && item.from.length() > maxLength) {
            commentTipText.setVisibility(View.GONE);
            commentImage.setVisibility(View.GONE);
            commentCountText.setVisibility(View.GONE);
            fromText.setMaxEms(maxLength);
        }
    }

    @Override
    public void onFeedClick(int targetPosition, int headDelta, ICallHomePresenterListener callHomePresenterListener) {
        super.onFeedClick(targetPosition, headDelta, callHomePresenterListener);
        // Reports exposure with the first image URL, or with "" when the item has no images.
        NewsReportUtil.reportExposure(getItem(), getItem().images != null ? getItem().images.split(",")[0] : "", adapterHelper != null && adapterHelper.isPendantMode());
    }

    protected void loadCoverImage(String imgUrl, ImageView imgView, ArticleFeed item, int position) {
        // The corner radius is state kept on the shared helper, and VideoViewHolder sets its own
        // radius there. Each load therefore sets 0 before displaying the image.
        adapterHelper.setCornerRadius(0);
        adapterHelper.displayImage(new ThirdWidthImageAware(imgView), imgUrl, position, false, new FeedImageLoadingListener(item, adapterHelper.needSkinDrawable()), noPictureImage);
    }

    private int dpToPx(int dp) {
        // Scales by the screen density and truncates. At density 2.0, 10dp gives 20px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void applyTheme() {
        // All colors come from the helper, so without one the views keep their current colors.
        if (adapterHelper == null) {
            return;
        }

        final ArticleFeed item = getItem();
        adapterHelper.setTitleColor(item.hasRead, titleText);
        adapterHelper.setSecondaryTextColor(item.hasRead, fromText);
        adapterHelper.setSecondaryTextColor(item.hasRead, timeText);
        adapterHelper.setSecondaryTextColor(item.hasRead, commentCountText);

        adapterHelper.setDislikeIcon(dislikeImage);
        adapterHelper.setCommentIcon(commentImage);

        coverImage.setStrokeColor(adapterHelper.getColor(R.color.ui_news_picture_line_color));

        adapterHelper.setUpTagColor(item.hasRead, upTagText);
        if (searchText != null) {
            searchText.setTextColor(adapterHelper.getColor(R.color.search_news_item_text));
        }


        // Makes the related labels rebind, so they pick up the new theme colors.
        if (relatedAdapter != null) {
            relatedAdapter.notifyDataSetChanged();
        }
        adapterHelper.setSecondaryTextColor(item.hasRead, commentTipText);
    }

    /** Tag key of the cover's corner style, read by the image loader (R.id.app_image). */
    private static final int imageStyleKey = IMAGE_TAG_KEY;

    protected final com.vivo.browser.feeds.ui.fragment.FeedFragment adapterHelper = fragment;



}
