/*
 * Ads-detail progress block whose builder collects style values, replacing 0 with resource
 * defaults, and whose constructor copies them. inflateInto inflates the layout into the host,
 * finds the ads-detail bar and pushes the values into its fields. Status, progress and text calls
 * then forward to that bar and do nothing while it is still null. backgroundColor carries the
 * builder's downloading color, and strokeColor carries its frame color.
 */
package com.vivo.video.sdk.download.view.progress.adsdetail;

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

/**
 * 广告详情页下载进度块
 */
public class AdsDetailProgressBlock implements ProgressBlock {
    private AdsDetailLoadingProgressBar progressBar;
    /** 按钮的颜色*/
    private int strokeColor;
    /** 下载中进度条的颜色 */
    private int backgroundColor;
    /** 文字颜色 */
    private int textColor;
    /** 暂停状态进度条的颜色 */
    private int pauseColor;
    /** 边框的宽度 */
    private int strokeWidth;
    /** 文字大小 */
    private int textSize;

    public AdsDetailProgressBlock(AdsDetailProgressBuilder builder) {
        // A null builder leaves every style field at 0.
        if (null == builder) {
            return;
        }
        // Reads strokeWidth2, the value set by withStrokeWidth; the inherited strokeWidth field is
        // not read.
        strokeWidth = builder.strokeWidth2;
        textColor = builder.textColor;
        strokeColor = builder.frameColor;
        textSize = builder.textSize;
        backgroundColor = builder.downloadingColor;
        pauseColor = builder.pauseColor;
    }

    @Override
    public void inflateInto(Context context, ViewGroup contentRoot) {
        // With a non-null root, View.inflate attaches the layout and returns the root, so the
        // lookup searches contentRoot.
        View rootView = View.inflate(context, R.layout.downloader_ads_detail_block, contentRoot);
        progressBar = (AdsDetailLoadingProgressBar) rootView.findViewById(R.id.progress_ads_detail);
        progressBar.setText(progressBar.getDownloadInitStr());
        // textSize is in pixels from getDimensionPixelSize and is converted with
        // ResourceUtils.pxToDp before setTextSize.
        progressBar.setTextSize(ResourceUtils.pxToDp(textSize));
        progressBar.setTextColor(textColor);
        progressBar.strokeColor = strokeColor;
        progressBar.activeTextColor = textColor;
        progressBar.strokeWidth = strokeWidth;
        progressBar.downloadingColor = backgroundColor;
        progressBar.pauseColor = pauseColor;
        // The frame color becomes the idle solid fill, and the downloading color becomes the fill
        // for state 4.
        progressBar.normalBackgroundColor = strokeColor;
        progressBar.alternateBackgroundColor = backgroundColor;
        // This initial fill is replaced on the bar's first draw: appliedStatus starts at -1, so
        // state 0 then selects normalBackgroundColor, the frame color, with white text.
        progressBar.applySolidBackground(progressBar.cornerRadius, backgroundColor);
    }

    @Override
    public void setDownloadStatus(int downloadStatus, String btnInfo) {
        Logger.log("DownLoadApkAdsDetailBlock", "downloadStatus====" + downloadStatus + "==btn_info==" + btnInfo);
        if (null == progressBar) {
            return;
        }

        // A null btnInfo keeps the current label, and the text is set before the state is updated.
        if (null != btnInfo) {
            progressBar.setText(btnInfo);
        }
        progressBar.setDownloadStatus(downloadStatus);
    }


    @Override
    public void setProgress(float progress) {
        if (null == progressBar) {
            return;
        }
        // The bar rewrites its label as a percentage, replacing any btnInfo text.
        progressBar.setProgress(progress);
    }

    @Override
    public void setContent(int stringId) {
        if (null == progressBar) {
            return;
        }
        progressBar.setText(ResourceUtils.getString(stringId));
    }

    @Override
    public void setContent(String content) {
        if (null == progressBar) {
            return;
        }
        progressBar.setText(content);
    }

    @Override
    public String getContent() {
        if (null == progressBar) {
            return null;
        }
        // Surrounding whitespace is trimmed from the returned label.
        return progressBar.getText().toString().trim();
    }

    @Override
    public void setBackground(Drawable background) {
        // Delegates to ProgressBlockHelper, whose method body is empty.
        ProgressBlockHelper.applyBackground(this, background);
    }

    @Override
    public void setBgChanged(boolean isBgChanged) {
        ProgressBlockHelper.applyBgChanged(this, isBgChanged);
    }

    public static class AdsDetailProgressBuilder extends ProgressStyleBuilder {
        private int strokeWidth2;
        private int frameColor;


        /**
         * The inherited setters are routed to the with methods so default substitution applies
         * whichever name a caller uses. setStrokeWidth is not overridden and writes a field the
         * block does not read.
         */
        @Override
        public ProgressStyleBuilder setTextColor(int textColor) {
            return withTextColor(textColor);
        }

        @Override
        public ProgressStyleBuilder setPauseColor(int pauseColor) {
            return withPauseColor(pauseColor);
        }

        @Override
        public ProgressStyleBuilder setDownloadingColor(int downloadingColor) {
            return withDownloadingColor(downloadingColor);
        }

        @Override
        public ProgressStyleBuilder setTextSize(int textSize) {
            return withTextSize(textSize);
        }

        /**
         * 文字颜色   默认值lib_theme_color
         */
        public AdsDetailProgressBuilder withTextColor(int textColor) {
            // A color of 0, which is also fully transparent, counts as unset and becomes
            // lib_theme_color.
            int brandColor = (0 == textColor) ? ResourceUtils.getColor(R.color.lib_theme_color) : textColor;
            super.setTextColor(brandColor);
            return this;
        }

        /**
         * 文字大小
         */
        public AdsDetailProgressBuilder withTextSize(int textSize) {
            // A size of 0 becomes the ads-detail default dimension, but stays 0 when GlobalContext
            // has no context.
            textSize = (0 == textSize && null != GlobalContext.getContext()) ? GlobalContext.getContext().getResources().
                    getDimensionPixelSize(R.dimen.download_ads_detail_default_text_size) : textSize;
            super.setTextSize(textSize);
            return this;
        }

        /**
         * 线框宽度
         */
        public AdsDetailProgressBuilder withStrokeWidth(int strokeWidth) {
            // Stored in strokeWidth2. A value of 0 becomes the app_download_btn_frame dimension
            // when a global context exists.
            strokeWidth2 = (0 == strokeWidth && null != GlobalContext.getContext()) ?
                    GlobalContext.getContext().getResources().getDimensionPixelSize(R.dimen.app_download_btn_frame) : strokeWidth;
            return this;
        }

        /**
         * 背景颜色   默认值lib_theme_color
         */
        public AdsDetailProgressBuilder withFrameColor(int frameColor) {
            // Kept only in this builder; the block copies it into strokeColor.
            int brandColor = (0 == frameColor) ? ResourceUtils.getColor(R.color.lib_theme_color) : frameColor;
            this.frameColor = brandColor;
            return this;
        }

        /**
         * 暂停状态的进度条颜色
         */
        public AdsDetailProgressBuilder withPauseColor(int pauseColor) {
            // A value of 0 becomes the ads-detail pause color resource.
            int brandColor = (0 == pauseColor) ?
                    ResourceUtils.getColor(R.color.app_download_ads_detail_pro_PauseColor) : pauseColor;
            super.setPauseColor(brandColor);
            return this;
        }

        /**
         * 下载中进度条颜色
         */
        public AdsDetailProgressBuilder withDownloadingColor(int downloadingColor) {
            // A value of 0 becomes the ads-detail downloading color resource.
            int brandColor = (0 == downloadingColor) ?
                    ResourceUtils.getColor(R.color.app_download_ads_detail_pro_DownloadingColor) : downloadingColor;
            super.setDownloadingColor(brandColor);
            return this;
        }

        /**
         * 开始构建
         */
        public AdsDetailProgressBlock build() {
            // Each call creates a new block from the builder's current values.
            return new AdsDetailProgressBlock(this);
        }
    }

}
