/*
 * Shows an advertisement inside a banner item. On each bind it takes the ad attached to the
 * VideoItem and accepts it only when fileFlag is 1 or 2. It then fills the tag, the title, the
 * first cover image, and either a logo or a text source label. The accepted ad is kept in adsItem,
 * which poster and title clicks later read through dispatchClick2; when a bind finds no usable ad,
 * adsItem is cleared so clicks do nothing. Click handling branches on adStyle and opens a fallback
 * page through AdsActionHandler when the app or quick-app data the chosen action needs is missing.
 */
package com.vivo.video.online.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.ads.AdsActionHandler;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.VideoItem;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.sdk.ad.AdsReportSdk;

public class AdsVideoBannerItemView extends BaseVideoItemView {
    protected TextView adsTagView;
    private TextView adsSourceView;
    private ImageView adsLogoView;
    private LinearLayout adsLayout;
    private TextView circleTagView;
    private FrameLayout adsFrameLayout;
    /**
     * Ad accepted by the most recent onBindItem, or null when that bind had no ad or a rejected
     * fileFlag; dispatchClick2 ignores clicks while it is null.
     */
    private AdsItem adsItem;
    /**
     * Context given at construction, used for image loading and every AdsActionHandler call
     * instead of getContext().
     */
    private Context context;
    
    public AdsVideoBannerItemView(Context context) {
        super(context);
        this.context = context;
    }

    public AdsVideoBannerItemView(Context context, ListenerBroadcaster listenerBroadcaster) {
        super(context, listenerBroadcaster);
        this.context = context;
    }

    @Override
    protected int getLayoutResId() {
        // Called from the base constructor before this class's fields are set, so it must not read
        // instance state; the layout must contain the ads_* and circle_tag ids looked up in
        // initViews.
        return R.layout.long_video_item_banner_item_ads_layout;
    }

    @Override
    public void initViews() {
        // Base views are resolved first so posterView and titleView exist when loadCover and
        // bindAdsItem use them.
        super.initViews();
        adsTagView = (TextView) findViewById(R.id.ads_tag);
        adsSourceView = (TextView) findViewById(R.id.ads_source);
        adsLogoView = (ImageView) findViewById(R.id.ads_logo);
        adsLayout = (LinearLayout) findViewById(R.id.ads_lyout);
        circleTagView = (TextView) findViewById(R.id.circle_tag);
        adsFrameLayout = (FrameLayout) findViewById(R.id.ads_frame_lyout);
    }

    private void bindAdsItem(AdsItem item) {
        // A null ad leaves every view's visibility as it was.
        if (item == null) {
            return;
        }

        if (!StringUtils.isEmpty(item.tag)) {
            adsTagView.setVisibility(VISIBLE);
            adsTagView.setText(item.tag);
        } else {
            adsTagView.setVisibility(GONE);
        }

        if (item.materials != null) {
            titleView.setText(item.materials.title);
        }
        loadCover(item);

        // Shown here because onBindItem hides this area whenever a bind has no accepted ad, so a
        // recycled view must turn it back on.
        adsLayout.setVisibility(VISIBLE);
        // 隐藏或显示广告源和logo
        if (StringUtils.isEmpty(item.adLogo) && StringUtils.isEmpty(item.adText)) {
            adsFrameLayout.setVisibility(GONE);
            circleTagView.setVisibility(GONE);
        } else {
            adsFrameLayout.setVisibility(VISIBLE);
            // A logo URL takes priority, so the text label stays hidden whenever a logo is
            // present.
            if (!StringUtils.isEmpty(item.adLogo)) {
                ImageLoader.getInstance().loadImage(context, item.adLogo, adsLogoView, adsOptions);
                adsLogoView.setVisibility(VISIBLE);
                adsSourceView.setVisibility(GONE);
                circleTagView.setVisibility(VISIBLE);
            } else {
                adsSourceView.setText(item.adText);
                adsLogoView.setVisibility(GONE);
                adsSourceView.setVisibility(VISIBLE);
                circleTagView.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    protected void onBindItem(VideoTemplate template, @Nullable VideoItem item) {
        super.onBindItem(template, item);
        // A missing item or ad clears the stored ad and hides the ad area, so a recycled view does
        // not show or click through a stale ad.
        if (item == null || item.getAdInfoDTO() == null) {
            adsItem = null;
            adsLayout.setVisibility(GONE);
            return;
        }
        adsItem = item.getAdInfoDTO();
        // Any fileFlag other than 1 or 2 is logged and treated like a missing ad.
        if (adsItem.fileFlag != 1
                && adsItem.fileFlag != 2) {
            Logger.info("AdsVideoBannerItemView", "Ads file flag is error: " + adsItem.fileFlag);
            adsItem = null;
            adsLayout.setVisibility(GONE);
            return;
        }

        bindAdsItem(adsItem);
    }

    protected void loadCover(AdsItem item) {
        // An empty or missing fileUrl returns without loading anything, so the poster keeps its
        // previous image.
        if (item == null || item.materials == null) {
            return;
        }

        if (!StringUtils.isEmpty(item.materials.fileUrl)) {
            posterView.setContentDescription(item.materials.title);
            // 多图时为逗号","分割的 url 字符串，只加载第一张
            if (item.materials.fileUrl != null) {
                String[] adsFiles = item.materials.fileUrl.split(",");
                int urlSize = adsFiles.length;
                // Example: "a.jpg,b.jpg" splits into two entries and a.jpg loads with the banner
                // options, while "," splits into an empty array because trailing empty strings are
                // dropped, so nothing loads.
                if (urlSize > 0) {
                    ImageLoader.getInstance().loadImage(context, adsFiles[0], posterView, bannerCoverOptions);
                }
            }
        }
    }

    @Override
    public void dispatchClick2(View view) {
        // Replaces the base routing entirely, so ad clicks never reach the element-type switch in
        // BaseVideoItemView.
        if (adsItem == null) {
            return;
        }

        onAdClick(adsItem);
    }


    /**
     * Every handleClick and handleDeepLinkClick call here passes 16, and adStyle values other than
     * 1, 2, 5, 6 and 8 do nothing. Styles 2, 5 and 6 need appInfo, and style 8 needs both rpkApp
     * and quickLink. Without them, the fallback page opens with the materials title, which may be
     * null, and no click type is recorded.
     */
    private void onAdClick(AdsItem item) {
        String adTitle = null;
        switch (item.adStyle) {
            case 1:
                AdsActionHandler.handleClick(context, 16, item);
                break;
            case 2:
                adTitle = item.materials != null ? item.materials.title : null;
                if (item.appInfo == null) {
                    Logger.info("AdsVideoBannerItemView", "App info is null.");
                    AdsActionHandler.openFallbackPage(context, item, adTitle);
                    return;
                }
                AdsActionHandler.handleClick(context, 16, item);
                AdsActionHandler.recordClickType(11);
                break;
            case 5:
            case 6:
                adTitle = item.materials != null ? item.materials.title : null;
                if (item.appInfo == null) {
                    AdsActionHandler.openFallbackPage(context, item, adTitle);
                    return;
                }
                AdsActionHandler.handleDeepLinkClick(context, 16, item);
                // Only styles 5 and 6 also report click area 31, with the ad encoded as JSON and
                // its report params.
                AdsReportSdk.getInstance().reportClickArea(31, JsonUtils.encode(item),
                        AdReportUtils.createReportParams(item));
                AdsActionHandler.recordClickType(11);
                break;
            case 8:
                adTitle = item.materials != null ? item.materials.title : null;
                if (item.rpkApp == null || item.quickLink == null) {
                    AdsActionHandler.openFallbackPage(context, item, adTitle);
                    return;
                }
                AdsActionHandler.handleClick(context, 16, item);
                break;
            default:
                break;
        }
    }
}
