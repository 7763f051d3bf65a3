/*
 * Builds and drives the paster-ad download button. The nested builder collects text and color
 * settings and swaps in theme or dimension defaults whenever a value of zero is passed. build()
 * hands the builder to the block's constructor, which copies the values. inflateInto must run
 * first: it inflates the layout into the given frame, keeps the PasterAdLoadingProgressBar it
 * finds and pushes the copied style onto it. Every later call (status, progress, text, background)
 * is forwarded to that bar and does nothing while the bar is still null.
 */
package com.vivo.video.sdk.download.view.progress.download_paster;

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

public class DownloadPasterBlock implements ProgressBlock {
    /**
     * Set only by inflateInto and null until then, which is why every other method checks it
     * first.
     */
    private PasterAdLoadingProgressBar progressBar;

    private int textColor;
    private int textSize;
    private int primaryColor;
    private int secondaryColor;

    /**
     * With a null builder all four style fields stay 0, so the inflated bar gets color 0 and text
     * size 0.
     */
    public DownloadPasterBlock(DownloadPasterBlockBuilder builder) {
        if(builder == null) {
            return;
        }
        textColor = builder.textColor;
        textSize = builder.textSize;
        // The builder's downloading and pause colors become the primary and secondary colors that
        // inflateInto later copies onto the bar.
        primaryColor = builder.downloadingColor;
        secondaryColor = builder.pauseColor;
    }

    @Override
    public void inflateInto(Context context, ViewGroup progressFrame) {
        progressBar = (PasterAdLoadingProgressBar) View.inflate(context, R.layout.downloader_paster_ad_block,
                progressFrame).findViewById(R.id.progress_paste_ad);

        progressBar.setText(progressBar.getDownloadInitStr());
        // textSize holds pixels, since the builder default comes from getDimensionPixelSize, so it
        // is converted to dp before setTextSize.
        progressBar.setTextSize(ResourceUtils.pxToDp((float) textSize));
        progressBar.setTextColor(textColor);
        progressBar.downloadingColor = primaryColor;
        progressBar.pauseColor = secondaryColor;

    }

    @Override
    public void setDownloadStatus(int downloadStatus, String btn_info) {
        Logger.i("DownLoadApkPasterBlock", "downloadStatus====" + downloadStatus + "==btn_info==" + btn_info);
        if(progressBar == null){
            return;
        }

        if(btn_info != null) {
            progressBar.setText(btn_info);
        }
        // For status 0 the state color is set with true before the status changes, and for every
        // status it is set again with false afterwards, so these three calls must keep this order.
        if (downloadStatus == 0) {
            progressBar.setStateColor(true,textColor);
        }
        progressBar.setDownloadStatus(downloadStatus);
        progressBar.setStateColor(false,textColor);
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
            return null;
        }
        return progressBar.getText().toString().trim();
    }

    @Override
    public void setBgChanged(boolean isChangeBg) {
        if(progressBar == null) {
            return;
        }
        // Passes white, the theme color and 20 dp converted to pixels to the bar's animated
        // background.
        progressBar.showAnimatedBackground(isChangeBg, ResourceUtils.getColor(R.color.lib_white),
                ResourceUtils.getColor(R.color.lib_theme_color), ResourceUtils.dpToPx(20.0F));

    }

    @Override
    public void setBackground(Drawable background) {
        ProgressBlockHelper.applyBackground(this,background);
    }

    public static class DownloadPasterBlockBuilder extends ProgressStyleBuilder {

        @Override
        public ProgressStyleBuilder setPauseColor(int pauseColor) {
            return setThemeColor(pauseColor);
        }

        @Override
        public ProgressStyleBuilder setDownloadingColor(int downloadingColor) {
            // Same pattern as setPauseColor: setDownloadColor reaches the superclass setter, so
            // the zero default is applied exactly once.
            return setDownloadColor(downloadingColor);
        }

        @Override
        public DownloadPasterBlockBuilder setTextColor(int textColor) {
            // Zero means unset and is replaced by the paster text color resource.
            super.setTextColor(textColor == 0 ? ResourceUtils.getColor(R.color.app_download_paster_text_Color) : textColor);
            return this;
        }

        public DownloadPasterBlockBuilder setThemeColor(int primaryColor) {
            super.setPauseColor(primaryColor == 0 ? ResourceUtils.getColor(R.color.lib_theme_color) : primaryColor);
            return this;
        }

        public DownloadPasterBlockBuilder setDownloadColor(int strokeWidth) {
            super.setDownloadingColor(strokeWidth == 0 ? ResourceUtils.getColor(R.color.lib_theme_color) : strokeWidth);
            return this;
        }

        @Override
        public DownloadPasterBlockBuilder setTextSize(int textSize) {
            // Zero is replaced by the default paster text size in pixels, but only when a global
            // context exists; otherwise 0 is stored.
            super.setTextSize(textSize == 0 && GlobalContext.getContext() != null ? GlobalContext.getContext().getResources().
                    getDimensionPixelSize(R.dimen.download_paster_ad_default_text_size) : textSize);
            return this;
        }

        public DownloadPasterBlock build() {
            return new DownloadPasterBlock(this);
        }
    }


}
