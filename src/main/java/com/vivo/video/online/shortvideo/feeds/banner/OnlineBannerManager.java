/*
 * Specializes the banner carousel for the banners of an OnlineVideo. It reports a show event when
 * a banner is selected, and a click event plus a type-specific action when one is tapped.
 * Auto-scroll is on only when the video holds more than one banner at setup time, looping is
 * always on, and each image view gets the banner title as its content description.
 */
package com.vivo.video.online.shortvideo.feeds.banner;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.view.CommonViewPager;
import com.vivo.video.baselibrary.utils.ActivityStack;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.online.ads.AdDeepLinkHelper;
import com.vivo.video.online.mine.MineVideoRecordHelper;
import com.vivo.video.online.model.Banner;
import com.vivo.video.online.dispatch.OnlineDispatcherProxy;
import com.vivo.video.online.service.LongVideoServiceProxy;
import com.vivo.video.online.shortvideo.navigation.ShortVideoState;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.PlayerBeanConverter;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.shortvideo.R;

import java.util.List;

public class OnlineBannerManager extends BaseBannerManager<Banner> {

    private OnlineVideo video;

    public OnlineBannerManager(Context context, OnlineVideo video, int viewPagerId, RelativeLayout container,
                               ImageLoadListener imageLoader, CommonViewPager viewPager) {
        super(context, viewPagerId, container, imageLoader, viewPager);
        this.video = video;
        setBannerCallback(new BannerCallbacks.PageCallback() {

            @Override
            public void onScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onScrollStateChanged(int state) {

            }

            @Override
            public void onItemSelected(int position, int type) {
                // Reports only when the outer pager's current category equals this manager's
                // viewPagerId and the selected index is a valid entry of the video's banners.
                if (viewPagerId == type && video.getBanners() != null
                        && position >= 0 && position < video.getBanners().size()
                        && video.getBanners().get(position) != null) {
                    BannerReportBean bannerReportBean = new BannerReportBean(String.valueOf(viewPagerId), video.getBanners().get(position).getBannerId(),
                            position, video.getBanners().size());
                    ReportFacade.onTraceDelayEvent("003|016|02|051", bannerReportBean);
                }
            }
        });
    }

    @Override
    public void onItemClick(List<Banner> banners, int pos) {
        Banner banner = banners.get(pos);
        // Taps are ignored for a null banner and when viewPagerId is 90020. Otherwise the click is
        // reported before any navigation.
        if (banner == null || 90020 == viewPagerId) {
            return;
        }
        BannerReportBean bannerReportBean = new BannerReportBean(String.valueOf(viewPagerId), banner.getBannerId(),
                pos, banners.size());
        ReportFacade.onTraceDelayEvent("003|016|01|051", bannerReportBean);
        // For type 1 with an H5 URL, opens that page with the banner title and adds a record built
        // from the video and the tapped position.
        if (!TextUtils.isEmpty(banner.getH5Url())) {
            if (banner.getBannerType() == 1) {
                RouteDispatcher.routeWithExtra(context, banner.getH5Url(), banner.getTitle());
                MineVideoRecordHelper.addRecord(PlayerBeanConverter.toMineDbVideo(video,
                        video.getUserLiked(), pos));
            }
        }
        // For type 2, opens the personalized short video page for the album when an album id is
        // set, and returns whether or not it navigated.
        if (banner.getBannerType() == 2) {
            if (!TextUtils.isEmpty(banner.getAlbumId())) {
                Bundle personalBundle = new Bundle();
                personalBundle.putString("album_id", banner.getAlbumId());
                personalBundle.putString("from", "1");
                personalBundle.putString("video_type", "1");
                RouteDispatcher.routeWithExtra(context, LinkConstants.personalizedShortVideoUrl, personalBundle);
            }
            return;
        }
        // For type 3, reports a live video event only for one specific livePartner value and only
        // when both channel ids are present. The ids are parsed before use.
        if (banner.getBannerType() == 3
            && TextUtils.equals("YY", banner.livePartner)
            && !TextUtils.isEmpty(banner.channelId)
            && !TextUtils.isEmpty(banner.childChannelId)) {
            OnlineDispatcherProxy.getInstance().reportVideoEvent(ActivityStack.getTopActivity(),
                IdUtils.parseId(banner.channelId), IdUtils.parseId(banner.childChannelId), 1, 0, 1);
        }
        //jump to ad page
        if (banner.getBannerType() == 4 &&
                !TextUtils.isEmpty(banner.deepLinkUrl)) {
            // For type 4, shows a toast when the deep link cannot be opened.
            if (!AdDeepLinkHelper.jumpDeepLink(context, banner.deepLinkUrl)) {
                ToastUtils.showResource(R.string.deep_link_jump_failed);
            }
        }
    }

    @Override
    protected boolean isAutoScrollEnabled() {
        // Evaluated once during setup, so a banner list that grows later does not turn on
        // auto-scroll.
        if (!ShortVideoState.isNotEmpty(video.getBanners())) {
            return false;
        }
        if (video.getBanners().size() > 1) {
            return true;
        }
        return false;
    }

    @Override
    protected void loadItemImage(List<Banner> bannerList, int position, View itemView) {
        // Sets the banner title as the content description, so screen readers announce each banner
        // image.
        super.loadItemImage(bannerList, position, itemView);
        if (bannerList != null && bannerList.get(position) != null
                && position >= 0 && position < bannerList.size()) {
            itemView.setContentDescription(bannerList.get(position).getTitle());
        }
    }

    @Override
    protected boolean isLoopEnabled() {
        return true;
    }
}
