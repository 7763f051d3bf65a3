/*
 * Creates and drives a download button backed by an AdsV2H5DetailLoadingProgressBar. The nested
 * builder replaces zero text-size and corner-radius inputs with dimension defaults, the
 * constructor copies them, and inflateInto creates the bar and hands them over. Later status,
 * progress and text calls go straight to the bar, so inflateInto must run first; before it those
 * setters do nothing and getContent returns null.
 */
package com.vivo.video.sdk.download.view.progress.adsv2h5detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.sdk.download.R;
import com.vivo.video.sdk.download.view.progress.ProgressBlock;
import com.vivo.video.sdk.download.view.progress.ProgressBlockHelper;
import com.vivo.video.sdk.download.view.progress.ProgressStyleBuilder;

public class AdsV2H5DetailBlock implements ProgressBlock {

    private AdsV2H5DetailLoadingProgressBar progressBar;
    /**
     * Holds the corner radius, not a status: it is copied from the builder's strokeWidth slot,
     * which setStrokeWidth fills via setDefaultCornerRadius, and it ends up in the bar's
     * cornerRadius.
     */
    protected int downloadState;
    private int textSize;

    public AdsV2H5DetailBlock(AdsV2H5DetailBlockBuilder builder) {
        // With a null builder both values stay 0, so the bar gets text size 0 and a corner radius
        // of 0.
        if (null == builder) {
            return;
        }
        this.textSize = builder.textSize;
        this.downloadState = builder.strokeWidth;
    }

    @Override
    public void inflateInto(Context context, ViewGroup parent) {
        // With a non-null parent, View.inflate attaches the layout to parent and returns parent,
        // so the bar is then found by id inside it.
        progressBar = (AdsV2H5DetailLoadingProgressBar) View.inflate(context, R.layout.download_apk_v2_h5_block, parent).
                findViewById(R.id.progress_v2_h5_detail);
        progressBar.setText(progressBar.getDownloadInitStr());
        // The default size comes from getDimensionPixelSize, so it is in pixels and is converted
        // before being passed to setTextSize.
        progressBar.setTextSize(ResourceUtils.pxToDp(textSize));
        progressBar.cornerRadius = this.downloadState;
    }

    @Override
    public void setDownloadStatus(int downloadStatus, String btn_info) {
        Logger.info("DownLoadApkAdsV2H5Block", "downloadStatus====" + downloadStatus + "==btn_info==" + btn_info);
        if (progressBar == null) return;
        // A null btn_info keeps the current label; only the status changes.
        if (btn_info != null) {
            progressBar.setText(btn_info);
        }
        progressBar.setDownloadStatus(downloadStatus);
    }

    @Override
    public void setProgress(float progress) {
        if (progressBar == null) return;
        progressBar.setProgress(progress);
    }

    @Override
    public void setContent(int textId) {
        if (progressBar == null) return;
        progressBar.setText(ResourceUtils.getString(textId));
    }

    @Override
    public void setContent(String text) {
        if (progressBar == null) return;
        progressBar.setText(text);
    }

    @Override
    public String getContent() {
        if (progressBar == null) return null;
        return progressBar.getText().toString().trim();
    }

    @Override
    public void setBackground(Drawable background) {
        ProgressBlockHelper.applyBackground(this, background);
    }

    @Override
    public void setBgChanged(boolean animated) {
        ProgressBlockHelper.applyBgChanged(this, animated);
    }

    public static class AdsV2H5DetailBlockBuilder extends ProgressStyleBuilder {

        @Override
        public ProgressStyleBuilder setTextSize(int size) {
            return setDefaultTextSize(size);
        }

        @Override
        public ProgressStyleBuilder setStrokeWidth(int strokeWidth) {
            return setDefaultCornerRadius(strokeWidth);
        }

        public AdsV2H5DetailBlockBuilder setDefaultTextSize(int textSize) {
            // 0 means use the default, which is looked up only when GlobalContext has a context;
            // otherwise 0 is stored as given.
            super.setTextSize(textSize == 0 && GlobalContext.getContext() != null ?
                    GlobalContext.getContext().getResources().getDimensionPixelSize(R.dimen.download_short_video_overlay_default_text_size) : textSize);
            return this;
        }

        public AdsV2H5DetailBlockBuilder setDefaultCornerRadius(int cornerRadius) {
            super.setStrokeWidth(cornerRadius == 0 && GlobalContext.getContext() != null ?
                    GlobalContext.getContext().getResources().getDimensionPixelSize(R.dimen.app_download_ads_v2_H5_detail_btn_corner) : cornerRadius);
            return this;
        }

        public AdsV2H5DetailBlock build() {
            return new AdsV2H5DetailBlock(this);
        }
    }
}
