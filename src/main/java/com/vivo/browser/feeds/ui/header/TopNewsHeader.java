/*
 * Builds and keeps up to two pinned top-news rows that sit as header views above a feed list.
 * Incoming TopArticleData replaces or clears the shared newsList. updateHeaderViews then removes
 * the old rows from the LoadMoreListView, inflates a fresh row for each article through
 * createItemView, adds the rows back and notifies the adapter. Each row's layout and binder depend
 * on the article's style and server image type, and the owning FeedFragment handles styling, read
 * state and image loading. Tapping a row marks the article read, rebinds the row and passes the
 * article and its header position to the registered click listener.
 */
package com.vivo.browser.feeds.ui.header;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.DataVersionBaseData;
import com.vivo.browser.feeds.article.TopArticleData;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.ui.adapter.FeedAdapterWrapper;
import com.vivo.browser.feeds.ui.image.HalfWidthImageAware;
import com.vivo.browser.feeds.ui.image.FeedImageLoadingListener;
import com.vivo.browser.feeds.ui.image.ThirdWidthImageAware;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.viewholder.FeedViewHolder;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.common.uikit.widget.AspectRatioImageView;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopNewsHeader {
    private static final Map<String, List<String>> sLabelCache = new HashMap<>();
    /**
     * Two fixed slots, filled from index 0 with no gaps. A null slot marks the end of the built
     * rows, and rebindHeaders and updateHeaderViews rely on this to stop iterating.
     */
    private ViewGroup[] headerViews = new ViewGroup[2];
    /**
     * Holds the current top articles. getNewsList returns this same list, so callers see the
     * in-place changes made by the data callbacks. Only the first two entries that produce a view
     * become headers.
     */
    private List<ArticleFeed> newsList = new ArrayList<>();
    private Context context;
    private LoadMoreListView listView;
    private FeedAdapterWrapper adapter;
    private FeedFragment fragment;
    /**
     * Optional. When it is null, a click still marks the article read and rebinds the row, but no
     * one is notified.
     */
    private TopNewsHeader.OnNewsClickListener mListener;
    private ChannelItem channel;

    public TopNewsHeader(Context context, LoadMoreListView lv, FeedAdapterWrapper adapter, FeedFragment fragment, ChannelItem channel) {
        this.context = context;
        this.listView = lv;
        this.adapter = adapter;
        this.fragment = fragment;
        this.channel = channel;
    }

    public List<ArticleFeed> getNewsList() {
        return this.newsList;
    }

    /**
     * Inflates the layout that matches getItemType, binds it, and tags the view twice. The plain
     * tag holds the ArticleFeed so rebindHeaders can recover it. The feed_list_head_view_tag key
     * holds the value 6 from getHeaderViewType. Layouts are inflated without a parent, so the list
     * view supplies layout params when the row is added as a header.
     */
    private ViewGroup createItemView(ArticleFeed news) {
        ViewGroup viewGroup = null;
        switch (this.getItemType(news)) {
            case 0:
                viewGroup = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.top_news_item_text, null);
                break;
            case 1:
                viewGroup = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.top_news_item_std, null);
                break;
            case 2:
                viewGroup = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.top_news_item_pic, null);
                break;
            case 3:
                viewGroup = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.top_news_item_banner, null);
        }

        if (viewGroup != null) {
            this.bindItemView(news, viewGroup);
            viewGroup.setTag(news);
            viewGroup.setTag(R.id.feed_list_head_view_tag, getHeaderViewType());
        }

        return viewGroup;
    }

    /**
     * Dispatches to the binder for the row's type. The type is recomputed from the article, so the
     * view passed in must have been inflated for that same type. Otherwise the binder's
     * findViewById lookups may not find the views it expects.
     */
    private void bindItemView(ArticleFeed news, ViewGroup viewGroup) {
        if (news == null || viewGroup == null) {
            return;
        }

        switch (this.getItemType(news)) {
            case 0:
                this.bindTextItem(viewGroup, news);
                break;
            case 1:
                this.bindStdItem(viewGroup, news);
                break;
            case 2:
                this.bindPicItem(viewGroup, news);
                break;
            case 3:
                this.bindAdItem(viewGroup, news);
        }

    }

    /**
     * Maps an article to a row type: 0 is text only, 1 is a single image, 2 is three images and 3
     * is a banner. Only style 1 looks at serverImgType. For example, style 1 with serverImgType 2
     * gives type 2, style 1 with serverImgType 7 falls back to 1, and any other style gives 1
     * whatever serverImgType is.
     */
    private int getItemType(ArticleFeed news) {
        int type = 1;
        if (news.style == 1) {
            if (news.serverImgType == 0) {
                type = 0;
            } else if (news.serverImgType == 1) {
                type = 1;
            } else if (news.serverImgType == 2) {
                type = 2;
            } else if (news.serverImgType == 3) {
                type = 3;
            } else {
                type = 1;
            }
        }
        return type;
    }

    /**
     * Builds a text-only row. Read state is applied after the base title and text styles, so
     * rebinding after a click picks up the updated news.hasRead on the same views.
     */
    private void bindTextItem(ViewGroup viewGroup, ArticleFeed news) {
        TextView textTitle = (TextView) viewGroup.findViewById(R.id.pure_text_title);
        TextView textFrom = viewGroup.findViewById(R.id.info_from);
        this.fragment.applyTitleStyle(textTitle);
        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(textTitle);
        textViewList.add(textFrom);
        this.fragment.applyTextStyle(textViewList);
        this.fragment.setTitleReadState(news.hasRead, textTitle);
        this.fragment.setInfoReadState(news.hasRead, textFrom);
        textTitle.setText(news.title);
        textFrom.setText(news.from);
        this.bindCommentInfo(viewGroup, news, false);
        applyTextLayout(viewGroup);
    }

    /**
     * Runs only in the news app build, as detected by AppPackageUtils.isNewsApp. It replaces the
     * root's top padding with the top-news spacing and keeps the other three paddings, sets the
     * label size, and shows the split line. Each view is looked up and null-checked, so a layout
     * missing one of them just skips that step.
     */
    private void applyTextLayout(ViewGroup viewGroup) {
        if (!AppPackageUtils.isNewsApp()) {
            return;
        }
        View root = viewGroup.findViewById(R.id.root);
        if (root != null) {
            root.setPadding(root.getPaddingLeft(),
                    CoreContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.top_news_item_margin_top_size),
                    root.getPaddingRight(),
                    root.getPaddingBottom());
        }
        TextView infoLabel = viewGroup.findViewById(R.id.info_label);
        if (infoLabel != null) {
            // COMPLEX_UNIT_PX is needed because getDimensionPixelSize has already converted the
            // dimension to pixels. Passing the default sp unit would scale the size a second time.
            infoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    CoreContextHolder.getContext().getResources().
                            getDimensionPixelSize(R.dimen.top_news_item_labelText_size));
        }

        View splitLine = viewGroup.findViewById(R.id.feeds_item_split_line);
        if (splitLine != null) {
            splitLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a single-image row. news.images is a comma-separated list, and only its first entry
     * is loaded. The image type tag 15 and image mode 0 are set before loadImage, so they are in
     * place when the fragment displays the image.
     */
    private void bindStdItem(ViewGroup viewGroup, ArticleFeed news) {
        TextView textTitle = viewGroup.findViewById(R.id.std_text_title);
        TextView textFrom = viewGroup.findViewById(R.id.info_from);
        AspectRatioImageView imgNews = (AspectRatioImageView) viewGroup.findViewById(R.id.std_img);
        ImageView noPictureNotice = viewGroup.findViewById(R.id.adv_img_no_picture_notice);
        this.fragment.applyTitleStyle(textTitle);
        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(textTitle);
        textViewList.add(textFrom);
        this.fragment.applyTextStyle(textViewList);
        this.fragment.setTitleReadState(news.hasRead, textTitle);
        this.fragment.setInfoReadState(news.hasRead, textFrom);
        imgNews.setStrokeColor(SkinDrawables.getColor(R.color.ui_news_picture_line_color));
        textTitle.setText(news.title);
        textFrom.setText(news.from);
        this.bindCommentInfo(viewGroup, news, false);
        textFrom.setVisibility(View.VISIBLE);
        if (news.images != null) {
            // String.split drops trailing empty strings. An input of "," therefore yields an empty
            // array and no image is requested. "a.jpg,b.jpg" yields two entries, of which only the
            // first is used here.
            String[] images = news.images.split(",");
            if (images.length >= 1) {
                imgNews.setTag(FeedViewHolder.TAG_KEY_IMAGE_TYPE, 15);
                this.fragment.setImageMode(0);
                this.loadImage(images[0], imgNews, news, noPictureNotice);
            }
        }
        applyStdLayout(viewGroup);
    }

    /**
     * Makes the same adjustments as applyTextLayout, applied to the single-image layout. The two
     * methods are currently identical and must be changed together.
     */
    private void applyStdLayout(ViewGroup viewGroup) {
        if (!AppPackageUtils.isNewsApp()) {
            return;
        }
        View root = viewGroup.findViewById(R.id.root);
        if (root != null) {
            root.setPadding(root.getPaddingLeft(),
                    CoreContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.top_news_item_margin_top_size),
                    root.getPaddingRight(),
                    root.getPaddingBottom());
        }
        TextView infoLabel = viewGroup.findViewById(R.id.info_label);
        if (infoLabel != null) {
            infoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    CoreContextHolder.getContext().getResources().
                            getDimensionPixelSize(R.dimen.top_news_item_labelText_size));
        }

        View splitLine = viewGroup.findViewById(R.id.feeds_item_split_line);
        if (splitLine != null) {
            splitLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a three-image row. All three image views get the same width-to-height ratio from the
     * news_item_pic_iv dimensions so the row lines up. Images 1 to 3 of the comma list are then
     * loaded into them in order, each with its own no-picture notice view.
     */
    private void bindPicItem(ViewGroup viewGroup, ArticleFeed news) {
        AspectRatioImageView imgNews1;
        imgNews1 = viewGroup.findViewById(R.id.pic_img_1);
        AspectRatioImageView imgNews2 = viewGroup.findViewById(R.id.pic_img_2);
        AspectRatioImageView imgNews3 = viewGroup.findViewById(R.id.pic_img_3);
        TextView textTitle = viewGroup.findViewById(R.id.pic_title);
        TextView textFrom = viewGroup.findViewById(R.id.info_from);
        int nPicWidth = context.getResources().getDimensionPixelOffset(R.dimen.news_item_pic_iv_width);
        int nPicHeight = context.getResources().getDimensionPixelOffset(R.dimen.news_item_pic_iv_height);
        imgNews1.setRatio(nPicWidth, nPicHeight);
        imgNews2.setRatio(nPicWidth, nPicHeight);
        imgNews3.setRatio(nPicWidth, nPicHeight);

        imgNews1.setStrokeColor(SkinDrawables.getColor(R.color.ui_news_picture_line_color));
        imgNews2.setStrokeColor(SkinDrawables.getColor(R.color.ui_news_picture_line_color));
        imgNews3.setStrokeColor(SkinDrawables.getColor(R.color.ui_news_picture_line_color));
        this.fragment.applyTitleStyle(textTitle);
        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(textTitle);
        textViewList.add(textFrom);
        this.fragment.applyTextStyle(textViewList);
        this.fragment.setTitleReadState(news.hasRead, textTitle);
        this.fragment.setInfoReadState(news.hasRead, textFrom);
        this.fragment.setImageMode(0);
        textTitle.setText(news.title);
        textFrom.setVisibility(View.VISIBLE);
        textFrom.setText(news.from);
        this.bindCommentInfo(viewGroup, news, false);
        if (news.images != null) {
            String[] images = news.images.split(",");
            if (images.length >= 1) {
                imgNews1.setTag(FeedViewHolder.TAG_KEY_IMAGE_TYPE, 15);
                this.loadImage(images[0], imgNews1, news,
                        (ImageView) viewGroup.findViewById(R.id.adv_img_no_picture_notice_1));
            }

            // Image slots beyond the number of URLs are not loaded. With "a,b", only the first two
            // views receive a load request and the third gets none.
            if (images.length >= 2) {
                imgNews2.setTag(FeedViewHolder.TAG_KEY_IMAGE_TYPE, 15);
                this.loadImage(images[1], imgNews2, news,
                        (ImageView) viewGroup.findViewById(R.id.adv_img_no_picture_notice_2));
            }

            if (images.length >= 3) {
                imgNews3.setTag(FeedViewHolder.TAG_KEY_IMAGE_TYPE, 15);
                this.loadImage(images[2], imgNews3, news,
                        (ImageView) viewGroup.findViewById(R.id.adv_img_no_picture_notice_3));
            }
        }

        applyPicLayout(viewGroup);
    }

    /**
     * Unlike the text and single-image layouts, only the split line changes here. Padding and
     * label size stay as the layout defines them.
     */
    private void applyPicLayout(ViewGroup viewGroup) {
        if (!AppPackageUtils.isNewsApp()) {
            return;
        }

        View splitLine = viewGroup.findViewById(R.id.feeds_item_split_line);
        if (splitLine != null) {
            splitLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a banner row. The image height comes from its width: hwratio when it is positive,
     * otherwise 0.56 for video and 0.482 for other articles. For example, a 1000 px width with
     * hwratio 0 on a non-video article gives (int)(1000 * 0.482) = 482 px. When source is not 1,
     * that computed height is discarded in favour of the news_item_ad_pic_height_big dimension.
     */
    private void bindAdItem(ViewGroup viewGroup, ArticleFeed news) {
        AspectRatioImageView imgNews = viewGroup.findViewById(R.id.adv_img);
        ImageView imgAdvTag = viewGroup.findViewById(R.id.business_tag);
        TextView textAdvTitle = viewGroup.findViewById(R.id.adv_title);
        TextView textFrom = viewGroup.findViewById(R.id.info_from);
        int nPicWidth = this.context.getResources().getDimensionPixelSize(R.dimen.news_item_ad_pic_width);
        int nPicHeight = (int) ((float) nPicWidth * (news.hwratio > 0.0F ? news.hwratio :
                (news.isVideo() ? 0.56F : 0.482F)));
        if (news.source != 1) {
            nPicHeight = this.context.getResources().getDimensionPixelSize(R.dimen.news_item_ad_pic_height_big);
        }

        imgNews.setStrokeColor(SkinDrawables.getColor(R.color.ui_news_picture_line_color));
        imgNews.setRatio(nPicWidth, nPicHeight);
        this.fragment.applyTitleStyle(textAdvTitle);
        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(textAdvTitle);
        textViewList.add(textFrom);
        this.fragment.applyTextStyle(textViewList);
        this.fragment.setTitleReadState(news.hasRead, textAdvTitle);
        this.fragment.setInfoReadState(news.hasRead, textFrom);
        this.fragment.setImageMode(0);
        this.bindCommentInfo(viewGroup, news, true);
        textAdvTitle.setText(news.title);
        textFrom.setVisibility(View.VISIBLE);
        // The source text is only overwritten when it is non-empty. An empty from leaves the
        // TextView's existing text in place, including text from an earlier bind of the same view.
        if (!TextUtils.isEmpty(news.from)) {
            textFrom.setText(news.from);
        }

        if (news.images != null) {
            String[] images = news.images.split(",");
            if (images.length >= 1) {
                imgNews.setTag(FeedViewHolder.TAG_KEY_IMAGE_TYPE, 15);
                // The banner image goes through loadImageAlt, which uses half-width sizing, and
                // has no no-picture notice view.
                loadImageAlt(images[0], imgNews, news, null);
            }
        }

        // The optional label image uses image type tag 0 rather than 15 and the third-width
        // loader. Without a labelImage, the tag view is taken out of layout with GONE.
        if (!TextUtils.isEmpty(news.labelImage)) {
            imgAdvTag.setVisibility(View.VISIBLE);
            imgAdvTag.setTag(FeedViewHolder.TAG_KEY_IMAGE_TYPE, 0);
            loadImage(news.labelImage, imgAdvTag, news, null);
        } else {
            imgAdvTag.setVisibility(View.GONE);
        }

        applyAdLayout(viewGroup);
    }

    /**
     * Runs only in the news app. For the banner layout it sets the title's top margin instead of
     * root padding. It does so only when the params are LinearLayout params, because topMargin is
     * set through that cast. setLayoutParams is called again so the changed margin takes effect.
     */
    private void applyAdLayout(ViewGroup viewGroup) {
        if (!AppPackageUtils.isNewsApp()) {
            return;
        }
        View advTitle = viewGroup.findViewById(R.id.adv_title);
        if (advTitle != null && advTitle.getLayoutParams() != null &&
                advTitle.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) advTitle.getLayoutParams();
            lParams.topMargin =
                    CoreContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.top_news_item_margin_top_size);
            advTitle.setLayoutParams(lParams);
        }

        TextView infoLabel = viewGroup.findViewById(R.id.info_label);
        if (infoLabel != null) {
            infoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    CoreContextHolder.getContext().getResources().
                            getDimensionPixelSize(R.dimen.top_news_item_labelText_size));
        }

        View splitLine = viewGroup.findViewById(R.id.feeds_item_split_line);
        if (splitLine != null) {
            splitLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by every row type. It hides the comment count and icon, applies text, icon and read
     * styles to them, and turns info_label into the visible top marker. The label colour is set
     * after applyTextStyle has been applied to the same view.
     */
    private void bindCommentInfo(final ViewGroup viewGroup, ArticleFeed news, boolean isAD) {
        ImageView imgComment = viewGroup.findViewById(R.id.news_list_comment_img);
        TextView textCommentCount = viewGroup.findViewById(R.id.news_list_comment_count);
        TextView info_label = viewGroup.findViewById(R.id.info_label);
        textCommentCount.setVisibility(View.GONE);
        imgComment.setVisibility(View.GONE);
        List<TextView> textViewlist = new ArrayList<>();
        textViewlist.add(textCommentCount);
        textViewlist.add(info_label);
        this.fragment.applyTextStyle(textViewlist);
        this.fragment.applyIconStyle(imgComment);
        this.fragment.setInfoReadState(news.hasRead, textCommentCount);
        info_label.setTextColor(this.fragment.getColor(R.color.ui_news_top_text_color));
        info_label.setVisibility(View.VISIBLE);
        info_label.setText(R.string.news_top);
    }

    /**
     * Sizes the image through ThirdWidthImageAware. Each load gets a new FeedImageLoadingListener
     * bound to the article and the fragment's image load context.
     */
    private void loadImage(String url, final ImageView imageView, final ArticleFeed news, ImageView noPictureNotice) {
        this.fragment.displayImage(new ThirdWidthImageAware(imageView), url, 0,
                false, new FeedImageLoadingListener(news, this.fragment.getImageLoadContext()), noPictureNotice);
    }

    /**
     * Works like loadImage but wraps the view in HalfWidthImageAware. It is used for the wider
     * banner image.
     */
    private void loadImageAlt(String url, final ImageView imageView, final ArticleFeed news,
                              ImageView noPictureNotice) {
        this.fragment.displayImage(new HalfWidthImageAware(imageView), url, 0,
                false, new FeedImageLoadingListener(news, this.fragment.getImageLoadContext()), noPictureNotice);
    }

    /**
     * Rebinds the existing rows in place without inflating or re-adding them. This re-applies
     * styles and read state from each view's tagged article.
     */
    public void refreshHeaders() {
        rebindHeaders();
    }

    private void rebindHeaders() {
        ViewGroup[] headerViews = this.headerViews;
        // Stops at the first empty slot, relying on buildHeaderViews packing rows from index 0. If
        // no rows exist, the loop returns right away.
        for (ViewGroup headerView : headerViews) {
            if (headerView != null) {
                this.bindItemView((ArticleFeed) headerView.getTag(), headerView);
            } else {
                return;
            }
        }
    }

    /**
     * Rebuilds the rows on every data callback, even when the list is unchanged. Old rows are
     * removed from the list view first so repeated calls do not stack duplicate headers. New rows
     * are then built from newsList and added in slot order. The adapter is notified in both
     * branches.
     */
    private void updateHeaderViews() {
        ViewGroup[] headerViews = this.headerViews;
        for (ViewGroup headerView : headerViews) {
            if (headerView != null) {
                this.listView.removeHeaderView(headerView);
            }
        }

        if (this.newsList != null && !this.newsList.isEmpty()) {
            this.buildHeaderViews();

            for (int i = 0; i < this.headerViews.length; ++i) {
                ViewGroup headerView = this.headerViews[i];
                if (headerView == null) {
                    break;
                }
                HeaderAddHelper.addHeader(this.listView, headerView);
            }
            LogUtils.debug("TopNewsHeader", "mLoadMoreListView: " + listView.getHeaderViewsCount());
            this.adapter.notifyDataChanged();
        } else {
            // With no articles, the slots are cleared so that rebindHeaders and later removals
            // skip the detached views.
            ViewGroup[] views = this.headerViews;
            int length = views.length;

            for (int i = 0; i < length; ++i) {
                views[i] = null;
            }

            this.adapter.notifyDataChanged();
        }
    }

    /**
     * Fills the slots from the start of newsList until two rows exist. hIdx only advances when a
     * view is created, so the slots stay contiguous. A click marks the article read, rebinds the
     * row so its read styling shows, and reports the row's header position, which is looked up at
     * click time rather than stored.
     */
    private void buildHeaderViews() {
        ViewGroup[] headerViews = this.headerViews;
        int hIdx = 0;

        for (int i = 0; i < headerViews.length; ++i) {
            this.headerViews[i] = null;
        }

        int size = this.newsList.size();

        // For example, with five articles only the first two become rows. The rest stay in
        // newsList but are not shown.
        for (int idx = 0; idx < size && hIdx < 2; ++idx) {
            final ArticleFeed news = this.newsList.get(idx);
            final ViewGroup itemView = this.createItemView(news);
            if (itemView != null) {
                this.headerViews[hIdx] = itemView;
                itemView.setOnClickListener(v -> {
                    news.hasRead = true;
                    TopNewsHeader.this.bindItemView(news, itemView);
                    if (TopNewsHeader.this.mListener != null) {
                        TopNewsHeader.this.mListener.onNewsClick(news,
                                TopNewsHeader.this.listView.getHeaderViewPosition(itemView));
                    }

                });
                ++hIdx;
            }
        }

    }

    /**
     * Null data or a Null status empties the list, and a New status replaces it with the top
     * article items. Any other status keeps the current list. In every case the header rows are
     * rebuilt afterwards.
     */
    public void onNewsDataSet(TopArticleData data, int cacheType) {
        if (data == null || data.getStatus() == DataVersionBaseData.DataStatus.Null) {
            this.newsList.clear();
        } else if (data.getStatus() == DataVersionBaseData.DataStatus.New) {
            this.newsList.clear();
            this.newsList.addAll(data.getTopArticleItems());
        }

        this.updateHeaderViews();
    }

    /**
     * Applies the same rules as onNewsDataSet. An update that reports neither Null nor New still
     * rebuilds the rows from the existing list.
     */
    public void onNewsDataUpdated(TopArticleData data, int cacheType) {
        if (data == null || data.getStatus() == DataVersionBaseData.DataStatus.Null) {
            this.newsList.clear();
        } else if (data.getStatus() == DataVersionBaseData.DataStatus.New) {
            this.newsList.clear();
            this.newsList.addAll(data.getTopArticleItems());
        }

        this.updateHeaderViews();
    }

    public void setOnNewsClickListener(TopNewsHeader.OnNewsClickListener listener) {
        this.mListener = listener;
    }

    /**
     * A constant that createItemView stores on each row under the feed_list_head_view_tag key.
     */
    public int getHeaderViewType() {
        return 6;
    }

    /**
     * Receives the tapped article and its position from getHeaderViewPosition, after the article
     * has already been marked read and rebound.
     */
    public interface OnNewsClickListener {
        void onNewsClick(ArticleFeed article, int position);
    }

    // The feed page calls the header by these names.

    public void refresh() {
        // Rebinds the existing rows only. It neither rebuilds them nor reads new data.
        refreshHeaders();
    }

    public void bindData(TopArticleData data, int cacheType) {
        // Delegates to onNewsDataSet, so Null clears the list, New replaces it, and the rows are
        // rebuilt.
        onNewsDataSet(data, cacheType);
    }

    public void updateData(TopArticleData data, int cacheType) {
        onNewsDataUpdated(data, cacheType);
    }

    public List<ArticleFeed> getTopNewsList() {
        // Returns the live newsList rather than a copy. Changes the caller makes to it affect
        // later rebuilds and rebinds.
        return getNewsList();
    }
}
