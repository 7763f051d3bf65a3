package com.vivo.browser.feeds.ui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.image.FeedImageLoadingListener;
import com.vivo.content.common.uikit.widget.AspectRatioImageView;

/**
 * Base of article rows with a title and a cover picture (std_text_title, adv_img). It looks the
 * two views up, themes the title, loads the item's first picture into the cover and gives
 * subclasses the list's presenter.
 */
public abstract class BaseArticleViewHolder<T extends ArticleFeed> extends BaseViewHolder<T> {

    protected TextView titleView;
    protected AspectRatioImageView coverImage;
    /** The presenter of the list the row is in; null when the fragment has none. */
    protected ICallHomePresenterListener presenter;

    public BaseArticleViewHolder(FeedFragment fragment) {
        super(fragment);
        presenter = fragment != null ? fragment.getPresenterListener() : null;
    }

    @Override
    protected void initViews(View convertView) {
        super.initViews(convertView);
        titleView = findView(R.id.std_text_title);
        coverImage = findView(R.id.adv_img);
    }

    @Override
    protected void bindData(T data) {
        super.bindData(data);
        if (titleView != null && fragment != null) {
            fragment.applyTextViewTheme(titleView);
        }
        if (coverImage != null && fragment != null && !TextUtils.isEmpty(data.images)) {
            fragment.displayImage(new ImageViewAware(coverImage), data.images.split(",")[0], getPosition(), data.isVideo(),
                    new FeedImageLoadingListener(data, fragment.needSkinDrawable()), null);
        }
    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        if (titleView != null && fragment != null) {
            fragment.applyTextViewTheme(titleView);
        }
    }
}
