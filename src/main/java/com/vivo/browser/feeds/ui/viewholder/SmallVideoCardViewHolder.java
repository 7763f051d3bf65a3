/*
 * Shows a single small-video card in the feed (cover image, title, source, time, label and comment
 * count) and opens a portrait video detail screen when the card is clicked. Each bind loads the
 * card's TinyVideoItem into a per-holder data model as its only entry. A supply model fetches
 * further videos into that same data model when the detail screen asks for more through hasMore.
 * The holder registers as the model's list callback and data-change listener only while its view
 * is attached to a window. A global-layout listener keeps a blurred copy of the cover behind the
 * video container whenever a player is attached. Read state is written to the in-memory item at
 * once and stored in the article database on a worker thread.
 */
package com.vivo.browser.feeds.ui.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.SmallVideoCardSupplyModel;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.database.BrowserArticleDb;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.image.FeedImageLoadingListener;
import com.vivo.browser.feeds.ui.image.HalfWidthImageAware;
import com.vivo.browser.feeds.ui.model.FeedsSVDataModel;
import com.vivo.browser.feeds.ui.viewholder.listitem.HotNewsVideoHost;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.feeds.util.FeedsTextFormatter;
import com.vivo.browser.feeds.util.FeedsWorkerHandler;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.browser.ui.module.control.ArticleItemUtils;
import com.vivo.browser.ui.module.follow.holder.ImageLoaderHelper;
import com.vivo.browser.ui.module.home.videotab.model.BaseSVDataModel;
import com.vivo.browser.ui.module.home.videotab.model.ListOperatorUtils;
import com.vivo.browser.ui.module.protraitvideo.detail.PortraitVideoDetailFragment;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CommonUtils;
import com.vivo.content.common.uikit.widget.AspectRatioImageView;
import com.vivo.content.common.vcard.ui.module.networkui.NetworkUiFactory;
import com.vivo.support.browser.common.EventManager;
import com.vivo.support.browser.ui.blur.BlurCache;

import java.util.ArrayList;
import java.util.List;

public class SmallVideoCardViewHolder extends BaseViewHolder implements HotNewsVideoHost, BaseSVDataModel.DataChangeListener, BaseSVDataModel.ListOperator {
    protected String channelId;
    protected TextView titleView;
    protected TextView fromView;
    protected ImageView dislikeView;
    protected TextView timeView;
    protected TextView labelView;

    protected ImageView commentImage;
    protected TextView commentCountView;
    protected AspectRatioImageView coverImageView;

    protected ImageView videoPlayView;
    protected TextView upTagView;
    protected ImageView noPictureNoticeView;

    protected BaseSVDataModel dataModel;
    protected SmallVideoCardSupplyModel supplyModel;

    private FrameLayout videoContainer;
    private ImageView blurView;
    /**
     * The item from the latest bind. getArticle and the click handler read it, so both return null
     * or do nothing until the first bind.
     */
    private TinyVideoItem currentItem;
    /**
     * Time in milliseconds when hasMore last started a load. It starts at 0, so the first call is
     * always accepted.
     */
    private long lastClickTime = 0;

    public SmallVideoCardViewHolder(FeedFragment feedListener) {
        super(feedListener);

        // The data model must exist before the supply model is built on the next line, because the
        // supply model receives it. Subclasses replace the model by overriding initDataModel.
        initDataModel();

        supplyModel = new SmallVideoCardSupplyModel(dataModel, new SmallVideoCardSupplyModel.SupplyListener() {
            @Override
            public void onSupplyList(List<TinyVideoItem> list, String source) {
                // If the model still reports that it can load more, the delivered list is dropped
                // and only that flag is cleared. Otherwise a non-empty list is copied into the
                // model with the append flag set to true, and a null or empty list releases the
                // model.
                if (dataModel.getCanLoadMore()) {
                    dataModel.setCanLoadMore(false);
                } else {
                    if (list != null && !list.isEmpty()) {
                        List<TinyVideoItem> dataList = new ArrayList<>();
                        for (TinyVideoItem item : list) {
                            dataList.add(item);
                        }
                        dataModel.updateList(dataList, true);
                    } else {
                        dataModel.release();
                    }
                }
            }

            @Override
            public void onSupplyItem(TinyVideoItem item, int preIndex, String source) {

            }

            @Override
            public void onRefreshStateChanged(int type) {
                // Refresh-state changes are forwarded unchanged to the data model as an item
                // selection.
                dataModel.onItemSelected(type);
            }
        });
    }

    protected void initDataModel() {
        // Creates the data model that starts as this card's one-item list and is handed to the
        // detail screen on click.
        dataModel = new FeedsSVDataModel(4);
    }

    public static SmallVideoCardViewHolder obtain(View convertView, ViewGroup parent, FeedFragment feedListener) {
        SmallVideoCardViewHolder holder;
        // Unlike the plain-text holder, instanceof lets a view tagged with a subclass holder be
        // reused here.
        if (convertView != null && convertView.getTag() != null &&
                convertView.getTag() instanceof SmallVideoCardViewHolder) {
            holder = (SmallVideoCardViewHolder) convertView.getTag();
        } else {
            holder = new SmallVideoCardViewHolder(feedListener);
            holder.inflate(parent);
        }
        return holder;
    }

    @Override
    protected void bindData(Object data) {
        bindSmallVideo((TinyVideoItem) data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_view_holder_single_small_video_card;
    }

    @Override
    protected void bindViews(View convertView) {
        // Registration follows window attachment, so list operations and data changes reach this
        // holder only while its row is on screen. Each detach undoes what the matching attach
        // added.
        convertView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                dataModel.setListCallback(SmallVideoCardViewHolder.this);
                dataModel.addDataChangeListener(SmallVideoCardViewHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                dataModel.clearListCallback();
                dataModel.removeDataChangeListener(SmallVideoCardViewHolder.this);
            }
        });
        titleView = (TextView) findView(R.id.single_small_video_card_title);
        timeView = (TextView) findView(R.id.info_time);
        fromView = (TextView) findView(R.id.info_from);
        dislikeView = (ImageView) findView(R.id.info_dislike);
        labelView = (TextView) findView(R.id.info_label);
        commentImage = (ImageView) findView(R.id.news_list_comment_img);
        commentCountView = (TextView) findView(R.id.news_list_comment_count);
        coverImageView = (AspectRatioImageView) findView(R.id.adv_img);
        // Tags the cover view under the shared image tag key used by the feed's image handling.
        coverImageView.setTag(mTagKey, Integer.valueOf(15));
        videoPlayView = (ImageView) findView(R.id.video_play);
        videoContainer = (FrameLayout) findView(R.id.adv_video_container);
        blurView = (ImageView) findView(R.id.adv_small_video_card_blur);
        blurView.setImageDrawable(null);
        // This runs on every layout pass of the tree. While the container is visible the blur is
        // shown, and it is computed only when it has no drawable, which each bind clears. While
        // the container is not visible, the blur copies the container's visibility.
        videoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (videoContainer.getVisibility() == View.VISIBLE) {
                    blurView.setVisibility(View.VISIBLE);
                    if (blurView.getDrawable() == null && getArticle() != null) {
                        if (getArticle().getCover() != null) {
                            // BlurCache is a shared singleton, so the blur is computed, read and
                            // then cleared in one sequence. Reordering these calls would show a
                            // stale or missing bitmap.
                            BlurCache.getInstance().updateBlur(getArticle().getCover());
                            blurView.setImageBitmap(BlurCache.getInstance().getBlurBitmap());
                            BlurCache.getInstance().clear();
                        } else {
                            // With no cover bitmap, the blur view loads the cover image from the
                            // item's tag instead.
                            ImageLoaderHelper.getInstance().loadCoverImage(blurView, getArticle().getTag());
                        }
                    }
                } else {
                    blurView.setVisibility(videoContainer.getVisibility());
                }
                // An empty container means no player is attached, so the blur is hidden regardless
                // of the branch above.
                if (videoContainer.getChildCount() == 0) {
                    blurView.setVisibility(View.INVISIBLE);
                }
            }
        });

        if (feedListener != null) {
            feedListener.setTitleTheme(titleView);
        }
        upTagView = (TextView) findView(R.id.up_tag);
        noPictureNoticeView = (ImageView) findView(R.id.adv_img_no_picture_notice);
    }

    protected void bindChannel(TinyVideoItem item) {
        channelId = item.channelId;
    }

    protected void bindSmallVideo(final TinyVideoItem item) {
        currentItem = item;

        // Stores the bound item on the row view under the message id, so code holding only the
        // view can reach the item.
        getItemView().setTag(R.id.message, item);

        LogUtils.d("ArticleJsonParser", item.getJsonString());
        List<TinyVideoItem> dataList = new ArrayList<>();
        dataList.add(item);
        // The model is reset to a list holding just this item, with the append flag set to false,
        // whereas supplied lists are added with true.
        dataModel.updateList(dataList, false);
        supplyModel.setContext(context);

        bindChannel(item);

        int adWidth = context.getResources().getDimensionPixelSize(R.dimen.news_item_news_pic_width);
        // Height is the pixel width times the item's ratio, falling back to 0.56 for videos and
        // 0.482 otherwise. For example, a 300 px width with no ratio gives 168 px for a video and
        // 144 px for other items.
        float hwratio = item.hwratio > 0 ? item.hwratio : (item.isVideo() ? 0.56f : 0.482f);
        int adHeight = (int) (adWidth * hwratio);
        // For this combination of source and server image type, the computed height is replaced by
        // the fixed news-picture height dimension.
        if (item.source != 1 && item.serverImgType == 3) {
            adHeight = context.getResources().getDimensionPixelSize(R.dimen.news_item_news_pic_height);
        }
        coverImageView.setRatio(adWidth, adHeight);

        titleView.setText(item.title);

        if (videoPlayView != null) {
            videoPlayView.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
        }

        bindUpTag(item, upTagView);

        refreshReadState();

        if (item.commentCount <= 0) {
            commentCountView.setVisibility(View.GONE);
            commentImage.setVisibility(View.GONE);
        } else {
            commentCountView.setVisibility(View.VISIBLE);
            commentImage.setVisibility(View.VISIBLE);
            commentCountView.setText(FeedsTextFormatter.formatWatchCount(context, item.commentCount));
        }
        timeView.setText(FeedsTextFormatter.formatElapsedTime(context, item.postTime,
                ArticleItemUtils.isArticleItem(item)));
        if (!TextUtils.isEmpty(item.label)) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setTextColor(feedListener.getThemeColor(FeedUtils.getItemStyle(item)));
            labelView.setText(item.label);
        } else {
            labelView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.from)) {
            fromView.setVisibility(View.VISIBLE);
            fromView.setText(item.from);
        } else {
            fromView.setVisibility(View.GONE);
        }

        if (item.images != null) {
            // The first comma-separated URL becomes the cover. For example, "a.jpg,b.jpg" loads
            // a.jpg. A string made only of commas splits to an empty array, which the length check
            // skips.
            String[] imageUrls = item.images.split(",");
            if (imageUrls.length >= 1) {
                if (getArticle() != null) {
                    getArticle().setCoverImage(imageUrls[0]);
                }
                loadCover(imageUrls[0], coverImageView, item, getPosition());
            }
        }
        // This runs after the comment branch so that hidden sources always lose their comment
        // views.
        if (!feedListener.isSourceVisible(item.source)) {
            commentCountView.setVisibility(View.GONE);
            commentImage.setVisibility(View.GONE);
        }
        if (feedListener != null) {
            List<TextView> textViews = new ArrayList<TextView>();
            textViews.add(titleView);
            textViews.add(fromView);
            textViews.add(timeView);
            textViews.add(labelView);
            textViews.add(commentCountView);
            feedListener.applyThemeToViews(textViews);
        }

        // A recycled row with no attached player hides its container. Clearing the blur drawable
        // next makes the layout listener compute a new blur for this item.
        if (videoContainer.getChildCount() == 0) {
            videoContainer.setVisibility(View.INVISIBLE);
        }
        blurView.setImageDrawable(null);

        // The channel is captured once per bind and is used by the bind-time stop report and the
        // click handler below.
        final ChannelItem channel = feedListener.getChannelItem();
        if (item != null && !TextUtils.isEmpty(item.videoId) && channel != null && !TextUtils.isEmpty(channel.getChannelId())) {
            // The stop report uses the same arguments as the play report sent on click and needs a
            // video id and a channel id.
            NewsReportUtil.reportVideoPlayStop(channel.getChannelId(), item.videoId, item.source, "3");
        }

        // Clicks are throttled by CommonUtils. Before the detail screen opens, the cover is
        // switched to the item's portrait image and the item is marked read.
        getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonUtils.isCalledTooFrequently()){
                    return;
                }
                if (feedListener == null) {
                    return;
                }
                if (getArticle() != null && currentItem != null) {
                    getArticle().setCoverImage(currentItem.portraitImage);
                }
                markAsRead(item);
                ICallHomePresenterListener listener = feedListener.getHomeListener();
                if (listener != null && channel != null) {
                    // The supply model is reset and starts loading more videos before the detail
                    // screen opens, so results can arrive while that screen shows the shared
                    // model.
                    supplyModel.setEmptyCondition(false);
                    supplyModel.loadSupplyDataForDetailLoadMore(FeedConfigManager.getInstance().getDefaultSource(), channelId);
                    // The cast requires that initDataModel created a FeedsSVDataModel. The detail
                    // screen receives the same model instance that this holder and its supply
                    // model update.
                    PortraitVideoDetailFragment.openDetail(listener.getUiBridge(), 0, true, listener, channel, (FeedsSVDataModel) dataModel, 2);
                }
                if (item != null && !TextUtils.isEmpty(item.videoId) && channel != null && !TextUtils.isEmpty(channel.getChannelId())) {
                    NewsReportUtil.reportVideoPlay(channel.getChannelId(), item.videoId, item.source, "3");
                }
            }
        });
    }

    public void refreshReadState() {
        if (feedListener == null) {
            return;
        }
        TinyVideoItem article = getData();
        feedListener.setTitleReadState(article.hasRead, titleView);
        feedListener.setInfoReadState(article.hasRead, fromView);
        feedListener.setInfoReadState(article.hasRead, timeView);
        feedListener.setInfoReadState(article.hasRead, commentCountView);
        feedListener.setDislikeTheme(dislikeView);
        feedListener.setCommentIconTheme(commentImage);
        if (videoPlayView != null) {
            videoPlayView.setImageDrawable(feedListener.getThemedDrawable(NetworkUiFactory.getCurrentUi().getDrawable(false)));
        }
        feedListener.setUpTagReadState(article.hasRead, upTagView);
    }

    /**
     * Only an unread item is changed. The flag and the restyle take effect at once, while the
     * database write runs later on the worker handler.
     */
    private void markAsRead(final ArticleFeed article) {
        if (article != null && !article.hasRead) {
            article.hasRead = true;
            refreshReadState();
            FeedsWorkerHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("SingleSVCViewHolder", article + " set to has read ");
                    LogUtils.d("SingleSVCViewHolder",
                            "set to has read result:" + BrowserArticleDb.markBrowserArticleRead(article));
                }
            });
        }
    }

    /**
     * After the base handling, reports a picture click with the first image URL, or an empty
     * string when the item has no images.
     */
    @Override
    public void onFeedClick(int preIndex, int newIndex, ICallHomePresenterListener homeListener) {
        super.onFeedClick(preIndex, newIndex, homeListener);
        String images = getData().images;
        NewsReportUtil.reportFeedPictureClick((ArticleFeed) getData(), images != null ? images.split(",")[0] : "",
                feedListener.isHomeFeed());
    }

    private void loadCover(final String url, ImageView imageView, ArticleFeed item, int position) {
        // The corner radius is set on the fragment itself just before the image load, so the
        // fragment's next loads use it as well.
        feedListener.setCornerRadius(SkinDrawables.getDimensionPixelOffset(R.dimen.image_round_corner_radius_six));
        feedListener.loadImage(
                new HalfWidthImageAware(imageView),
                url,
                position,
                item.isVideo(),
                new FeedImageLoadingListener(item, feedListener.isImageAnimationEnabled()),
                noPictureNoticeView
        );
    }

    /**
     * Starts a supply load at most once per 500 ms and tells the caller whether it did. For
     * example, calls at 1000, 1300 and 1600 ms return true, false and true, because only an
     * accepted call moves lastClickTime. Math.abs also accepts a clock that moves backward by 500
     * ms or more.
     */
    @Override
    public boolean hasMore() {
        long current = System.currentTimeMillis();
        if (Math.abs(current - lastClickTime) >= 500) {
            lastClickTime = current;
            supplyModel.loadSupplyDataForDetailLoadMore(FeedConfigManager.getInstance().getDefaultSource(), channelId);
            return true;
        }
        return false;
    }

    @Override
    public boolean filterList(List<TinyVideoItem> list) {
        return false;
    }

    @Override
    public void onDataSetChanged(List<TinyVideoItem> list) {

    }

    @Override
    public void onDataInserted(List<TinyVideoItem> list) {

    }

    /**
     * Only removal of the first entry, which bind sets to this card's item, posts an accuse event
     * carrying the bound item's doc id.
     */
    @Override
    public void onDataRemoved(int position) {
        if (position == 0) {
            Bundle data = new Bundle();
            data.putString("id", getData().docId);
            EventManager.getInstance().post(EventManager.Event.AccuseArticle, data);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Scroll requests are passed to ListOperatorUtils together with this holder.
        ListOperatorUtils.dispatchListEvent(this, position);
    }

    @Override
    public ViewGroup getVideoArea() {
        return videoContainer;
    }

    @Override
    public FeedsVideoItem getArticle() {
        // Returns null until an item has been bound, which the layout listener and click handler
        // check for.
        return currentItem != null ? currentItem.getVideoItem() : null;
    }

    /**
     * The key under which bindViews tags the cover view. As an instance initializer, it is set
     * only after the base constructor returns.
     */
    public int mTagKey = FeedViewHolder.IMAGE_TAG_KEY;

    /** The list fragment the row belongs to; it themes the row's views. */
    protected final com.vivo.browser.feeds.ui.fragment.FeedFragment feedListener = fragment;




    /** The bound item. */
    public TinyVideoItem getData() {
        return (TinyVideoItem) getModel();
    }
}
