/*
 * Binds a row of small video items from an ArticleFeed into a RecyclerView, capped at the feed's
 * tinyVideoSize, and keeps that row in step with a shared BaseSVDataModel. Tapping a cover starts
 * a supply load through SmallVideoCardSupplyModel and opens a detail page over the model. A
 * dislike on the card, or a removal reported by the model, asks the supply model for a
 * replacement. The replacement comes back through SupplyListener, which swaps the item in
 * cardData, refreshes the adapter, saves the card and syncs the model. setData must run before
 * binding because it provides the context, list and cap, and the dislike dispatcher exists only
 * while the adapter is attached.
 */
package com.vivo.browser.feeds.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.DataUsageManager;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.dataanalytics.AnalyticsReporter;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.browser.dislike.DislikeUtils;
import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.SmallVideoCardSupplyModel;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.hotnews.protraitvideo.HotNewsSVDataModel;
import com.vivo.browser.feeds.ui.callback.Resettable;
import com.vivo.browser.feeds.ui.svdata.FeedListener;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.fragment.FeedFragment2;
import com.vivo.browser.feeds.ui.image.FeedImageLoadingListener;
import com.vivo.browser.feeds.ui.listener.DislikeClickedListener;
import com.vivo.browser.feeds.ui.widget.PullRefreshController;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.browser.ui.module.home.videotab.model.BaseSVDataModel;
import com.vivo.browser.ui.module.home.videotab.model.ListOperatorUtils;
import com.vivo.browser.ui.module.protraitvideo.detail.PortraitVideoDetailFragment;
import com.vivo.browser.utils.preload.PreloadCacheControl;
import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CommonUtils;
import com.vivo.content.common.uikit.widget.AspectRatioImageView;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class SmallVideoCardAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FeedFragment2, BaseSVDataModel.DataChangeListener, BaseSVDataModel.ListOperator {
    private static final String LOG_TAG = "MultiSmallVideoCardStyleBAdapter";
    private FeedFragment fragment;
    private BaseSVDataModel dataModel;

    /**
     * The list the adapter shows; getItemCount, binding and the supply callbacks all read and edit
     * cardData.tinyVideoItems directly.
     */
    private ArticleFeed cardData;
    private String channelId;
    /**
     * Caps how many items are shown, and is the size filterList fills the card up to.
     */
    private int maxCount;

    private Context context;
    private DislikeClickedListener clickDispatcher;
    private Resettable cardListener;

    /**
     * Tag key under which the cover view carries a fixed value at bind time.
     */
    public static final int appImageKey = R.id.app_image;

    /**
     * Time of the last hasMore call that was let through; used for its 500 ms throttle.
     */
    private long lastRefreshTime = 0;
    private SmallVideoCardSupplyModel supplyModel;

    public SmallVideoCardAdapter2(FeedFragment fragment, BaseSVDataModel dataModel) {
        this.fragment = fragment;
        this.dataModel = dataModel;
        // Replies from the supply model arrive here; they edit cardData and then push the result
        // to the data model.
        supplyModel = new SmallVideoCardSupplyModel(this.dataModel, new SmallVideoCardSupplyModel.SupplyListener(){
            @Override
            public void onSupplyItem(TinyVideoItem articleItem, int position, String loadType) {
                LogUtils2.debug(LOG_TAG, "onCacheLoadFinish===start=position==>" + position);
                // A stale index, for example one recorded before the list shrank, is logged and
                // ignored.
                if (position < 0 || position >= cardData.tinyVideoItems.size()) {
                    LogUtils2.debug(LOG_TAG, "subscript out of bounds");
                    return;
                }
                TinyVideoItem needDeleteItem = cardData.tinyVideoItems.get(position);
                // The replacement is appended at the end rather than put in the freed slot:
                // removing position 1 from [A, B, C] and supplying D gives [A, C, D].
                cardData.tinyVideoItems.remove(position);

                if (articleItem != null) {
                    cardData.tinyVideoItems.add(articleItem);
                }

                SmallVideoCardAdapter2.this.notifyDataSetChanged();
                // An emptied card is reset through cardListener, and the model is not synced in
                // that case. Without a cardListener, an empty list still goes through the loadType
                // branches below.
                if (cardListener != null && cardData.tinyVideoItems.size() == 0) {
                    cardListener.onReset();
                }
                else if ("1".equals(loadType)) {
                    List<TinyVideoItem> list = new ArrayList<TinyVideoItem>();
                    for (TinyVideoItem item : cardData.tinyVideoItems) {
                        list.add(item);
                    }
                    dataModel.updateList(list, false);
                }
                else if ("2".equals(loadType)) {
                    // Load type "2" reports only the new item to the model, together with the card
                    // size after the swap.
                    dataModel.onItemChanged(articleItem, cardData.tinyVideoItems.size());
                }

                // The card is saved after every supply, and the removed item's video id is
                // reported through reportVideoBannerShow.
                DislikeUtils.saveCardItems(fragment.getSourceTag(), channelId, cardData.docId, cardData.tinyVideoItems);
                if (needDeleteItem != null && !TextUtils.isEmpty(needDeleteItem.videoId)) {
                    int mSource = needDeleteItem.source;
                    NewsReportUtil.reportVideoBannerShow(channelId, needDeleteItem.videoId, mSource, "2");
                }
                LogUtils2.debug(LOG_TAG, "onCacheLoadFinish===end=position==>" + cardData.tinyVideoItems.size());
            }

            @Override
            public void onSupplyList(List<TinyVideoItem> list, String loadType) {
                // A set canLoadMore flag consumes one delivered list: the flag is cleared and the
                // list is dropped.
                if (dataModel.getCanLoadMore()) {
                    dataModel.setCanLoadMore(false);
                    return;
                }
                // A non-empty list is copied before it goes to the model. Load type "0" also
                // notifies onListLoaded, and a null or empty list releases the model instead.
                if (list != null && !list.isEmpty()) {
                    List<TinyVideoItem> tmp = new ArrayList<TinyVideoItem>();
                    for (TinyVideoItem item : list) {
                        tmp.add(item);
                    }
                    dataModel.updateList(tmp, true);

                    if ("0".equals(loadType)) {
                        dataModel.onListLoaded(tmp);
                    }
                }
                else {
                    dataModel.release();
                }
            }

            @Override
            public void onRefreshStateChanged(int selectType) {
                // Forwards the selection type to the data model unchanged.
                dataModel.onItemSelected(selectType);
            }
        });
        if (AppPackageUtils.isNewsApp()) {
            AnalyticsReporter.reportType("2");
        }
    }

    /**
     * Must run before the first bind: onCreateViewHolder inflates with this context, and
     * getItemCount reads cardData and maxCount.
     */
    public void setData(Context context, ArticleFeed data) {
        this.context = context;
        cardData = data;
        channelId = cardData.channelId;
        maxCount = cardData.tinyVideoSize;
        // Seeds the supply model's index with the card's cap.
        supplyModel.setCurrentIndex(maxCount);
        supplyModel.setContext(context);
        notifyDataSetChanged();
    }

    public void setCardListener(Resettable cardListener) {
        this.cardListener = cardListener;
    }

    public void registerDataListener() {
        dataModel.setListCallback(this);
    }

    /**
     * Clears the list callback that registerDataListener set on the model; no data is requested
     * here.
     */
    public void requestData() {
        dataModel.clearListCallback();
    }

    public void registerCallback() {
        dataModel.addDataChangeListener(this);
    }

    public void unregisterCallback() {
        dataModel.removeDataChangeListener(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Inflates with the context from setData rather than the parent's context.
        view = LayoutInflater.from(context).inflate(R.layout.item_multi_small_video_card_b, parent, false);
        return new VideoCardViewHolder(view);
    }

    private TinyVideoItem getTinyVideoItem(int position) {
        return cardData.tinyVideoItems.get(position);
    }

    private int deletePosition;

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final VideoCardViewHolder videoHolder = (VideoCardViewHolder) holder;
        final TinyVideoItem item = getTinyVideoItem(position);
        final AspectRatioImageView coverView = videoHolder.coverImage;
        final Space spaceView = videoHolder.spaceView;

        // The leading spacer is shown only before the first item, so recycled holders have it
        // hidden again for other positions.
        if (position == 0) {
            spaceView.setVisibility(View.VISIBLE);
        } else {
            spaceView.setVisibility(View.GONE);
        }

        bindCover(item, coverView, position, videoHolder);
        // An empty title is cleared explicitly so that a recycled holder does not keep the
        // previous item's text.
        if (!TextUtils.isEmpty(item.title)) {
            videoHolder.titleText.setText(item.title);
        }
        else {
            videoHolder.titleText.setText("");
        }

        if (AppPackageUtils.isBrowserApp()) {
            videoHolder.titleText.setTextColor(getTextColor());
        }

        // These tags let the shared dispatcher find the item, its row view and the anchor for the
        // dislike popup when the area is tapped.
        videoHolder.dislikeArea.setTag(R.id.tag_news_item, item);
        videoHolder.dislikeArea.setTag(R.id.tag_news_item_view, videoHolder.itemView);
        videoHolder.dislikeArea.setTag(R.id.tag_news_item_dislike_anchor, videoHolder.dislikeIcon);

        videoHolder.dislikeIcon.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.ic_dislike_small_video_card));
        videoHolder.dislikeArea.setOnClickListener(clickDispatcher);

        // deletePosition is one field for the whole adapter; each bind overwrites it, and so do
        // the callbacks below.
        deletePosition = videoHolder.getAdapterPosition();
        // The adapter has a single dispatcher, and each bind replaces its callback. The callbacks
        // read only adapter state, not the bound item, so whichever bind ran last behaves the
        // same.
        clickDispatcher.setItemCallback(new DislikeClickedListener.FeedItemCallback() {
            @Override
            public void notifyItemChanged(IFeedItemViewType item) {
                // The item is located in the card list by the supply model; a negative result
                // means it is no longer there, and no replacement is requested.
                deletePosition = supplyModel.findItemPosition(item, cardData.tinyVideoItems);
                LogUtils2.debug(LOG_TAG, "deletePosition=" + deletePosition + "Thread" + Thread.currentThread().getName());
                if (deletePosition < 0) {
                    return;
                }

                supplyModel.loadSupplyDataForListDislike(FeedConfigManager.getInstance().getDefaultSource(), deletePosition, channelId);
            }
            @Override
            public View findItemView(ArticleFeed item) {
                return null;
            }

            @Override
            public ArticleFeed findItemByDocId(final String docId) {
                if (TextUtils.isEmpty(docId)) {
                    return null;
                }
                // Linear scan by docId that also records the match's index in deletePosition; an
                // empty docId or no match gives null.
                for (int i = 0; i < cardData.tinyVideoItems.size(); i++) {
                    final ArticleFeed entry = cardData.tinyVideoItems.get(i);
                    if (TextUtils.equals(docId, entry.docId)) {
                        deletePosition = i;
                        return entry;
                    }
                }
                return null;
            }
        });

        // The bottom background is visible only when load-images mode is off and image loading is
        // enabled; in every other case it is invisible.
        if (BrowserSettings.getInstance().isLoadImagesModeEnabled()) {
            videoHolder.bottomBg.setVisibility(View.INVISIBLE);
        }
        else {
            if (BrowserSettings.getInstance().isLoadImagesEnabled()) {
                videoHolder.bottomBg.setVisibility(View.VISIBLE);
            }
            else {
                videoHolder.bottomBg.setVisibility(View.INVISIBLE);
            }
        }
        // Exposure is reported on every bind, including rebinds of the same item.
        reportExposure(item);
    }

    /**
     * The browser app uses the tagged path; other apps use the legacy path, which also fixes the
     * cover's aspect ratio.
     */
    private void bindCover(TinyVideoItem item, AspectRatioImageView coverView, int position, VideoCardViewHolder videoHolder) {
        if (AppPackageUtils.isBrowserApp()) {
            bindCoverWithTag(item, coverView, position, videoHolder);
        }
        else {
            bindCoverLegacy(item, coverView, position, videoHolder);
        }
    }

    private void bindCoverWithTag(final TinyVideoItem item, AspectRatioImageView coverView, final int position, VideoCardViewHolder holder) {
        if (item.images != null) {
            // Only the first comma-separated URL is used. "a,b" gives "a"; a string of only commas
            // splits to an empty array, so no cover or click handler is set.
            String[] images = item.images.split(",");
            if (images.length >= 1) {
                coverView.setTag(appImageKey, Integer.valueOf(15));
                loadImage(images[0], coverView, cardData, position, holder.noPictureIcon);
                coverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pending supply items are cleared before the throttle check, so even a
                        // tap rejected as too frequent still clears them.
                        supplyModel.clearPendingItems();
                        if (!CommonUtils.isCalledTooFrequently()) {

                            if (fragment == null) {
                                return;
                            }

                            final ChannelItem channelItem = fragment.getChannelItem();
                            final ICallHomePresenterListener presenterCallback = fragment.getPresenterListener();
                            if (presenterCallback != null && channelItem != null) {
                                // The supply load for the detail list starts before the detail
                                // page opens over the same data model.
                                supplyModel.setEmptyCondition(false);
                                supplyModel.loadSupplyDataForDetailLoadMore(
                                        FeedConfigManager.getInstance().getDefaultSource(), channelId);
                                PortraitVideoDetailFragment.openDetail(presenterCallback.getUiBridge(),
                                        position, true, presenterCallback, channelItem, (FeedListener) dataModel,
                                        3);
                            }
                            // Play is reported even when the detail page could not open for lack
                            // of a presenter or channel.
                            if (item != null && !TextUtils.isEmpty(item.videoId)) {
                                NewsReportUtil.reportVideoPlay(channelId, item.videoId, item.source, "2");
                            }
                        }
                    }
                });
            }
        }
    }

    private void bindCoverLegacy(final TinyVideoItem item, AspectRatioImageView coverView, final int position, VideoCardViewHolder holder) {
        // Cover size comes from dimensions and is applied as an aspect ratio before loading.
        int imgWidth = context.getResources().getDimensionPixelOffset(R.dimen.multi_small_video_card2_img_width);
        int imgHeight = context.getResources().getDimensionPixelOffset(R.dimen.multi_small_video_card2_img_height);
        if (item.images != null) {
            String[] images = item.images.split(",");
            if (images.length >= 1) {
                coverView.setTag(appImageKey, Integer.valueOf(15));
                coverView.setRatio(imgWidth, imgHeight);
                loadImage(images[0], coverView, cardData, position, holder.noPictureIcon);
                coverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CommonUtils.isCalledTooFrequently()) {
                            supplyModel.clearPendingItems();
                            supplyModel.setEmptyCondition(false);
                            supplyModel.setChannelItem(item.openFromChannel);
                            supplyModel.loadSupplyDataForDetailLoadMore(FeedConfigManager.getInstance()
                                    .getDefaultSource(), channelId);
                            String dataUsage = "";
                            // Data usage is read only when the context's class is named
                            // MainActivity; otherwise an empty string is passed on.
                            if (context != null && "MainActivity".equals(context.getClass().getSimpleName())) {
                                dataUsage = DataUsageManager.getInstance().getUsageTotal(context);
                            }
                            HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                            stamp.extractParams(stamp.buildBundleParams(item.docId, item.source, item.isTopNews, item.channelId, item.isVideo()));
                            HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                            // Queues every model item after the tapped one for preloading, then
                            // starts the preload.
                            PreloadCacheControl.getInstance().addArticles(getItemsAfter(position));
                            PreloadCacheControl.getInstance().triggerPreload(null, false);

                            // Opens detail over the data model viewed as HotNewsSVDataModel;
                            // nothing opens when the fragment has no home presenter.
                            if (fragment.getHomePresenter() != null) {
                                fragment.getHomePresenter().openNewsDetail((HotNewsSVDataModel)dataModel, position, 8,
                                        channelId, item.openFromChannel == null ? "" : item.openFromChannel.getChannelName(),
                                        "2", dataUsage);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns the model items after curPos, or null when the model has no list or curPos is out of
     * range. Size 5 with curPos 2 gives items 3 and 4; curPos 4 gives an empty list.
     */
    private List<TinyVideoItem> getItemsAfter(int curPos) {
        if (dataModel == null || dataModel.getList() == null) {
            return null;
        }

        List<TinyVideoItem> list = dataModel.getList();
        List<TinyVideoItem> itemList = new ArrayList<TinyVideoItem>();
        int totalSize = dataModel.getList().size();

        if (curPos < 0 || curPos >= totalSize) {
            return null;
        }

        for (int i = curPos + 1; i < totalSize; i++) {
            itemList.add(list.get(i));
        }
        return itemList;
    }

    /**
     * Reports with the configured default source, not the item's own source. An empty channel or
     * video id skips the report.
     */
    private void reportExposure(final TinyVideoItem item) {
        if (TextUtils.isEmpty(channelId) || item == null || TextUtils.isEmpty(item.videoId)) {
            return;
        }

        int mSource = FeedConfigManager.getInstance().getDefaultSource();
        NewsReportUtil.reportVideoBannerShow(channelId, item.videoId, mSource, "2");
    }

    private int getTextColor() {
        return resolveTextColor(false);
    }
    
    /**
     * Checked in order: no-picture mode outside the default or color skin gives white; no-picture
     * mode when not pressed gives 0xFF666666; animation on in night mode gives 0xFF707070;
     * otherwise the resource color. No-picture mode means images are disabled and the video tab is
     * not active.
     */
    private int resolveTextColor(boolean isPressed) {
        boolean isNoPicMode = !BrowserSettings.getInstance().isLoadImagesEnabled()
                && !fragment.isVideoTabActive();
        if (isNoPicMode && !SkinModeUtils.isDefaultOrColorSkin()) {
            return Color.WHITE;
        }
        if (!isPressed && isNoPicMode) {
            return 0xFF666666;
        }
        if (fragment.isAnimationEnabled() && SkinModeUtils.isNightMode()) {
            return 0xFF707070;
        }
        return context.getResources().getColor(R.color.global_text_color_8);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A new dispatcher is created on each attach; onBindViewHolder needs it, so binding must
        // follow attachment.
        clickDispatcher = new DislikeClickedListener(this, true);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (clickDispatcher != null) {
            clickDispatcher.unregister();
        }
    }

    @Override
    public int getItemCount() {
        // Shows the list size, capped at maxCount: 7 items with tinyVideoSize 4 shows 4; a null
        // cardData or list shows 0.
        return cardData == null || cardData.tinyVideoItems == null ? 0 :
                cardData.tinyVideoItems.size() > maxCount ? maxCount : cardData.tinyVideoItems.size();
    }

    /**
     * Loading goes through the fragment, with a listener built for the whole card rather than the
     * single item.
     */
    private void loadImage(String url, ImageView targetView, ArticleFeed item, int position, ImageView noPictureIcon) {
        fragment.loadImage(new ImageViewAware(targetView),
                url, position, false, new FeedImageLoadingListener(item, fragment.isAnimationEnabled()), noPictureIcon);
    }

    @Override
    public FeedFragment getFragment() {
        return fragment;
    }

    @Override
    public void onDataSetChanged(List<TinyVideoItem> data) {
        notifyDataSetChanged();
    }

    @Override
    public void onDataRemoved(int removedIndex) {
        LogUtils2.info(LOG_TAG, "-B-deleteNotifyDataSetChanged index:" + removedIndex);

        // A supply replacement is requested only when the removed index is inside the card's
        // current list.
        if (cardData != null && cardData.tinyVideoItems != null && cardData.tinyVideoItems.size() > removedIndex) {
            supplyModel.loadSupplyDataForDetailDislike(FeedConfigManager.getInstance().getDefaultSource(), removedIndex, channelId);
        }
    }

    @Override
    public void onDataInserted(List<TinyVideoItem> data) {
        // do nothing.
    }

    @Override
    public boolean hasMore() {
        // Calls within 500 ms of the last accepted call return false without loading. Because a
        // rejected call does not move lastRefreshTime, calls at 1000 and 1300 give true then
        // false, and a call at 1600 gives true again.
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastRefreshTime) < 500) {
            return false;
        }
        lastRefreshTime = now;
        supplyModel.loadSupplyDataForDetailLoadMore(FeedConfigManager.getInstance().getDefaultSource(), channelId);
        return true;
    }

    @Override
    public boolean filterList(List<TinyVideoItem> list) {
        // Nothing is added when the card is empty or already at the cap, or when the list is null
        // or empty.
        if (cardData == null || cardData.tinyVideoItems == null || cardData.tinyVideoItems.size() <= 0
                || cardData.tinyVideoItems.size() >= maxCount || list == null || list.size() <= 0) {
            return false;
        }
        List<TinyVideoItem> filterList = new ArrayList<TinyVideoItem>();

        // Adds at most the free room: maxCount 4 with 2 shown and 5 offered gives 2. Only items
        // with a video item count toward that number.
        int number = Math.min(maxCount - cardData.tinyVideoItems.size(), list.size());
        int count = 0;

        for (TinyVideoItem item : list) {
            if (item.getVideoItem() != null && count < number) {
                filterList.add(item);
                count++;
            }
        }
        cardData.tinyVideoItems.addAll(filterList);
        // The topped-up card is saved, and true is returned even when no offered item had a video
        // item.
        DislikeUtils.saveCardItems(fragment.getSourceTag(), channelId, cardData.docId, cardData.tinyVideoItems);
        return true;
    }

    /**
     * This and the following interface members return fixed defaults, so the adapter exposes no
     * list view, channel id, card listener or item through them.
     */
    public PullRefreshController getPresenter() {
        return null;
    }

    @Override
    public Object getItemAt(int position) {
        return null;
    }

    @Override
    public void scrollToPosition(int position) {
        // Scrolling is delegated to ListOperatorUtils with this adapter as the operator.
        ListOperatorUtils.dispatchListEvent(this, position);
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public String getChannelIdValue() {
        return null;
    }

    @Override
    public LoadMoreListView getListView() {
        return null;
    }

    @Override
    public boolean getUserVisibleHint() {
        return false;
    }

    @Override
    public int getCardType() {
        return 0;
    }

    @Override public ICallHomePresenterListener getCardListener() { return null; }

    /**
     * Looks up the row's child views once when the holder is created; binding only updates them.
     */
    static class VideoCardViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private AspectRatioImageView coverImage;
        private TextView titleText; // 标题
        private Space spaceView;
        private View dislikeArea;
        private ImageView dislikeIcon;
        private View bottomBg;
        private ImageView noPictureIcon;

        public VideoCardViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverImage = (AspectRatioImageView) itemView.findViewById(R.id.pic_img);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            spaceView = (Space) itemView.findViewById(R.id.space_first);
            dislikeArea =  itemView.findViewById(R.id.dislike_click_area);
            dislikeIcon = (ImageView) itemView.findViewById(R.id.info_dislike);
            bottomBg = itemView.findViewById(R.id.video_bottom_bg);
            noPictureIcon = (ImageView)itemView.findViewById(R.id.adv_img_no_picture_notice_1);
        }
    }

    private com.vivo.browser.feeds.ui.viewholder.MultiSmallVideoCardViewHolder loadMoreListener;

    public void setLoadMoreListener(com.vivo.browser.feeds.ui.viewholder.MultiSmallVideoCardViewHolder loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
