/*
 * Banner that inflates its layout into itself, shows a video thumbnail and offers two buttons:
 * close, which only notifies the OnRemoveListener, and a detail button, which notifies it and then
 * routes to the UGC message detail link. The listener is how the host learns to take the banner
 * away; with no listener set, closing does nothing.
 */
package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;

/**
 * {@link R.layout#layout_video_verify_failed_banner_view}
 */
public class VideoVerifyFailedBannerView extends RelativeLayout {

    private View rootView;
    private ImageView videoIcon;
    private View closeButton;
    private View toDetailButton;
    private String videoIconUrl;
    private OnRemoveListener removeListener;

    private Context context;

    /**
     * Thumbnails are center-cropped with a 5.0 corner radius and show transparent while loading or
     * on error.
     */
    private ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
            .setCenterCrop(true).setPlaceholder(android.R.color.transparent)
            .setErrorImage(android.R.color.transparent)
            .setCornerRadius(5.0F)
            .build();

    public interface OnRemoveListener {
        void onRemove();
    }

    public VideoVerifyFailedBannerView(Context context) {
        this(context, null);

    }

    public VideoVerifyFailedBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public VideoVerifyFailedBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public void setVideoIconUrl(String videoIconUrl) {
        this.videoIconUrl = videoIconUrl;
        // Loads at once into videoIcon, which initViews found in the constructor.
        ImageLoader.getInstance().display(context, this.videoIconUrl, videoIcon, imageOptions);
    }

    private void initViews() {
        // With attachToRoot true the layout is added to this view and inflate returns this view,
        // so rootView is this banner.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_video_verify_failed_banner_view, this, true);
        videoIcon = rootView.findViewById(R.id.video_icon);
        closeButton = rootView.findViewById(R.id.close_btn);
        toDetailButton = rootView.findViewById(R.id.to_detail);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (removeListener != null) {
                    removeListener.onRemove();
                }

            }
        });
        toDetailButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (removeListener != null) {
                    removeListener.onRemove();
                }
                Bundle extras = new Bundle();
                // The listener runs before routing, so the host can remove the banner before the
                // detail page opens; the route carries activity_from 6 in its extras.
                extras.putInt("activity_from", 6);
                RouteDispatcher.routeWithExtra(context, LinkConstants.ugcMessageDetailUrl, extras);
            }
        });
    }

    public OnRemoveListener getIRemoveListener() {
        return removeListener;
    }

    public void setIRemoveListener(OnRemoveListener listener) {
        this.removeListener = listener;
    }


}
