/*
 * Binds an ArticleFeed as a large-picture row that can also host a video, a strip of related
 * search words and a featured comment. obtain reuses the holder stored in the convert view's tag,
 * or builds one and inflates its layout, after which initViews looks up the extra views. bindData
 * fills them from the feed. onThemeChanged recolors them and makes the label adapter rebind, so
 * each chip restyles. As a HotNewsVideoHost it hands out the video container and the video item
 * from the last bound feed.
 */
package com.vivo.browser.feeds.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.viewholder.listitem.HotNewsVideoHost;
import com.vivo.browser.feeds.ui.widget.ArticleEssencesView;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;

public class LargePictureViewHolder extends BaseArticleViewHolder<ArticleFeed> implements HotNewsVideoHost {

    private LinearLayout labelContainer; // 标签容器
    private RecyclerView labelRecycler; // 标签列表
    private TextView searchText; // 标签提示词
    private LabelAdapter labelAdapter;
    private FrameLayout videoContainer;

    private VideoArticleItem videoBase;

    private ArticleEssencesView essenceView; // 精选评论数据填充vew

    public LargePictureViewHolder(FeedFragment fragment) {
        super(fragment);
        ARouter.getInstance().inject(this);
    }

    public static LargePictureViewHolder obtain(View convertView, ViewGroup parent, FeedFragment fragment) {
        LargePictureViewHolder holder;
        // instanceof also accepts a subclass of this holder stored in the tag.
        if (convertView != null && convertView.getTag() instanceof LargePictureViewHolder) {
            holder = (LargePictureViewHolder) convertView.getTag();
        } else {
            holder = new LargePictureViewHolder(fragment);
            holder.createView(parent);
        }
        return holder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_view_holder_large_picture;
    }

    @Override
    protected void initViews(View convertView) {
        super.initViews(convertView);
        labelContainer = (LinearLayout)findView(R.id.ll_search_container);
        labelRecycler = (RecyclerView) findView(R.id.rv_label_view);
        searchText = (TextView)findView(R.id.tv_search_text);
        essenceView = (ArticleEssencesView) findView(R.id.recommend_video_essential_comment);
        videoContainer = (FrameLayout) findView(R.id.adv_video_container);
        // Only the news app crops the cover to fill its bounds; other apps keep the layout's scale
        // type.
        if(AppPackageUtils.isNewsApp()) {
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        coverImage.setStrokeColor(fragment.getColor(R.color.ui_news_picture_line_color));
        if (searchText != null) {
            searchText.setTextColor(fragment.getColor(R.color.search_news_item_text));
        }
        if (labelAdapter != null) {
            // Rebinding runs LabelAdapter.updateLabelStyle on each chip, which picks colors for
            // the new skin.
            labelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void bindData(ArticleFeed data) {
        super.bindData(data);
        videoBase = data.getVideoBase();
        titleView.setText(data.title);
        // The strip shows only when the flag is set and the word list is non-empty; otherwise the
        // whole container is removed from layout.
        if(data.needShowRelatedWords && data.feedRelatedWords.size() > 0) {
            searchText.setText(String.format("%s:", SkinDrawables.getString(R.string.b_feeds_news_item_search)));
            labelContainer.setVisibility(View.VISIBLE);
            // The flow layout manager gets 10 dp converted to pixels. Each bind builds a fresh
            // adapter over this feed's words, and taps report the word and its one-based position
            // together with the holder's model.
            labelRecycler.setLayoutManager(new FlowLayoutManager(dpToPx(10)));
            labelAdapter = new LabelAdapter(data.feedRelatedWords, getContext());
            labelRecycler.setAdapter(labelAdapter);
            labelAdapter.setClickListener(new LabelAdapter.OnLabelClickListener() {
                @Override
                public void onLabelClick(int position, String label) {
                    NewsReportUtil.reportFeedItemSearchClick(getModel(), label, position, fragment != null && fragment.isFromTab());
                }
            });
        } else {
            labelContainer.setVisibility(View.GONE);
        }

        if (data.essentialComment != null) {
            essenceView.setVisibility(View.VISIBLE);
            essenceView.bind(presenter, data.essentialComment, data, getPosition());
        } else {
            essenceView.setVisibility(View.GONE);
        }

        // An empty video container is hidden but keeps its space, because INVISIBLE is used rather
        // than GONE. bindData does not make it visible again.
        if(videoContainer.getChildCount() == 0) {
            videoContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * dp转像素
     */
    private int dpToPx(int dp) {
        // For example, at density 3.0, 10 dp gives 30 px. At density 2.75 it gives 27.5, which the
        // cast truncates to 27.
        int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
        return px;
    }

    @Override
    public ViewGroup getVideoArea() {
        return videoContainer;
    }

    @Override
    public FeedsVideoItem getArticle() {
        // Returns null until a feed that has a video base is bound.
        if (videoBase != null) {
            return videoBase.getVideoItem();
        }
        return null;
    }
}
