/*
 * Binds a single-image news row. It finds the title, time, source, comment, label, image and tag
 * views once. On each bind it sizes and loads the picture, fills the time, source and comment
 * count, picks which label and comment views show for the browser or news app, and applies the
 * fragment's read-state and theme styles. A click adds a picture-click report after the base click
 * reports. Images load through the fragment along with the row's list position.
 */
package com.vivo.browser.feeds.ui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.image.FeedImageLoadingListener;
import com.vivo.browser.feeds.ui.image.HalfWidthImageAware;
import com.vivo.browser.feeds.ui.image.ThirdWidthImageAware;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedsTextFormatter;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.browser.ui.module.control.TabItemUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.uikit.widget.AspectRatioImageView;
import com.vivo.content.common.vcard.ui.module.networkui.NetworkUiFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class NewsItemViewHolder<M extends ArticleFeed> extends BaseViewHolder<M> {
    protected TextView advTitleView;
    protected TextView infoTimeView;
    protected TextView infoFromView;
    protected ImageView dislikeView;
    protected TextView infoLabelView;
    protected ImageView commentImageView;
    protected TextView commentCountView;
    protected TextView commentTipTextView;
    protected AspectRatioImageView advImageView;
    protected ImageView videoPlayIconView;
    protected ImageView businessTagView;
    protected TextView upTagView;
    protected ImageView noPictureNoticeView;

    public NewsItemViewHolder(FeedFragment fragment) {
        super(fragment);
    }

    @Override
    protected void initViews(View convertView) {
        advTitleView = findView(R.id.adv_title);
        infoTimeView = findView(R.id.info_time);
        infoFromView = findView(R.id.info_from);
        dislikeView = findView(R.id.info_dislike);
        infoLabelView = findView(R.id.info_label);
        commentImageView = findView(R.id.news_list_comment_img);
        commentCountView = findView(R.id.news_list_comment_count);
        advImageView = findView(R.id.adv_img);
        advImageView.setTag(IMAGE_TAG_KEY, 15);
        videoPlayIconView = findView(R.id.video_play);
        businessTagView = findView(R.id.business_tag);
        commentTipTextView = findView(R.id.news_list_comment_tip_text);
        // Only the title gets the fragment's text theme here; the other text views get it at the
        // end of each bind.
        if (fragment != null) {
            fragment.applyTextViewTheme(advTitleView);
        }
        upTagView = findView(R.id.up_tag);
        noPictureNoticeView = findView(R.id.adv_img_no_picture_notice);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void bindItem(M data) {
        // The row view carries the item under R.id.message, so code holding only the view can get
        // the item back.
        getItemView().setTag(R.id.message, data);
        int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.news_item_news_pic_width);
        // Height is width times hwratio when hwratio is positive, else 0.56 for video or 0.482
        // otherwise. For example, width 300 with no ratio gives 168 for video and 144 for an
        // article, because the cast drops the .6.
        int imageHeight = (int) (imageWidth * (data.hwratio > 0 ? data.hwratio : (data.isVideo() ? 0.56f : 0.482f)));
        // For serverImgType 3 from any source but 1, the fixed height dimension replaces the
        // ratio-based one.
        if (data.source != 1 && data.serverImgType == 3) {
            imageHeight = context.getResources().getDimensionPixelSize(R.dimen.news_item_news_pic_height);
        }
        advImageView.setRatio(imageWidth, imageHeight);
        if (videoPlayIconView != null) {
            videoPlayIconView.setVisibility(data.isVideo() ? View.VISIBLE : View.GONE);
        }

        setUpTagVisibility(data, upTagView);

        // Styles from the holder's stored item, not from data, so it relies on the item being
        // stored before this bind, as bindItem with positions and bind both do.
        refreshReadState();

        // Zero or a negative count hides all three comment views. Otherwise the count shows, along
        // with the icon in the browser app or the tip text when not.
        if (data.commentCount <= 0) {
            commentCountView.setVisibility(View.GONE);
            commentImageView.setVisibility(View.GONE);
            commentTipTextView.setVisibility(View.GONE);
        } else {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(FeedsTextFormatter.formatWatchCount(context, data.commentCount));
            if (AppPackageUtils.isBrowserApp()) {
                commentImageView.setVisibility(View.VISIBLE);
            } else {
                commentTipTextView.setVisibility(View.VISIBLE);
            }

        }
        infoTimeView.setText(FeedsTextFormatter.formatElapsedTime(context, data.postTime, TabItemUtils.isArticleItem(data)));

        // The source view is made visible only for serverImgType 3, and other types leave its
        // visibility as it was. An empty source clears the text.
        if (data.serverImgType == 3) {
            infoFromView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.from)) {
                infoFromView.setText(data.from);
            } else {
                infoFromView.setText("");
            }
        }

        String images = data.images;
        // Only the first comma-separated URL loads. A value of "," splits to an empty array, so
        // nothing loads, while an empty string still yields one empty URL.
        if (images != null) {
            String[] imageUrl = images.split(",");
            if (imageUrl.length >= 1) {
                loadImage(imageUrl[0], advImageView, data, setupView());
            }
        }

        // A label image replaces the text label with the business tag view.
        if (!TextUtils.isEmpty(data.labelImage)) {
            infoLabelView.setVisibility(View.GONE);
            businessTagView.setVisibility(View.VISIBLE);
            businessTagView.setTag(IMAGE_TAG_KEY, 0);
            loadLabelImage(data.labelImage, businessTagView, data, setupView());
        } else {
            businessTagView.setVisibility(View.GONE);
        }

        // In the browser app the text label stays hidden, and sources the fragment does not allow
        // hide both comment count and icon. Video rows also hide the icon when the news-app check
        // holds too.
        if (AppPackageUtils.isBrowserApp()) {
            infoLabelView.setVisibility(View.GONE);
            infoLabelView.setTextColor(fragment.getItemHeight(FeedUtils.getLabelType(data)));
            if (!fragment.isItemViewable(data.source)) {
                commentCountView.setVisibility(View.GONE);
                commentImageView.setVisibility(View.GONE);
            }
            if (data.isVideo()) {
                infoLabelView.setVisibility(View.GONE);
                if (AppPackageUtils.isNewsApp()) {
                    commentImageView.setVisibility(View.GONE);
                }
            }
        }

        // In the news app the label is hidden and a disallowed source hides the count, while the
        // icon or tip text set above keeps its state.
        if (AppPackageUtils.isNewsApp() && fragment != null) {
            infoLabelView.setVisibility(View.GONE);
            if (!fragment.isItemViewable(data.source)) {
                commentCountView.setVisibility(View.GONE);
            }
        }

        // The six text views get the fragment's theme after all visibility and text changes.
        if (fragment != null) {
            List<TextView> textViews = new ArrayList<>();
            textViews.add(advTitleView);
            textViews.add(infoFromView);
            textViews.add(infoTimeView);
            textViews.add(infoLabelView);
            textViews.add(commentCountView);
            textViews.add(commentTipTextView);
            fragment.applyTextViewsTheme(textViews);
        }
    }

    public void refreshReadState() {
        // With no fragment, no style applies. With one, the item must not be null, since hasRead
        // is read without a check.
        if (fragment == null) {
            return;
        }

        ArticleFeed item = resolveLayoutId();
        fragment.setTextViewStyle(item.hasRead, advTitleView);
        fragment.setTextViewLinkStyle(item.hasRead, infoFromView);
        fragment.setTextViewLinkStyle(item.hasRead, infoTimeView);
        fragment.setTextViewLinkStyle(item.hasRead, commentCountView);
        fragment.applyImageViewTheme(dislikeView);
        fragment.resetImageView(commentImageView);

        if (videoPlayIconView != null) {
            videoPlayIconView.setImageDrawable(fragment.getIconDrawable(NetworkUiFactory.getCurrentUi().getPlayIconRes(false)));
        }
        fragment.setTextViewBold(item.hasRead, upTagView);
        fragment.setTextViewLinkStyle(item.hasRead, commentTipTextView);
    }

    @Override
    public void onFeedClick(int position, int type, ICallHomePresenterListener presenter) {
        super.onFeedClick(position, type, presenter);
        // The picture reported is the first comma-separated URL, or an empty string when the item
        // has no images.
        NewsReportUtil.reportFeedPictureClick(
                resolveLayoutId(),
                resolveLayoutId().images != null ? resolveLayoutId().images.split(",")[0] : "",
                fragment != null && fragment.isVideoChannel());
    }

    private void loadImage(String imgURL, ImageView imageView, ArticleFeed item, int listPosition) {
        // fragment is used without a null check here, unlike the guarded blocks in bindItem, so
        // loading images needs a fragment.
        fragment.setSelectedPosition(SkinDrawables.getDimensionPixelOffset(R.dimen.image_round_corner_radius_six));
        HalfWidthImageAware aware = new HalfWidthImageAware(imageView);
        boolean videoMark = item.isVideo();

        FeedImageLoadingListener listener = new FeedImageLoadingListener(item, fragment.hasMoreData());
        fragment.loadImage(aware, imgURL, listPosition, videoMark, listener, noPictureNoticeView);
    }

    /**
     * Same path as loadImage, but through ThirdWidthImageAware for the label icon; it also passes
     * noPictureNoticeView.
     */
    private void loadLabelImage(String iconURL, ImageView imageView, ArticleFeed item, int listPosition) {
        fragment.setSelectedPosition(SkinDrawables.getDimensionPixelOffset(R.dimen.image_round_corner_radius_six));
        ThirdWidthImageAware aware = new ThirdWidthImageAware(imageView);
        boolean videoMark = item.isVideo();
        FeedImageLoadingListener listener = new FeedImageLoadingListener(item, fragment.hasMoreData());
        fragment.loadImage(aware, iconURL, listPosition, videoMark, listener, noPictureNoticeView);
    }
}
