/*
 * Binds the banner row of a feed list. convert builds an OnlineBannerManager over the row's
 * RelativeLayout only when the first banner's hash differs from the one already shown, adds
 * indicators for more than one banner, and sizes the row. When an item has no banners, the row
 * height drops to 0 and the old height is kept so the next real bind can restore it. A single
 * bannerHash, bannerShown and collapsedHeight is shared by every row this delegate binds.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.CommonViewPager;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.online.shortvideo.feeds.banner.OnlineBannerManager;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.shortvideo.R;

public class BannerViewDelegate implements ItemViewDelegate<OnlineVideo> {

    private Context context;
    private Integer categoryId;
    private OnlineBannerManager bannerPresenter;
    private ImageLoadListener imageLoader;
    private CommonViewPager viewPager;
    /**
     * Hash of the first banner last bound; reset to 0 on collapse so that the next non-empty bind
     * rebuilds even the same banner.
     */
    private int bannerHash;
    private boolean bannerShown;
    /**
     * Height saved by collapseBanner; null when there is nothing to restore, and cleared at the
     * end of each full bind.
     */
    private Integer collapsedHeight;

    public BannerViewDelegate(Context context, Integer categoryId,
                              ImageLoadListener imageLoader, CommonViewPager viewPager) {
        this.context = context;
        this.categoryId = categoryId;
        this.imageLoader = imageLoader;
        this.viewPager = viewPager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.banner_view_container;
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        return item.getType() == 56;
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineVideo videoItem, int position) {
        // A null item or a missing or empty banner list collapses the row and skips building.
        if (videoItem == null || videoItem.getBanners() == null || videoItem.getBanners().isEmpty()) {
            collapseBanner(holder);
            return;
        }

        // Rebinding the same first banner returns early, so the pager is not rebuilt on every
        // scroll rebind; the instanceof check guards the RelativeLayout casts below.
        if (!(holder.getItemView() instanceof RelativeLayout) || isSameBanner(videoItem)) {
            return;
        }

        bannerShown = true;
        bannerHash = videoItem.getBanners().get(0).hashCode();
        bannerPresenter = new OnlineBannerManager(context, videoItem, categoryId, (RelativeLayout) holder.getItemView(),
                imageLoader, viewPager);
        bannerPresenter.setup();

        // Indicators only appear for two or more banners: 5dp square dots, 6dp right spacing and
        // 2dp bottom margin, with the layout rules passed on as given.
        if (videoItem.getBanners().size() > 1) {
            int mSelectedR = R.drawable.short_video_banner_indicator_seletcted;
            int defaultR = R.drawable.short_video_banner_indicator_normal;
            int width = ResourceUtils.dpToPx(5.0F);
            int height = ResourceUtils.dpToPx(5.0F);
            int left = 0;
            int right = ResourceUtils.dpToPx(6.0F);
            int bottom = ResourceUtils.dpToPx(2.0F);
            int verticalRule = 12;
            int horizontalRule = 14;
            bannerPresenter.addIndicator(width, height, mSelectedR, defaultR, left, right, bottom, verticalRule, horizontalRule, videoItem.getBanners().size());
        }
        bannerPresenter.setBanners(videoItem.getBanners());
        // In this category the height follows the banner's aspect ratio; otherwise a height saved
        // by an earlier collapse is put back.
        if (90020 == categoryId) {
            adjustBannerHeight((RelativeLayout) holder.getItemView(), videoItem);
        } else if (collapsedHeight != null && holder.getItemView().getLayoutParams() != null) {
            holder.getItemView().getLayoutParams().height = collapsedHeight;
        }
        collapsedHeight = null;
    }

    /**
     * Precondition: the banner list is non-empty, which convert checks before calling.
     */
    private boolean isSameBanner(OnlineVideo video) {
        return bannerHash == video.getBanners().get(0).hashCode();
    }

    private void adjustBannerHeight(RelativeLayout container, OnlineVideo video) {
        if (container == null) {
            return;
        }
        RecyclerView.LayoutParams contParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        try {
            // Integer math with the multiplication first: screen width 1080, banner 1080×400 gives
            // 1080 * 400 / 1080 = 400. Width stays MATCH_PARENT. A zero banner width throws
            // ArithmeticException, and the row is then sized 0×0.
            contParams.height = ScreenUtils.getScreenWidth(GlobalContext.getContext()) * video.getBannerHeight() / video.getBannerWidth();
            Logger.info("BannerViewDelegate", "the width:" + contParams.width + ",the height:" + contParams.height);
        }catch (ArithmeticException ae){
            Logger.error("BannerViewDelegate", "the width of banner can not be zero");
            contParams.height = 0;
            contParams.width = 0;
        }
        container.setLayoutParams(contParams);
    }

    private void collapseBanner(CommonViewHolder holder) {
        // Collapses only while a banner is shown, so a second empty bind keeps the saved height
        // instead of overwriting it with 0.
        if (!bannerShown) {
            return;
        }
        // The cast assumes the item view is laid out by a RecyclerView; a row without params is
        // left as it is.
        RecyclerView.LayoutParams contParams = (RecyclerView.LayoutParams) holder.getItemView().getLayoutParams();
        if (contParams == null) {
            return;
        }
        collapsedHeight = contParams.height;
        contParams.height = 0;
        bannerShown = false;
        // Clearing the hash forces a full rebuild on the next non-empty bind.
        bannerHash = 0;
    }

}
