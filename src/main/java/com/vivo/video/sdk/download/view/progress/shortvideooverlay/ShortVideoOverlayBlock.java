/*
 * Builds and drives the short-video overlay download button. The nested builder gathers text,
 * color and corner settings and replaces zeros with resource defaults. The corner radius travels
 * through the builder's stroke-width slot, and the block's constructor reads it back as
 * cornerRadius. inflateInto must be called before anything else takes effect: it inflates the
 * overlay layout into the frame, keeps the ShortVideoOverlayLoadingProgressBar and copies the
 * style onto it. Status, progress and text calls are then forwarded to the bar and ignored while
 * it is null; background changes go through ProgressBlockHelper.
 */
package com.vivo.video.sdk.download.view.progress.shortvideooverlay;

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

public class ShortVideoOverlayBlock implements ProgressBlock {

    /**
     * Corner radius in pixels, taken from the builder's strokeWidth value and handed to the bar in
     * inflateInto.
     */
    protected int cornerRadius;

    private ShortVideoOverlayLoadingProgressBar progressBar;
    private int textColor;
    private int textSize;
    private int primaryColor;
    private int secondaryColor;

    /**
     * A null builder leaves every field at 0, including the corner radius, so the bar is drawn
     * with square corners.
     */
    public ShortVideoOverlayBlock(ShortVideoOverlayBlockBuilder builder) {
        if(builder == null) {
            return;
        }
        textColor = builder.textColor;
        textSize = builder.textSize;
        primaryColor = builder.downloadingColor;
        secondaryColor = builder.pauseColor;
        // The builder stores the corner radius through setStrokeWidth, so strokeWidth here is the
        // radius.
        cornerRadius = builder.strokeWidth;
    }

    @Override
    public void inflateInto(Context context, ViewGroup progressFrame) {
        progressBar = (ShortVideoOverlayLoadingProgressBar) View.inflate(context,
                R.layout.download_short_video_overlay_block, progressFrame)
                .findViewById(R.id.progress_short_video_overlay);

        progressBar.setText(progressBar.getDownloadInitStr());
        // textSize is in pixels and is converted to dp before it is applied.
        progressBar.setTextSize(ResourceUtils.pxToDp((float) textSize));
        progressBar.setTextColor(textColor);
        progressBar.downloadingColor = primaryColor;
        progressBar.pauseColor = secondaryColor;
        // Written straight into the bar's field; the bar reads it on every draw.
        progressBar.cornerRadius = cornerRadius;
    }

    @Override
    public void setDownloadStatus(int downloadStatus, String btn_info) {
        Logger.i("DownLoadApkShortVideoOverlayBlock", "downloadStatus====" + downloadStatus + "==btn_info==" + btn_info);
        if(progressBar == null){
            return;
        }

        // A null btn_info keeps the current text and only the status is updated.
        if(btn_info != null) {
            progressBar.setText(btn_info);
        }
        // The bar reads this status on its next draw to choose its gradient colors and background.
        progressBar.setDownloadStatus(downloadStatus);
    }

    @Override
    public void setProgress(float progress) {
        if(progressBar == null){
            return;
        }
        progressBar.setProgress(progress);
    }

    @Override
    public void setContent(int resId) {
        if(progressBar == null){
            return;
        }
        progressBar.setText(ResourceUtils.getString(resId));
    }

    @Override
    public void setContent(String content) {
        if(progressBar == null){
            return;
        }
        progressBar.setText(content);
    }

    @Override
    public String getContent() {
        if(progressBar == null){
            // Before inflation this is null rather than an empty string, so callers must handle
            // null.
            return null;
        }
        return progressBar.getText().toString().trim();
    }

    @Override
    public void setBackground(Drawable background) {
        ProgressBlockHelper.applyBackground(this,background);
    }

    @Override
    public void setBgChanged(boolean isChangeBg) {
        ProgressBlockHelper.applyBgChanged(this,isChangeBg);

    }

    public static class ShortVideoOverlayBlockBuilder extends ProgressStyleBuilder {

        @Override
        public ProgressStyleBuilder setStrokeWidth(int strokeWidth) {
            return setCornerRadius(strokeWidth);
        }

        @Override
        public ShortVideoOverlayBlockBuilder setTextColor(int textColor) {
            // Zero is replaced by the overlay text color resource.
            super.setTextColor(textColor == 0 ? ResourceUtils.getColor(R.color.app_download_short_video_overlay_text_Color) : textColor);
            return this;
        }

        @Override
        public ShortVideoOverlayBlockBuilder setTextSize(int textSize) {
            // Zero becomes the default overlay text size in pixels, but only when a global context
            // exists; otherwise 0 is kept.
            super.setTextSize(textSize == 0 && GlobalContext.getContext() != null ? GlobalContext.getContext().getResources().
                    getDimensionPixelSize(R.dimen.download_short_video_overlay_default_text_size) : textSize);
            return this;
        }

        @Override
        public ShortVideoOverlayBlockBuilder setPauseColor(int primaryColor) {
            // Zero pause and downloading colors fall back to the overlay's own color resources.
            super.setPauseColor(primaryColor == 0 ? ResourceUtils.getColor(R.color.app_download_short_video_overlay_pro_PauseColor) : primaryColor);
            return this;
        }

        @Override
        public ShortVideoOverlayBlockBuilder setDownloadingColor(int strokeWidth) {
            super.setDownloadingColor(strokeWidth == 0 ? ResourceUtils.getColor(R.color.app_download_short_video_overlay_pro_DownloadingColor) : strokeWidth);
            return this;
        }

        public ShortVideoOverlayBlockBuilder setCornerRadius(int cornerRadius) {
            // Zero falls back to the default button corner dimension, again only when a global
            // context exists.
            super.setStrokeWidth(cornerRadius == 0 && GlobalContext.getContext() != null ?
                    GlobalContext.getContext().getResources().getDimensionPixelSize(R.dimen.app_download_short_video_overlay_btn_corner) : cornerRadius);
            return this;
        }

        public ShortVideoOverlayBlock build() {
            return new ShortVideoOverlayBlock(this);
        }
    }
}
