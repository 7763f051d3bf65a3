/*
 * Shows the small-video entries of one card item in a RecyclerView and keeps the card filled as
 * entries are disliked or more are loaded. setData must run before any binding, because the
 * context, the card item and the display cap (tinyVideoSize) come from it; the row count is the
 * smaller of the cap and the number of entries. A supply model fetches replacements. onSupplyItem
 * swaps out a removed entry and passes the result to the data model, while onSupplyList feeds
 * loaded lists to that model. Tapping a cover opens a detail view over the same data model. The
 * adapter also acts as that model's list operator, topping the card up through filterList and
 * requesting more entries through hasMore.
 */
package com.vivo.browser.feeds.ui.adapter;

import android.content.Context;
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

public class SmallVideoCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        FeedFragment2, BaseSVDataModel.DataChangeListener, BaseSVDataModel.ListOperator{
    /**
     * Tag key under which a cover image view carries a marker value before its image is loaded.
     */
    public static final int IMAGE_TAG_KEY = R.id.app_image;
    private Context context;
    private BaseSVDataModel dataModel;
    /**
     * Display cap taken from tinyVideoSize; getItemCount and filterList never go past it.
     */
    private int maxItemCount;
    private ArticleFeed channelData;
    private DislikeClickedListener itemListener;
    private FeedFragment fragment;
    private SmallVideoCardSupplyModel supplyModel;
    /**
     * Time of the last accepted hasMore call, used to drop calls that come within 500 ms.
     */
    private long lastClickTime = 0;
    private Resettable resettable;
    /**
     * Position of the entry last acted on; it is set during binding and by the dislike callback's
     * lookups.
     */
    private int clickedPosition;
    private String channelId;

    public SmallVideoCardAdapter(FeedFragment fragment, BaseSVDataModel dataModel) {
        this.fragment = fragment;
        this.dataModel = dataModel;
        // The listener receives replacement entries and lists from the supply model and applies
        // them to channelData and the data model.
        supplyModel = new SmallVideoCardSupplyModel(dataModel, new SmallVideoCardSupplyModel.SupplyListener() {
            @Override
            public void onSupplyItem(TinyVideoItem supplyItem, int pos, String supplyPosition) {
                LogUtils2.debug("MultiSmallVideoCardStyleAAdapter", "onCacheLoadFinish=position==>" + pos);
                // pos must index the current entry list; a position out of range is logged and
                // ignored, and nothing changes.
                if (pos < 0 || pos >= channelData.tinyVideoItems.size()) {
                    LogUtils2.debug("MultiSmallVideoCardStyleAAdapter", "subscript out of bounds");
                    return;
                }
                // The removed entry is kept so that its exposure can be reported after the swap.
                TinyVideoItem oriTinyVideoItem = channelData.tinyVideoItems.get(pos);
                channelData.tinyVideoItems.remove(pos);
                // A replacement is appended at the end, not put back at pos: with [a, b, c],
                // replacing pos 1 with d gives [a, c, d].
                if (supplyItem != null) {
                    channelData.tinyVideoItems.add(supplyItem);
                }
                notifyDataSetChanged();
                //删除的是最后一个小视频，让外面重置数据，刷新列表
                if (resettable != null && channelData.tinyVideoItems.size() == 0) {
                    resettable.onReset();
                } else if ("1".equals(supplyPosition)) {
                    // Passes the data model a fresh copy of the entries, not channelData's own
                    // list.
                    List<TinyVideoItem> items = new ArrayList<>();
                    for (TinyVideoItem item : channelData.tinyVideoItems) {
                        items.add(item);
                    }
                    dataModel.updateList(items, false);
                } else if ("2".equals(supplyPosition)) {
                    // Hands the data model the replacement and the new entry count.
                    dataModel.onItemChanged(supplyItem, channelData.tinyVideoItems.size());
                }

                // The remaining entries are reported after every swap, whichever branch ran.
                DislikeUtils.reportDislikeList(fragment.getChannelId(), channelId, channelData.docId, channelData.tinyVideoItems);

                // Reports the removed entry's video with that entry's own source value.
                if (oriTinyVideoItem != null && !TextUtils.isEmpty(oriTinyVideoItem.videoId)) {
                    int source = oriTinyVideoItem.source;
                    NewsReportUtil.reportVideoBannerShow(channelId, oriTinyVideoItem.videoId, source, "1");
                }
            }

            @Override
            public void onSupplyList(List<TinyVideoItem> tinyVideoItem, String supplyPosition) {
                // While the data model can still load more, this call only turns that flag off and
                // skips the list.
                if (dataModel.getCanLoadMore()) {
                    dataModel.setCanLoadMore(false);
                    return;
                }
                // A non-empty list replaces the data model's list with a copy; a null or empty one
                // releases the data model instead.
                if (tinyVideoItem != null && !tinyVideoItem.isEmpty()) {
                    List<TinyVideoItem> items = new ArrayList<>();
                    for (TinyVideoItem item : tinyVideoItem) {
                        items.add(item);
                    }
                    dataModel.updateList(items, true);
                    // For this supply position, the copied list is also passed to onListLoaded.
                    if ("0".equals(supplyPosition)) {
                        dataModel.onListLoaded(items);
                    }
                } else {
                    dataModel.release();
                }
            }

            @Override
            public void onRefreshStateChanged(int state) {
                dataModel.onItemSelected(state);
            }
        });

        if (AppPackageUtils.isNewsApp()) {
            AnalyticsReporter.reportType("1");
        }
    }

    /**
     * Must run before the first bind, because onCreateViewHolder inflates with this context and
     * every count and bind reads channelData; the supply model's current index starts at the
     * display cap.
     */
    public void setData(Context context, ArticleFeed channelData) {
        this.context = context;
        this.channelData = channelData;
        channelId = channelData.channelId;
        maxItemCount = channelData.tinyVideoSize;
        supplyModel.setCurrentIndex(maxItemCount);
        supplyModel.setContext(context);
        notifyDataSetChanged();
    }

    public void setResettable(Resettable resettable) {
        this.resettable = resettable;
    }

    public void registerDataListener() {
        dataModel.setListCallback(this);
    }

    public void loadMore() {
        // Only detaches the list callback set by registerDataListener; no data is requested here.
        dataModel.clearListCallback();
    }

    public void unregisterDataListener() {
        // This and removeDataListener both undo registerCallback.
        dataModel.removeDataChangeListener(this);
    }

    public void removeDataListener() {
        dataModel.removeDataChangeListener(this);
    }

    private TinyVideoItem getChildItem(int position) {
        // Reads channelData directly, so positions follow the card's entry list, not the data
        // model's list.
        return channelData.tinyVideoItems.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every row uses the same layout, whatever viewType is.
        View view = LayoutInflater.from(context).inflate(R.layout.item_multi_small_video_card_a,
                viewGroup, false);
        return new SmallVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SmallVideoViewHolder holder = (SmallVideoViewHolder) viewHolder;
        TinyVideoItem tinyVideoItem = getChildItem(position);
        AspectRatioImageView appImg = holder.appImg;
        Space spaceFirst = holder.spaceFirst;

        //设置间隔
        if (position == 0) {
            // Only the first row shows the leading space, and a row reused at any other position
            // hides it again.
            spaceFirst.setVisibility(View.VISIBLE);
        } else {
            spaceFirst.setVisibility(View.GONE);
        }

        bindCover(tinyVideoItem, appImg, position, holder);

        // An empty title is set to "" so that a reused holder does not keep an old title.
        if (!TextUtils.isEmpty(tinyVideoItem.title)) {
            holder.tvTitle.setText(tinyVideoItem.title);
        } else {
            holder.tvTitle.setText("");
        }
        // The title is recoloured only when AppPackageUtils reports the browser app.
        if (AppPackageUtils.isBrowserApp()) {
            holder.tvTitle.setTextColor(getTextColor());
        }

        // item click data
        holder.dislikeClickArea.setTag(R.id.tag_news_item, tinyVideoItem);
        // The entry, the row view and the dislike icon are stored on the click area under these
        // keys, for the click listener.
        holder.dislikeClickArea.setTag(R.id.tag_news_item_view, holder.rootView);
        holder.dislikeClickArea.setTag(R.id.tag_news_item_dislike_anchor, holder.infoDislike);
        holder.infoDislike.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.ic_dislike_small_video_card));

        holder.dislikeClickArea.setOnClickListener(itemListener);
        // Overwritten on every bind with this holder's adapter position; the callbacks below set
        // it again when a dislike is resolved.
        clickedPosition = holder.getAdapterPosition();
        // The shared dislike listener gets a new callback on every bind; each one reads the same
        // channelData, so whichever was set last answers.
        itemListener.setItemCallback(new DislikeClickedListener.FeedItemCallback() {
            @Override
            public void notifyItemChanged(IFeedItemViewType item) {
                // The position is searched for again among the current entries, and a negative
                // result means the item is gone, so nothing is loaded.
                clickedPosition = supplyModel.findItemPosition(item, channelData.tinyVideoItems);
                if (clickedPosition < 0) {
                    return;
                }
                // Asks the supply model for replacement data for that slot, using the default
                // source.
                supplyModel.loadSupplyDataForListDislike(FeedConfigManager.getInstance().getDefaultSource(), clickedPosition, channelId);
            }

            @Override
            public ArticleFeed findItemByDocId(String docId) {
                if (TextUtils.isEmpty(docId)) {
                    return null;
                }
                for (int i = 0; i < channelData.tinyVideoItems.size(); i++) {
                    // Searches all entries, including those past the display cap, and records the
                    // index of the match in clickedPosition.
                    ArticleFeed item = channelData.tinyVideoItems.get(i);
                    if (TextUtils.equals(docId, item.docId)) {
                        clickedPosition = i;
                        return item;
                    }
                }
                return null;
            }

            @Override
            public View findItemView(ArticleFeed item) {
                // No row view is offered, so callers get null for any item.
                return null;
            }
        });


        // In load-images mode the bottom shade is hidden; otherwise it shows only when images are
        // enabled.
        if (BrowserSettings.getInstance().isLoadImagesModeEnabled()) {
            holder.videoBottomBg.setVisibility(View.INVISIBLE);
        }else {
            if (BrowserSettings.getInstance().isLoadImagesEnabled()) {
                holder.videoBottomBg.setVisibility(View.VISIBLE);
            }else {
                holder.videoBottomBg.setVisibility(View.INVISIBLE);
            }
        }
        // Exposure is reported on each bind, so a row scrolled back into view is reported again.
        reportExposure(tinyVideoItem);
    }

    private void bindCover(TinyVideoItem tinyVideoItem, AspectRatioImageView appImg, int position, SmallVideoViewHolder holder) {
        // The browser app opens the detail fragment on tap; other builds set a fixed cover ratio
        // and go through the hot-news presenter.
        if (AppPackageUtils.isBrowserApp()) {
            bindCoverWithTag(tinyVideoItem, appImg, position, holder);
        } else {
            bindCoverLegacy(tinyVideoItem, appImg, position, holder);
        }
    }

    private void bindCoverWithTag(final TinyVideoItem tinyVideoItem, AspectRatioImageView appImg, final int
            position, SmallVideoViewHolder holder) {
        if (tinyVideoItem.images == null) {
            return;
        }
        // Only the first comma-separated URL is loaded: for "u1,u2" that is u1, and a string of
        // only commas splits to an empty array and is skipped.
        String[] images = tinyVideoItem.images.split(",");
        if (images.length < 1) {
            return;
        }
        appImg.setTag(IMAGE_TAG_KEY, Integer.valueOf(15));
        loadImage(images[0], appImg, channelData, position, holder.adv_img_no_picture_notice);
        appImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending supply items are cleared before the frequency check, so even a dropped
                // tap discards them; the legacy path checks the frequency first.
                supplyModel.clearPendingItems();
                if (CommonUtils.isCalledTooFrequently()) {
                    return;
                }
                if (fragment == null) {
                    return ;
                }
                ChannelItem channelItem = fragment.getChannelItem();
                ICallHomePresenterListener listener = fragment.getPresenterListener();
                // The detail page opens only when both the presenter listener and the channel item
                // exist, and a supply load for more entries starts first.
                if (listener != null && channelItem != null) {
                    supplyModel.setEmptyCondition(false);
                    supplyModel.loadSupplyDataForDetailLoadMore(FeedConfigManager.getInstance().getDefaultSource(), channelId);
                    // The data model is cast to FeedListener here, so on this path it must
                    // implement that interface.
                    PortraitVideoDetailFragment.openDetail(listener.getUiBridge(), position, true, listener, channelItem, (FeedListener) dataModel, 3);
                }
                // Play is reported even when the detail page did not open.
                if (tinyVideoItem != null && !TextUtils.isEmpty(tinyVideoItem.videoId) && !TextUtils.isEmpty(channelId)) {
                    NewsReportUtil.reportVideoPlay(channelId, tinyVideoItem.videoId,
                            tinyVideoItem.source,
                            "1");
                }
            }
        });
    }

    private void bindCoverLegacy(final TinyVideoItem tinyVideoItem, AspectRatioImageView appImg, final int
            position, SmallVideoViewHolder holder) {
        // The cover ratio comes from dimension resources, read before the null check, so setData
        // must already have set context.
        int multiSmallVideoCard1ImgWidth = context.getResources().getDimensionPixelOffset(R.dimen.multi_small_video_card1_img_width);
        int multiSmallVideoCard1ImgHeight = context.getResources().getDimensionPixelOffset(R.dimen.multi_small_video_card1_img_height);

        if (tinyVideoItem.images == null) {
            return;
        }

        String[] images = tinyVideoItem.images.split(",");
        if (images.length < 1) {
            return;
        }
        appImg.setTag(IMAGE_TAG_KEY, Integer.valueOf(15));
        appImg.setRatio(multiSmallVideoCard1ImgWidth, multiSmallVideoCard1ImgHeight);
        loadImage(images[0], appImg, channelData, position, holder.adv_img_no_picture_notice);
        appImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isCalledTooFrequently()) {
                    return;
                }
                supplyModel.clearPendingItems();
                supplyModel.setEmptyCondition(false);
                supplyModel.setChannelItem(tinyVideoItem.openFromChannel);
                supplyModel.loadSupplyDataForDetailLoadMore(FeedConfigManager.getInstance().getDefaultSource(), channelId);

                String totalDataUsage = "";
                // The data usage total is read only when the context class is named MainActivity;
                // otherwise an empty string is passed on.
                if (null != context && TextUtils.equals("MainActivity",
                        context.getClass().getSimpleName())) {
                    totalDataUsage = DataUsageManager.getInstance().getUsageTotal(context);
                }

                // A read stamp for the tapped entry is queued with the report manager before the
                // presenter is called.
                HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                stamp.extractParams(stamp.buildBundleParams(
                        tinyVideoItem.docId,
                        tinyVideoItem.source,
                        tinyVideoItem.isTopNews,
                        tinyVideoItem.channelId,
                        tinyVideoItem.isVideo()
                        ));


                HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                // Entries after the tapped one in the data model are queued for preload: for 5
                // entries and position 1, entries 2 to 4 are queued.
                PreloadCacheControl.getInstance().addArticles(getItemsAfter(position));
                PreloadCacheControl.getInstance().triggerPreload(null, false);


                // The data model is passed as HotNewsSVDataModel, so this path needs that model
                // type; a missing channel gives an empty channel name.
                if (fragment.getHotNewsPresenter() != null) {
                    fragment.getHotNewsPresenter().onHotNewsClick(
                            (HotNewsSVDataModel) dataModel,
                            position,
                            8,
                            channelId, tinyVideoItem.openFromChannel != null?tinyVideoItem.openFromChannel.getChannelName() :"", "2",
                            totalDataUsage
                    );
                }
            }
        });
    }

    /**
     * Works on the data model's list, not channelData: a missing list or a pos out of range gives
     * null, and the last position gives an empty list.
     */
    private List<TinyVideoItem> getItemsAfter(int pos) {
        if (dataModel == null || dataModel.getList() == null) {
            return null;
        }
        List<TinyVideoItem> items = dataModel.getList();

        List<TinyVideoItem> afterItems = new ArrayList<>();
        int size = dataModel.getList().size();
        if (pos >= 0 && pos< size) {
            for (int i = pos+1;i < size;i ++) {
                afterItems.add(items.get(i));
            }

            return afterItems;
        }
        return null;
    }

    private void reportExposure(TinyVideoItem item) {
        // Nothing is reported without a channel id, an item or a video id.
        if (TextUtils.isEmpty(channelId) || item == null || TextUtils.isEmpty(item.videoId)) {
            return;
        }
        // The default source is reported here, whereas onSupplyItem reports the entry's own
        // source.
        int sourceType = FeedConfigManager.getInstance().getDefaultSource();
        NewsReportUtil.reportVideoBannerShow(channelId, item.videoId, sourceType, "1");
    }

    private int getTextColor() {
        return resolveTextColor(false);
    }

    private int resolveTextColor(boolean isTitle) {
        // A row counts as having an image when images load or the night theme is on.
        boolean hasImage = BrowserSettings.getInstance().isLoadImagesEnabled() || fragment.isNightTheme();

        // With no image on a skin that is neither default nor color, the text is opaque white;
        // otherwise, since getTextColor passes false, an image gives the themed color (fixed grey
        // in animated night mode) and no image gives another fixed grey.
        if (!hasImage && !SkinModeUtils.isDefaultOrColorSkin()) {
            return 0xFFFFFFFF;
        } else {
            if (isTitle || hasImage) {
                if(fragment.isAnimationEnabled() && SkinModeUtils.isNightMode()) {
                    return 0xFF707070;
                }
                return context.getResources().getColor(R.color.global_text_color_8);
            }

            return 0xFF666666;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A new dislike listener is made on each attach, with this adapter as its FeedFragment2;
        // binding later sets its item callback.
        itemListener = new DislikeClickedListener(this, true);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (itemListener != null) {
            // Unregistered on detach; the next attach creates a new one.
            itemListener.unregister();
        }
    }

    @Override
    public int getItemCount() {
        // At most maxItemCount rows: 8 entries with a cap of 6 give 6 rows, and 4 entries give 4.
        return channelData.tinyVideoItems.size() > maxItemCount ? maxItemCount : channelData.tinyVideoItems.size();
    }

    private void loadImage(String url, ImageView imageView, final ArticleFeed info, final int
            position, ImageView failImage) {
        // Loading goes through the fragment with the fail-image view and a listener built from the
        // card item, not from the single entry.
        fragment.displayImage(new ImageViewAware(imageView), url, position, false, new FeedImageLoadingListener(info,
                fragment.isAnimationEnabled()), failImage);
    }

    @Override
    public FeedFragment getFragment() {
        return fragment;
    }

    @Override
    public void onDataSetChanged(List<TinyVideoItem> mediaList) {
        notifyDataSetChanged();
    }

    @Override
    public void onDataInserted(List<TinyVideoItem> mediaList) {

    }

    @Override
    public void onDataRemoved(int index) {
        LogUtils2.info("MultiSmallVideoCardStyleAAdapter", "-A-deleteNotifyDataSetChanged index:" + index);
        // Only an index inside the card's entries asks for a replacement, and the index is passed
        // on unchanged.
        if (null != channelData && null != channelData.tinyVideoItems && channelData.tinyVideoItems.size() > index) {
            supplyModel.loadSupplyDataForDetailDislike(FeedConfigManager.getInstance().getDefaultSource(), index, channelId);
        }
    }

    @Override
    public Object getItemAt(int position) {
        return null;
    }

    @Override
    public boolean hasMore() {
        long currentClickTime = System.currentTimeMillis();
        long timeDValue = currentClickTime - lastClickTime;
        // Calls within 500 ms of the last accepted one in either direction return false without
        // loading: at 1000 and then 1300 the second call is refused and lastClickTime stays 1000.
        if (Math.abs(timeDValue) < 500) {
            return false;
        }
        lastClickTime = currentClickTime;
        // Each accepted call asks the supply model for more entries and returns true at once.
        supplyModel.loadSupplyDataForDetailLoadMore(FeedConfigManager.getInstance().getDefaultSource(), channelId);
        return true;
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
    public PullRefreshController getRefreshController() {
        return null;
    }

    @Override
    public void scrollToPosition(int position) {
        // Scrolling is routed through ListOperatorUtils, with this adapter as the operator.
        ListOperatorUtils.dispatchListEvent(this, position);
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public boolean filterList(List<TinyVideoItem> list) {
        // Nothing is taken when the card is empty or already at its cap, or when the list is null
        // or empty; the caller then gets false.
        if (channelData == null || channelData.tinyVideoItems == null || channelData.tinyVideoItems.size() <= 0 ||
                channelData.tinyVideoItems.size() >= maxItemCount || list == null || list.size() <= 0) {
            return false;
        }
        // Takes only enough non-null entries to reach the cap: a cap of 6 with 4 entries and a
        // 5-item list adds the first 2 non-null items.
        int needCount = Math.min(maxItemCount - channelData.tinyVideoItems.size(), list.size());
        List<TinyVideoItem> pendingList = new ArrayList<>();
        int index = 0;
        for (TinyVideoItem item : list) {
            if (item != null && index < needCount) {
                pendingList.add(item);
                index++;
            }
        }
        // The taken entries go into channelData itself, and the grown list is then reported.
        channelData.tinyVideoItems.addAll(pendingList);
        DislikeUtils.reportDislikeList(fragment.getChannelId(), channelId, channelData.docId, channelData.tinyVideoItems);
        return true;
    }

    @Override
    public String getChannelIdValue() {
        return null;
    }

    @Override
    public int getCardType() {
        return 0;
    }

    @Override
    public ICallHomePresenterListener getPresenterListener() {
        return null;
    }

    /**
     * Holds the row's views, looked up once at creation; rootView is the inflated row itself.
     */
    static class SmallVideoViewHolder extends RecyclerView.ViewHolder {
        private AspectRatioImageView appImg;
        private TextView tvTitle;
        private Space spaceFirst;
        private View dislikeClickArea;
        private View videoBottomBg;
        private ImageView adv_img_no_picture_notice;
        private ImageView infoDislike;
        private View rootView;

        public SmallVideoViewHolder(@NonNull View viewItem) {
            super(viewItem);
            rootView = viewItem;
            appImg = (AspectRatioImageView) viewItem.findViewById(R.id.pic_img);
            tvTitle = (TextView) viewItem.findViewById(R.id.tv_title);
            spaceFirst = (Space) viewItem.findViewById(R.id.space_first);
            dislikeClickArea = viewItem.findViewById(R.id.dislike_click_area);
            infoDislike = (ImageView) viewItem.findViewById(R.id.info_dislike);
            videoBottomBg = viewItem.findViewById(R.id.video_bottom_bg);
            adv_img_no_picture_notice = (ImageView) viewItem.findViewById(R.id.adv_img_no_picture_notice_1);
        }
    }

    private com.vivo.browser.feeds.ui.viewholder.MultiSmallVideoCardViewHolder loadMoreListener;

    public void setLoadMoreListener(com.vivo.browser.feeds.ui.viewholder.MultiSmallVideoCardViewHolder loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /** The card hears its model's list changes, as SmallVideoCardAdapter2 does. */
    public void registerCallback() {
        // Undone by unregisterDataListener or removeDataListener.
        dataModel.addDataChangeListener(this);
    }
}
