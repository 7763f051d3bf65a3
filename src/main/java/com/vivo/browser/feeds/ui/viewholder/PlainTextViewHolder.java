/*
 * Binds one text-only news row (title, source, elapsed time, label, comment count, optional
 * related-search words and an essential comment) from an ArticleFeed. The row is reused through
 * obtain: the view tag either supplies an existing holder or a new one is inflated, and bindViews
 * looks up every child view once. bindData then fills and shows or hides those views for each
 * item. The owning FeedFragment, held as feedListener, supplies theme colors, read-state styling,
 * source visibility and the home-feed flag. refreshReadState can be called again on its own to
 * restyle the row after its read flag changes.
 */
package com.vivo.browser.feeds.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.widget.ArticleEssencesView;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedsTextFormatter;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.browser.ui.module.control.ArticleItemUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;

import java.util.ArrayList;
import java.util.List;

public class PlainTextViewHolder extends BaseViewHolder<ArticleFeed> {

    protected TextView title;

    private TextView titleView;

    private ImageView dislikeView;

    private TextView timeView;

    private TextView labelView;

    private ImageView commentImage;

    private TextView commentCountView;

    private TextView commentTipView;

    private TextView upTagView;

    private LinearLayout searchContainer;
    private RecyclerView relatedWordsView;
    private LabelAdapter relatedWordsAdapter;
    private TextView searchTextView;
    private ArticleEssencesView essentialCommentView;

    public PlainTextViewHolder(FeedFragment feedListener) {
        super(feedListener);
        ARouter.getInstance().inject(this);
    }

    public static PlainTextViewHolder obtain(View convertView, ViewGroup parent, FeedFragment feedListener) {
        PlainTextViewHolder holder;
        // The exact class comparison, rather than instanceof, means a tag holding a subclass of
        // this holder is not reused; a new holder is inflated for that view instead.
        if (convertView != null && convertView.getTag() != null &&
                convertView.getTag().getClass() == PlainTextViewHolder.class) {
            holder = (PlainTextViewHolder) convertView.getTag();
        } else {
            holder = new PlainTextViewHolder(feedListener);
            holder.inflate(parent);
        }
        return holder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_view_holder_plain_text;
    }

    @Override
    protected void bindViews(View convertView) {
        titleView = (TextView) findView(R.id.pure_text_title);
        timeView = (TextView) findView(R.id.info_time);
        title = (TextView) findView(R.id.info_from);
        dislikeView = (ImageView) findView(R.id.info_dislike);
        labelView = (TextView) findView(R.id.info_label);
        commentImage = (ImageView) findView(R.id.news_list_comment_img);
        commentCountView = (TextView) findView(R.id.news_list_comment_count);
        commentTipView = (TextView) findView(R.id.news_list_comment_tip_text);
        // The title theme is applied once, when the views are first looked up; with no fragment
        // the title keeps its layout styling.
        if (feedListener != null) {
            feedListener.setTitleTheme(titleView);
        }
        upTagView = (TextView) findView(R.id.up_tag);

        searchContainer = (LinearLayout) findView(R.id.ll_search_container);
        relatedWordsView = (RecyclerView) findView(R.id.rv_label_view);
        searchTextView = (TextView) findView(R.id.tv_search_text);

        essentialCommentView = (ArticleEssencesView) findView(R.id.recommend_essential_comment);
    }

    @Override
    protected void bindData(ArticleFeed article) {
        LogUtils.i("PlainTextViewHolder", "onBind data: " + article);
        bindUpTag(article, upTagView);

        // refreshReadState reads the item through getData() rather than this argument, so the
        // read-state colors come from whatever model the base class holds at this point.
        refreshReadState();

        titleView.setText(article.title);
        title.setText(article.from);
        timeView.setText(FeedsTextFormatter.formatElapsedTime(
                context, article.postTime, ArticleItemUtils.isArticleItem(article)));
        // A count of zero or less hides all three comment views. A positive count shows the number
        // plus either the icon, in the browser app, or the tip text otherwise; this branch sets
        // only one of the two visible.
        if (article.commentCount <= 0) {
            commentCountView.setVisibility(View.GONE);
            commentTipView.setVisibility(View.GONE);
            commentImage.setVisibility(View.GONE);
        } else {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(FeedsTextFormatter.formatWatchCount(context, article.commentCount));
            if (AppPackageUtils.isBrowserApp()) {
                commentImage.setVisibility(View.VISIBLE);
            } else {
                commentTipView.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(article.label)) {
            if (feedListener != null) {
                labelView.setTextColor(feedListener.getThemeColor(FeedUtils.getItemStyle(article)));
            }
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(article.label);
        } else {
            labelView.setVisibility(View.GONE);
        }
        // This runs after the count branch so that a source the fragment hides always loses its
        // comment views, even when the count is positive.
        if (feedListener != null && !feedListener.isSourceVisible(article.source)) {
            commentCountView.setVisibility(View.GONE);
            commentImage.setVisibility(View.GONE);
            commentTipView.setVisibility(View.GONE);
        }
        // Theming runs after every text and visibility change above, so the fragment's colors are
        // applied last.
        if (feedListener != null) {
            List<TextView> textViews = new ArrayList<TextView>();
            textViews.add(titleView);
            textViews.add(title);
            textViews.add(timeView);
            textViews.add(labelView);
            textViews.add(commentCountView);
            textViews.add(commentTipView);
            feedListener.applyThemeToViews(textViews);
        }
        // The search strip needs both the flag and a non-empty word list. For example, a flag of
        // true with zero words still hides the container.
        if (article.needShowRelatedWords) {
            if (article.feedRelatedWords.size() > 0) {
                searchContainer.setVisibility(View.VISIBLE);
                searchTextView.setText(String.format("%s:",
                        SkinDrawables.getString(R.string.b_feeds_news_item_search)));
                // A new flow layout manager with 10 dp spacing and a new adapter are created on
                // every bind, so words from a previously bound item never stay in the list.
                relatedWordsView.setLayoutManager(new FlowLayoutManager(dpToPx(10)));
                relatedWordsAdapter = new LabelAdapter(article.feedRelatedWords, getContext());
                relatedWordsView.setAdapter(relatedWordsAdapter);
                relatedWordsAdapter.setClickListener(new LabelAdapter.OnLabelClickListener() {
                    @Override
                    public void onLabelClick(int action, String relatedWord) {
                        // getData() is read when the label is clicked rather than when it is
                        // bound, so the report names the item the row shows at click time.
                        boolean isHomeFeed = feedListener != null && feedListener.isHomeFeed();
                        NewsReportUtil.reportFeedItemSearchClick(getData(), relatedWord, action, isHomeFeed);
                    }
                });
            } else {
                searchContainer.setVisibility(View.GONE);
            }
        } else {
            searchContainer.setVisibility(View.GONE);
        }
        // The view is made visible whenever a comment exists, but it is bound only when a fragment
        // is present.
        if (article.essentialComment != null) {
            essentialCommentView.setVisibility(View.VISIBLE);
            if (feedListener != null) {
                essentialCommentView.bind(feedListener, article.essentialComment, article, getPosition());
            }
        } else {
            essentialCommentView.setVisibility(View.GONE);
        }
    }

    /**
     * Converts density-independent pixels to pixels using the screen density, dropping any
     * fraction. For example, 10 dp at density 3.0 gives 30 px, and at density 1.5 gives 15 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * Recolors the title, source, time, comment texts and up tag from the item's hasRead flag, and
     * re-themes the dislike and comment icons. With no fragment it does nothing.
     */
    public void refreshReadState() {
        if (feedListener == null) {
            return;
        }
        ArticleFeed article = getData();
        feedListener.setTitleReadState(article.hasRead, titleView);
        feedListener.setInfoReadState(article.hasRead, title);
        feedListener.setInfoReadState(article.hasRead, timeView);
        feedListener.setInfoReadState(article.hasRead, commentCountView);
        feedListener.setInfoReadState(article.hasRead, commentTipView);
        feedListener.setDislikeTheme(dislikeView);
        feedListener.setCommentIconTheme(commentImage);
        feedListener.setUpTagReadState(article.hasRead, upTagView);
        if (searchTextView != null) {
            searchTextView.setTextColor(feedListener.getThemeColor(R.color.search_news_item_text));
        }
        // The adapter exists only after an item with related words has been bound. Notifying it
        // rebinds the word labels so that they are redrawn along with the rest of the row.
        if (relatedWordsAdapter != null) {
            relatedWordsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This initializer runs after the base constructor returns and copies the inherited fragment
     * reference, so the field is unset while the base constructor runs.
     */
    protected final FeedFragment feedListener = fragment;




    /** The bound item. */
    public ArticleFeed getData() {
        return getModel();
    }
}
