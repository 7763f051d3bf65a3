/*
 * Creates and drives a download button backed by a CircularBeadLoadingProgressBar with an
 * outlined, rounded background. The nested builder substitutes defaults for zero text colour,
 * pause and downloading colours, text size, corner radius and outline width and colour. The
 * constructor copies these values, and inflateInto passes them to the bar along with a transparent
 * GradientDrawable that carries the stroke. That drawable is set as the view background and is
 * also kept on the bar, so the bar's drawing code can detach and reattach it depending on state.
 * Status, progress and text calls are forwarded to the bar and are ignored until inflateInto has
 * run.
 */
package com.vivo.video.sdk.download.view.progress.commoncircular;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.sdk.download.R;
import com.vivo.video.sdk.download.view.progress.ProgressBlock;
import com.vivo.video.sdk.download.view.progress.ProgressBlockHelper;
import com.vivo.video.sdk.download.view.progress.ProgressStyleBuilder;

public class CircularBeadBlock implements ProgressBlock {

    private CircularBeadLoadingProgressBar progressBar;
    /**
     * Holds the corner radius, not a status: it is read from the builder's strokeWidth slot, which
     * setStrokeWidth fills through setDefaultCornerRadius.
     */
    protected int downloadState;
    /**
     * Outline width, taken from the builder's frameWidth; it stays 0 unless setDefaultStrokeWidth
     * was called on the builder.
     */
    private int strokeWidth;
    /**
     * Outline colour; it likewise stays 0 unless setDefaultStrokeColor was called.
     */
    private int strokeColor;
    private int textColor;
    private int textSize;
    private int downloadingColor;
    private int pauseColor;

    public CircularBeadBlock(CircularBeadBlockBuilder builder) {
        if (null == builder) {
            return;
        }
        this.strokeWidth = builder.frameWidth;
        this.textColor = builder.textColor;
        this.strokeColor = builder.strokeColor;
        this.textSize = builder.textSize;
        this.downloadingColor = builder.downloadingColor;
        this.pauseColor = builder.pauseColor;
        this.downloadState = builder.strokeWidth;
    }

    @Override
    public void inflateInto(Context context, ViewGroup parent) {
        progressBar = (CircularBeadLoadingProgressBar) View.inflate(context, R.layout.downloader_circular_bead_block, parent).
                findViewById(R.id.progress_circular);
        progressBar.setText(progressBar.getDownloadInitStr());
        progressBar.setTextSize(ResourceUtils.pxToDp(textSize));
        progressBar.setTextColor(textColor);
        progressBar.strokeColor = this.strokeColor;
        progressBar.downloadingColor = this.downloadingColor;
        progressBar.pauseColor = this.pauseColor;
        // The bar's frameColor field receives the corner radius and uses it as its clip and fill
        // radius, so the drawn fill and this outline share the same corners.
        progressBar.frameColor = this.downloadState;

        // The fill is fully transparent so only the stroke shows around the drawn progress; the
        // same instance is stored on the bar, which adds or removes it as the background depending
        // on state.
        final GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(this.downloadState);
        background.setStroke(this.strokeWidth, this.strokeColor);
        background.setColor(0x00000000);
        progressBar.setBackgroundDrawable(background);
        progressBar.background = background;
    }

    @Override
    public void setDownloadStatus(int downloadStatus, String btn_info) {
        Logger.info("DownLoadApkCircularBeadBlock", "downloadStatus====" + downloadStatus + "==btn_info==" + btn_info);
        if (progressBar == null) return;
        if (btn_info != null) {
            progressBar.setText(btn_info);
        }
        // Status 0 gets an extra setStateColor(true, textColor) before the status is applied;
        // every call then ends with setStateColor(false, textColor), in that order.
        if (downloadStatus == 0){
            progressBar.setStateColor(true, textColor);
        }
        progressBar.setDownloadStatus(downloadStatus);
        progressBar.setStateColor(false, textColor);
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
    public void setBgChanged(boolean animated) {
        if (progressBar == null) return;
        // Passes white, the theme colour and the corner radius held in downloadState to the bar's
        // animated background.
        progressBar.showAnimatedBackground(animated, ResourceUtils.getColor(R.color.lib_white),
                ResourceUtils.getColor(R.color.lib_theme_color), downloadState);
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

    public static class CircularBeadBlockBuilder extends ProgressStyleBuilder {

        /**
         * These are kept on this builder rather than the base class; the outer class reads them
         * directly through nested-class access.
         */
        private int frameWidth;
        private int strokeColor;

        @Override
        public ProgressStyleBuilder setTextColor(int textColor) {
            return setDefaultThemeColor(textColor);
        }

        @Override
        public  ProgressStyleBuilder setPauseColor(int pauseColor) {
            return setDefaultPauseColor(pauseColor);
        }

        @Override
        public ProgressStyleBuilder setDownloadingColor(int downloadingColor) {
            return setDefaultDownloadingColor(downloadingColor);
        }

        @Override
        public ProgressStyleBuilder setTextSize(int size) {
            return setDefaultTextSize(size);
        }

        @Override
        public ProgressStyleBuilder setStrokeWidth(int strokeWidth) {
            return setDefaultCornerRadius(strokeWidth);
        }

        public CircularBeadBlockBuilder setDefaultThemeColor(int themeColor) {
            // Colours use 0 to mean not set, so fully transparent black cannot be chosen; unlike
            // the dimension defaults, these look up resources without checking GlobalContext.
            super.setTextColor(themeColor == 0 ? ResourceUtils.getColor(R.color.lib_theme_color) : themeColor);
            return this;
        }

        public CircularBeadBlockBuilder setDefaultTextSize(int textSize) {
            super.setTextSize(textSize == 0 && GlobalContext.getContext() != null ?
                    GlobalContext.getContext().getResources().getDimensionPixelSize(R.dimen.download_circular_bead_default_text_size) : textSize);
            return this;
        }

        public CircularBeadBlockBuilder setDefaultStrokeWidth(int strokeWidth) {
            // With no GlobalContext a 0 stays 0, which gives no outline.
            this.frameWidth = strokeWidth == 0 && GlobalContext.getContext() != null ?
                    GlobalContext.getContext().getResources().getDimensionPixelSize(R.dimen.app_download_btn_frame) : strokeWidth;
            return this;
        }

        public CircularBeadBlockBuilder setDefaultStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor == 0 ? ResourceUtils.getColor(R.color.lib_theme_color) : strokeColor;
            return this;
        }

        public CircularBeadBlockBuilder setDefaultPauseColor(int pauseColor) {
            super.setPauseColor(pauseColor == 0 ? ResourceUtils.getColor(R.color.app_download_progress_PauseColor) : pauseColor);
            return this;
        }

        public CircularBeadBlockBuilder setDefaultDownloadingColor(int downloadingColor) {
            super.setDownloadingColor(downloadingColor == 0 ? ResourceUtils.getColor(R.color.app_download_progress_Downloading_Color) : downloadingColor);
            return this;
        }

        public CircularBeadBlockBuilder setDefaultCornerRadius(int cornerRadius) {
            // Saved in the base strokeWidth slot; CircularBeadBlock reads it back as the corner
            // radius.
            super.setStrokeWidth(cornerRadius == 0 && GlobalContext.getContext() != null ?
                    GlobalContext.getContext().getResources().getDimensionPixelSize(R.dimen.app_download_common_circular_btn_corner) : cornerRadius);
            return this;
        }

        public CircularBeadBlock build() {
            return new CircularBeadBlock(this);
        }

    }
}
