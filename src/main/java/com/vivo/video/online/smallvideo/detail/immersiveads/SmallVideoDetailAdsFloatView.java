/*
 * Floating ad card shown over an immersive small video. It inflates a layout with an icon, title,
 * description, close button and download button, then binds an AdsItem into it. Icon, title and
 * description clicks go to AdsActionHandler with a position code from getAdPosition, plus
 * getAdSubPosition when adStyle is 5; subclasses override those two methods to change the reported
 * codes. adStyle also decides the download button: styles 2 and 5 get a lifecycle-bound download
 * presenter, styles 1 and 8 get a plain click button, and any other style hides it. Closing hides
 * the card and detaches the download button.
 */
package com.vivo.video.online.smallvideo.detail.immersiveads;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.utils.ActivityUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.ads.AdsActionHandler;
import com.vivo.video.online.ads.AdsDownloadReporter;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.util.AdDownloadUtils;
import com.vivo.video.sdk.download.b.ViewCallbackWrapper;
import com.vivo.video.sdk.download.view.AdDownloadButtonPresenter;
import com.vivo.video.sdk.download.view.progress.CommonDownLoadApkView;

/**
 * 小视频沉浸式广告view
 */
public class SmallVideoDetailAdsFloatView extends FrameLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private ImageView closeView;
    /**
     * Looked up in bindAdsItem, not in initViews, so it stays null until the first bind.
     */
    private CommonDownLoadApkView downloadView;

    /**
     * Shared by all instances: a white placeholder while loading, the default ad icon on error,
     * and corners rounded with radius 10.
     */
    private static final ImageOptions defaultOptions = new ImageOptions.ImageOptionsBuilder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .placeholder(R.drawable.bg_icon_white)
            .error(R.drawable.small_video_detail_ads_default_icon)
            .cornerRadius(10.0F)
            .roundCorner(true)
            .build();

    public SmallVideoDetailAdsFloatView(@NonNull Context context) {
        this(context, null);
    }

    public SmallVideoDetailAdsFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflates the layout with this view as its parent, so the findViewById calls below search
        // its children.
        inflate(getContext(), R.layout.small_video_detail_ads_flow_layout, this);
        iconView = findViewById(R.id.ads_user_area_icon);
        titleView = findViewById(R.id.ads_user_area_title);
        descView = findViewById(R.id.ads_user_area_desc);
        closeView = findViewById(R.id.ads_user_area_close);
        setBackground(ResourceUtils.getDrawableFromResource(R.drawable.ads_flow_bg));
    }

    public void setAdsItem(AdsItem adItem) {
        bindAdsItem(adItem);
    }

    private void bindAdsItem(final AdsItem item) {
        // Looked up again on every bind. If the button or any required part of the item is
        // missing, the whole bind is skipped and any earlier listeners stay in place.
        downloadView = findViewById(R.id.common_downloader_apk_view);
        if (item == null || item.appInfo == null || item.video == null || downloadView == null) {
            return;
        }

        // Icon source priority: sourceAvatar, then appInfo.iconUrl, then the bundled default icon.
        if (!StringUtils.isEmpty(item.sourceAvatar)) {
            ImageLoader.getInstance().loadImage(getContext(), item.sourceAvatar, iconView,defaultOptions);
        } else if (!StringUtils.isEmpty(item.appInfo.iconUrl)) {
            ImageLoader.getInstance().loadImage(getContext(), item.appInfo.iconUrl, iconView,defaultOptions);
        } else {
            iconView.setImageResource(com.vivo.video.smallvideo.R.drawable.small_video_detail_ads_default_icon);
        }
        // An empty app name falls back to a fixed string resource.
        if (TextUtils.isEmpty(item.appInfo.name)) {
            titleView.setText(R.string.small_immersive_ads_reset);
        } else {
            titleView.setText(item.appInfo.name);
        }
        // Only style 5 also passes a sub-position. In this class a title click sends position 9
        // with sub-position 21, or 17 and 32 in the earn-gold subclass.
        if (item.adStyle == 5){
            // Both codes are looked up at click time through overridable methods, so a subclass's
            // values apply here.
            titleView.setOnClickListener(v -> AdsActionHandler.handleAdsClick(getContext(), getAdPosition(titleView),
                    item, getAdSubPosition(titleView)));
        }else {
            titleView.setOnClickListener(v -> AdsActionHandler.handleAdsClick(getContext(), getAdPosition(titleView), item));
        }

        if (item.adStyle == 5){
            descView.setOnClickListener(v -> AdsActionHandler.handleAdsClick(getContext(), getAdPosition(descView),
                    item, getAdSubPosition(descView)));
        }else {
            descView.setOnClickListener(v -> AdsActionHandler.handleAdsClick(getContext(), getAdPosition(descView), item));
        }
        descView.setText(item.video.title);

        if (item.adStyle == 5){
            iconView.setOnClickListener(v -> AdsActionHandler.handleAdsClick(getContext(), getAdPosition(iconView),
                    item, getAdSubPosition(iconView)));
        }else {
            iconView.setOnClickListener(v -> AdsActionHandler.handleAdsClick(getContext(), getAdPosition(iconView), item));
        }


        // Styles 2 and 5 need an AppCompatActivity context to supply a lifecycle owner; in any
        // other context the button is hidden.
        if (item.adStyle == 2 || item.adStyle == 5) {
            if (getContext() instanceof AppCompatActivity) {
                downloadView.setVisibility(View.VISIBLE);
                // Prefers the visible fragment as the lifecycle owner and falls back to the
                // activity.
                LifecycleOwner fragment = ActivityUtils.getVisibleFragment((AppCompatActivity) getContext());
                LifecycleOwner activity = (AppCompatActivity) getContext();
                if (fragment == null) {
                    fragment = activity;
                }

                // The download sub-position (25 here) goes into both the report item and the
                // interceptor.
                AdDownloadButtonPresenter adDownloadButtonPresenter = new AdDownloadButtonPresenter.Builder()
                        .setLifecycleOwner(fragment)
                        .setButtonView(downloadView)
                        .setDownloadItem(AdDownloadUtils.createDownloadTask(item))
                        .setAdReportItem(ReportHelper.buildAdReportItem(item, 1, getAdSubPosition(downloadView), 7))
                        .setInterceptor(new AdsDownloadReporter(getContext(), item, getAdSubPosition(downloadView)))
                        .build();
                // Attach notifications are routed to the presenter, which is notified straight
                // away; the close handler sends the matching notifyDetached.
                downloadView.setAttachToWindowListener(new ViewCallbackWrapper(adDownloadButtonPresenter));
                downloadView.notifyAttached();
            } else {
                downloadView.setVisibility(View.GONE);
            }
        } else if (item.adStyle == 1 || item.adStyle == 8) {
            // Styles 1 and 8 get no presenter. The button shows text from getAdButtonText, and a
            // click goes to AdsActionHandler with position 13 and never with a sub-position.
            downloadView.setVisibility(View.VISIBLE);
            downloadView.setContent(AdDownloadUtils.getAdButtonText(item));
            downloadView.setOnClickListener(v -> AdsActionHandler.handleAdsClick(getContext(), getAdPosition(downloadView), item));
        } else if (item.adStyle == 6) {
            // Style 6 is hidden, just like any style not handled above.
            downloadView.setVisibility(View.GONE);
        } else {
            downloadView.setVisibility(View.GONE);
        }

        // Hides the card and calls notifyDetached even for styles whose button never got a
        // presenter.
        closeView.setOnClickListener(v -> {
            setVisibility(GONE);
            downloadView.notifyDetached();
        });

    }

    /**
     * Maps a child view's id to its click position: icon 11, title 9, description 10, download 13;
     * a null view or any other id gives -1.
     */
    public int getAdPosition(View v) {
        if (v == null) {
            return -1;
        }
        int id = v.getId();
        if (id == R.id.ads_user_area_icon) {
            return 11;
        } else if (id == R.id.ads_user_area_title) {
            return 9;
        } else if (id == R.id.ads_user_area_desc) {
            return 10;
        } else if (id == R.id.common_downloader_apk_view) {
            return 13;
        }
        return -1;
    }

    /**
     * Sub-positions use the same mapping: icon 18, title 21, description 24, download 25, and -1
     * otherwise.
     */
    public int getAdSubPosition(View v) {
        if (v == null) {
            return -1;
        }
        int id = v.getId();
        if (id == R.id.ads_user_area_icon) {
            return 18;
        } else if (id == R.id.ads_user_area_title) {
            return 21;
        } else if (id == R.id.ads_user_area_desc) {
            return 24;
        } else if (id == R.id.common_downloader_apk_view) {
            return 25;
        }
        return -1;
    }
}
