/*
 * Binds an ArticleFeed as a row with a title, source, time, comment count, label, up to three
 * pictures, related search words and a featured comment. obtain reuses the holder from the convert
 * view's tag, or builds one and calls createView, which leads to initViews looking up the views.
 * bindData first applies theme and read state through onThemeChanged, then fills texts and
 * visibility, loads the images through the fragment and sets up the word strip. Most theming goes
 * through the fragment. The label chips restyle when onThemeChanged makes their adapter rebind.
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

public class MultiPictureViewHolder extends BaseViewHolder<ArticleFeed> {
    private ImageView dislikeButton;
    private TextView titleText;
    private TextView labelText;
    private ImageView commentIcon;
    protected TextView sourceText;
    private TextView timeText;
    private TextView commentCountText;
    private TextView commentTipText;
    private TextView upTag;

    private LinearLayout searchContainer; // 标签容器
    private RecyclerView relatedRecycler; // 标签列表
    private TextView searchText; // 标签提示词
    private LabelAdapter relatedAdapter;
    private ArticleEssencesView essentialView; // 精选评论数据填充vew

    public static MultiPictureViewHolder obtain(View convertView, ViewGroup parent, FeedFragment fragment) {
        MultiPictureViewHolder holder = null;
        // The exact class check means a subclass holder found in the tag is not reused, unlike an
        // instanceof test.
        if (convertView != null && convertView.getTag() != null && convertView.getTag().getClass() == MultiPictureViewHolder.class) {
            holder = (MultiPictureViewHolder) convertView.getTag();
        } else {
            holder = new MultiPictureViewHolder(fragment);
            // createView runs after the constructor, so the picture arrays and tagKey initializers
            // are already set when initViews uses them.
            holder.createView(parent);
        }
        return holder;
    }

    public MultiPictureViewHolder(FeedFragment fragment) {
        super(fragment);
        ARouter.getInstance().inject(this);
    }

    /**
     * Three slots, matched by index to the three picture views and their no-picture notice views.
     */
    private AspectRatioImageView[] picViews = new AspectRatioImageView[3];
    private ImageView[] noPicNotices = new ImageView[3];

    @Override
    protected int getLayoutId() {
        return R.layout.feed_view_holder_multi_picture;
    }

    @Override
    protected void initViews(View convertView) {
        titleText = (TextView) findView(R.id.pic_title);
        timeText = (TextView) findView(R.id.info_time);
        sourceText = (TextView) findView(R.id.info_from);
        dislikeButton = (ImageView) findView(R.id.info_dislike);
        labelText = (TextView) findView(R.id.info_label);
        commentIcon = (ImageView) findView(R.id.news_list_comment_img);
        commentCountText = (TextView) findView(R.id.news_list_comment_count);
        commentTipText = (TextView)findView(R.id.news_list_comment_tip_text);

        picViews[0] = (AspectRatioImageView) findView(R.id.pic_img_1);
        picViews[1] = (AspectRatioImageView) findView(R.id.pic_img_2);
        picViews[2] = (AspectRatioImageView) findView(R.id.pic_img_3);

        // All three pictures carry the same value under tagKey.
        picViews[0].setTag(tagKey, Integer.valueOf(15));
        picViews[1].setTag(tagKey, Integer.valueOf(15));
        picViews[2].setTag(tagKey, Integer.valueOf(15));

        int imgWidth = context.getResources().getDimensionPixelOffset(R.dimen.news_multi_image_width);
        int imgHeight = context.getResources().getDimensionPixelOffset(R.dimen.news_multi_image_height);

        // Each picture keeps the width-to-height ratio of the two dimens, whatever width the
        // layout gives it.
        for (AspectRatioImageView aspectRatioImageView : picViews) {
            aspectRatioImageView.setRatio(imgWidth, imgHeight);
        }

        if (fragment != null) {
            fragment.applyTextTheme(titleText);
        }
        upTag = (TextView) findView(R.id.up_tag);
        searchContainer = (LinearLayout)findView(R.id.ll_search_container);
        relatedRecycler = (RecyclerView) findView(R.id.rv_label_view);
        searchText = (TextView)findView(R.id.tv_search_text);

        noPicNotices[0] = (ImageView) findView(R.id.adv_img_no_picture_notice_1);
        noPicNotices[1] = (ImageView) findView(R.id.adv_img_no_picture_notice_2);
        noPicNotices[2] = (ImageView) findView(R.id.adv_img_no_picture_notice_3);

        essentialView = (ArticleEssencesView) findView(R.id.recommend_essential_comment);
    }

    @Override
    protected void bindData(ArticleFeed data) {
        LogUtils2.info("MultiPictureViewHolder", "onBind data: " + data);
        // Without a fragment the row is left as it was, because colors, theming and image loading
        // all go through it.
        if (fragment == null) {
            return;
        }
        // The item view carries the bound feed under R.id.message.
        getItemView().setTag(R.id.message, data);
        bindUpTag(data, upTag);
        // onThemeChanged reads the model's read flag to color the title and the meta texts before
        // they are filled.
        onThemeChanged();
        titleText.setText(data.title);
        timeText.setText(FeedsTextFormatter.formatElapsedTime(context, data.postTime, TabItemUtils.isArticleItem(data)));
        sourceText.setVisibility(View.VISIBLE);
        sourceText.setText(data.from);
        // A count of zero or less hides the count, icon and tip text. Otherwise the count is
        // shown, with the icon in the browser app and the tip text in other apps.
        if (data.commentCount <= 0) {
            commentCountText.setVisibility(View.GONE);
            commentIcon.setVisibility(View.GONE);
            commentTipText.setVisibility(View.GONE);
        } else {
            commentCountText.setVisibility(View.VISIBLE);
            commentCountText.setText(FeedsTextFormatter.formatWatchCount(context, data.commentCount));
            if(AppPackageUtils.isBrowserApp()) {
                commentIcon.setVisibility(View.VISIBLE);
            } else {
                commentTipText.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(data.label)) {
            // The label color depends on the feed, as FeedUtils chooses it.
            labelText.setTextColor(fragment.getColor(FeedUtils.getLabelColorRes(data)));
            labelText.setVisibility(View.VISIBLE);
            labelText.setText(data.label);
        } else {
            labelText.setVisibility(View.GONE);
        }
        fragment.setTopPadding(0);
        // The image field is a comma-separated list, and at most three entries are loaded. For
        // "a,b,c,d" the first three are loaded; for "a,b" only the first two picture views get a
        // load.
        if (data.images != null) {
            String[] urls = data.images.split(",");
            int size = Math.min(urls.length, 3);
            for (int i = 0; i < size; i++) {
                loadImage(urls[i], picViews[i], data, getPosition(), noPicNotices[i]);
            }
        }

        // For sources the fragment does not allow, the count and icon are hidden. The tip text
        // keeps the visibility set above.
        if (fragment != null && !fragment.isSourceAllowed(data.source)) {
            // 不支持新闻源的评论评论数目和图标
            commentCountText.setVisibility(View.GONE);
            commentIcon.setVisibility(View.GONE);
        }

        if (fragment != null) {
            // These six texts get the fragment's text theme, after their content and visibility
            // are set.
            List<TextView> needThemeList = new ArrayList<>();
            needThemeList.add(titleText);
            needThemeList.add(sourceText);
            needThemeList.add(timeText);
            needThemeList.add(labelText);
            needThemeList.add(commentCountText);
            needThemeList.add(commentTipText);
            fragment.applyTextThemes(needThemeList);
        }

        // Same word strip as the large-picture row: it shows only with the flag set and a
        // non-empty list. A new adapter is built on each bind, and taps report the word and its
        // one-based position.
        if(data.needShowRelatedWords && data.feedRelatedWords.size() > 0) {
            searchContainer.setVisibility(View.VISIBLE);
            searchText.setText(String.format("%s:", SkinDrawables.getString(R.string.b_feeds_news_item_search)));
            relatedRecycler.setLayoutManager(new FlowLayoutManager(dpToPx(10)));
            relatedAdapter = new LabelAdapter(data.feedRelatedWords, getContext());
            relatedRecycler.setAdapter(relatedAdapter);
            relatedAdapter.setClickListener(new LabelAdapter.OnLabelClickListener() {
                @Override
                public void onLabelClick(int position, String label) {
                    NewsReportUtil.reportFeedItemSearchClick(getModel(), label, position, fragment != null && fragment.isFromTab());
                }
            });
        } else {
            searchContainer.setVisibility(View.GONE);
        }

        // Unlike the large-picture row, the featured comment is bound with the fragment.
        if (data.essentialComment != null) {
            essentialView.setVisibility(View.VISIBLE);
            essentialView.bind(fragment, data.essentialComment, data, getPosition());
        } else {
            essentialView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFeedClick(int viewType, int position, ICallHomePresenterListener listener) {
        super.onFeedClick(viewType, position, listener);
        // Reports a picture click with the full comma-separated image string on every tap.
        NewsReportUtil.reportFeedPictureClick(getModel(), getModel().images, fragment != null && fragment.isFromTab());
    }

    /**
     * The image view is wrapped in ThirdWidthImageAware, and the matching no-picture notice is
     * passed along with it.
     */
    public void loadImage(String imageURL, ImageView img, ArticleFeed item, int position, ImageView noPicNotice) {
        fragment.loadImage(new ThirdWidthImageAware(img), imageURL, position, false, new FeedImageLoadingListener(item, fragment.getImageOptions()), noPicNotice);
    }

    @Override
    public void onThemeChanged() {
        if (fragment == null) {
            return;
        }
        ArticleFeed data = getModel();
        fragment.applyReadState(data.hasRead, titleText);
        fragment.applyReadColor(data.hasRead, sourceText);
        fragment.applyReadColor(data.hasRead, timeText);
        fragment.applyReadColor(data.hasRead, commentCountText);
        fragment.applyReadColor(data.hasRead, commentTipText);
        fragment.applyDislikeTheme(dislikeButton);
        fragment.applyCommentIconTheme(commentIcon);
        // All three pictures share one outline color taken from the current theme.
        picViews[0].setStrokeColor(fragment.getColor(R.color.ui_news_picture_line_color));
        picViews[1].setStrokeColor(fragment.getColor(R.color.ui_news_picture_line_color));
        picViews[2].setStrokeColor(fragment.getColor(R.color.ui_news_picture_line_color));
        fragment.applyUpTagTheme(data.hasRead, upTag);

        if (searchText != null) {
            // The prompt text always gets the single search_news_item_text color from the
            // fragment, while the chips choose their own colors by skin.
            searchText.setTextColor(fragment.getColor(R.color.search_news_item_text));
        }

        // Rebinding runs LabelAdapter.updateLabelStyle on each chip.
        if (relatedAdapter != null) {
            relatedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * dp转像素
     */
    private int dpToPx(int dp) {
        // For example, at density 3.0, 10 dp gives 30 px. The cast truncates any fraction.
        int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
        return px;
    }

    /** The key the pictures carry their image type under, as in the other feed rows. */
    public int tagKey = FeedViewHolder.IMAGE_TAG_KEY;





    public Object presenter;
}
