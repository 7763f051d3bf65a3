/*
 * Game-ad version of the floating ad card. It uses the same layout and view roles, but binds a
 * GameAdsItem and sends icon, title and description clicks to GameAdsJumpHelper with only a
 * position code. The icon comes from appInfo.iconUrl or a bundled default. getAdSubPosition feeds
 * only the download button's report item, so overriding it changes that report alone.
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
import com.vivo.video.online.ads.GameAdsJumpHelper;
import com.vivo.video.online.model.GameAdsItem;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.util.GameAdDownloadUtils;
import com.vivo.video.sdk.download.b.ViewCallbackWrapper;
import com.vivo.video.sdk.download.view.AdDownloadButtonPresenter;
import com.vivo.video.sdk.download.view.progress.CommonDownLoadApkView;

/**
 * 小视频沉浸式广告--游戏view
 */
public class SmallVideoDetailGameAdsFloatView extends FrameLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private ImageView closeView;
    /**
     * Looked up in bindAdsItem, so it stays null until the first bind.
     */
    private CommonDownLoadApkView downloadView;

    /**
     * Shared by all instances: a white placeholder, the default icon on error, and corners rounded
     * with radius 10.
     */
    private static final ImageOptions defaultOptions = new ImageOptions.ImageOptionsBuilder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .placeholder(R.drawable.bg_icon_white)
            .error(R.drawable.small_video_detail_ads_default_icon)
            .cornerRadius(10.0F)
            .roundCorner(true)
            .build();

    public SmallVideoDetailGameAdsFloatView(@NonNull Context context) {
        this(context, null);
    }

    public SmallVideoDetailGameAdsFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Same layout as the non-game card, so the id-based position mapping below matches its
        // children.
        inflate(getContext(), R.layout.small_video_detail_ads_flow_layout, this);
        iconView = findViewById(R.id.ads_user_area_icon);
        titleView = findViewById(R.id.ads_user_area_title);
        descView = findViewById(R.id.ads_user_area_desc);
        closeView = findViewById(R.id.ads_user_area_close);
        setBackground(ResourceUtils.getDrawableFromResource(R.drawable.ads_flow_bg));
    }

    public void setAdsItem(GameAdsItem item) {
        bindAdsItem(item);
    }

    private void bindAdsItem(final GameAdsItem item) {
        // Looked up again on every bind. If any required part is missing, the bind is skipped and
        // earlier listeners stay in place.
        downloadView = findViewById(R.id.common_downloader_apk_view);
        if (item == null || item.appInfo == null || item.video == null || downloadView == null) {
            return;
        }

        // Unlike the non-game card, there is no source avatar here: only appInfo.iconUrl is tried
        // before the bundled default.
        if (!StringUtils.isEmpty(item.appInfo.iconUrl)) {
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
        // The position is read at click time through the overridable getAdPosition: 9 for the
        // title here, 17 in the earn-gold subclass.
        titleView.setOnClickListener(v -> GameAdsJumpHelper.handleAdsClick(getContext(), getAdPosition(titleView), item));

        descView.setOnClickListener(v -> GameAdsJumpHelper.handleAdsClick(getContext(), getAdPosition(descView), item));
        descView.setText(item.video.title);

        iconView.setOnClickListener(v -> GameAdsJumpHelper.handleAdsClick(getContext(), getAdPosition(iconView), item));

        // Only style 2 gets a presenter-driven button, and no interceptor is set on it. For any
        // other style the button is hidden.
        if (item.adStyle == 2) {
            if (getContext() instanceof AppCompatActivity) {
                downloadView.setVisibility(View.VISIBLE);
                // Prefers the visible fragment as the lifecycle owner and falls back to the
                // activity.
                LifecycleOwner fragment = ActivityUtils.getVisibleFragment((AppCompatActivity) getContext());
                LifecycleOwner activity = (AppCompatActivity) getContext();
                if (fragment == null) {
                    fragment = activity;
                }

                // The report item's sub-position comes from getAdSubPosition(downloadView): 25
                // here, 32 in the earn-gold subclass.
                AdDownloadButtonPresenter adDownloadButtonPresenter = new AdDownloadButtonPresenter.Builder()
                        .setLifecycleOwner(fragment)
                        .setButtonView(downloadView)
                        .setDownloadItem(GameAdDownloadUtils.createGameDownloadTask(item))
                        .setAdReportItem(ReportHelper.buildGameAdReportItem(item, 1, getAdSubPosition(downloadView), 7))
                        .build();
                // Attach notifications go to the presenter; the close handler sends the matching
                // notifyDetached.
                downloadView.setAttachToWindowListener(new ViewCallbackWrapper(adDownloadButtonPresenter));
                downloadView.notifyAttached();
            } else {
                downloadView.setVisibility(View.GONE);
            }
        } else {
            downloadView.setVisibility(View.GONE);
        }

        // Hides the card and detaches the button, even when no presenter was ever attached.
        closeView.setOnClickListener(v -> {
            setVisibility(GONE);
            downloadView.notifyDetached();
        });

    }

    /**
     * Icon 11, title 9, description 10, download 13; a null view or any other id gives -1.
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
     * Only the download button has a sub-position (25), because the click handlers here never send
     * one; every other view, and null, gives -1.
     */
    public int getAdSubPosition(View v) {
        if (v == null) {
            return -1;
        }
        int id = v.getId();
        if (id == R.id.common_downloader_apk_view) {
            return 25;
        }
        return -1;
    }
}
