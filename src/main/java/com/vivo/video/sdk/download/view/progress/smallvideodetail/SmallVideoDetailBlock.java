/*
 * Builds and drives a download button made of two views inflated from one layout: a plain status
 * text shown at status 0, and a custom progress bar shown for every other status. The Builder
 * fills in resource defaults for colours and text size, build() copies them into the block, and
 * inflateInto must run before anything else, because every setter returns early (and getContent
 * returns null) while the views are still null. Text and background updates always reach the
 * progress bar but reach the status text only while it is visible, so getContent reads from
 * whichever view is on screen.
 */
package com.vivo.video.sdk.download.view.progress.smallvideodetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.sdk.download.R;
import com.vivo.video.sdk.download.view.progress.ProgressBlock;
import com.vivo.video.sdk.download.view.progress.ProgressBlockHelper;
import com.vivo.video.sdk.download.view.progress.ProgressStyleBuilder;

public class SmallVideoDetailBlock implements ProgressBlock {
    private SmallVideoDetailLoadingProgressBar progressBar;
    private TextView statusText;

    /** 下载中颜色 */
    private int downloadingColor;

    /** 暂停颜色 */
    private int pauseColor;

    /** 字体颜色 */
    private int textColor;

    /** 字体大小 */
    private int textSize;

    public SmallVideoDetailBlock(Builder builder) {
        if (builder == null) {
            return;
        }
        // The two colours are stored crossed: pauseColor holds the builder's downloading colour
        // and downloadingColor holds the pause colour. inflateInto crosses them back, so the bar
        // ends up with the builder's values unchanged.
        textColor = builder.textColor;
        textSize = builder.textSize;
        pauseColor = builder.downloadingColor;
        downloadingColor = builder.pauseColor;
    }

    @Override
    public void inflateInto(Context context, ViewGroup parent) {
        // With a non-null parent, View.inflate attaches the layout to parent and returns parent
        // itself, so the lookups below search the whole parent.
        View containerView =
                View.inflate(context, R.layout.download_small_video_detail_block, parent);
        progressBar =
                (SmallVideoDetailLoadingProgressBar) containerView.findViewById(R.id.progress_small_video_detail);
        statusText = (TextView) containerView.findViewById(R.id.tv_state_bar);
        // The bar starts with its own initial label and a text size converted from the builder's
        // pixel value through ResourceUtils.pxToDp. It is then hidden, so the status text stays
        // the visible view until a non-zero status arrives.
        progressBar.setText(progressBar.getDownloadInitStr());
        progressBar.setTextSize(ResourceUtils.pxToDp((float) textSize));
        progressBar.setTextColor(textColor);
        statusText.setTextColor(textColor);
        progressBar.downloadingColor = pauseColor;
        progressBar.pauseColor = downloadingColor;
        statusText.setBackgroundResource(R.drawable.downloader_small_video_detail_normal_shape);
        progressBar.setBackgroundResource(R.drawable.downloader_small_video_detail_normal_shape);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void setDownloadStatus(int downloadStatus, String btn_info) {
        Logger.debug("DownLoadApkShortVideoOverlayBlock",
                "downloadStatus====" + downloadStatus + "==btn_info==" + btn_info);
        if (progressBar == null || statusText == null) {
            return;
        }
        // Status 0 shows only the status text; any other value, negative ones included, shows only
        // the progress bar.
        if (downloadStatus == 0) {
            statusText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            statusText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
        // A null btn_info keeps the current labels. The bar always gets the text so it is current
        // when it becomes visible. The status text is written only while shown, which after the
        // switch above means only for status 0.
        if (btn_info != null) {
            progressBar.setText(btn_info);
            if (statusText.getVisibility() == View.VISIBLE) {
                statusText.setText(btn_info);
            }
        }
        // The bar is told the status on every call, even while it is hidden.
        progressBar.setDownloadStatus(downloadStatus);
    }

    @Override
    public void setProgress(float value) {
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(value);
    }

    @Override
    public void setContent(int resId) {
        if (progressBar == null || statusText == null) {
            return;
        }
        // The hidden status text keeps its old string, while the bar always receives the new one,
        // so getContent matches what is on screen.
        if(statusText.getVisibility()== View.VISIBLE) {
            statusText.setText(ResourceUtils.getString(resId));
        }
        progressBar.setText(ResourceUtils.getString(resId));
    }

    @Override
    public void setContent(String text) {
        if (progressBar == null || statusText == null) {
            return;
        }
        if(statusText.getVisibility()== View.VISIBLE) {
            statusText.setText(text);
        }
        progressBar.setText(text);
    }

    @Override
    public String getContent() {
        if (progressBar == null || statusText == null) {
            return null;
        }
        // Reads from whichever view is visible and trims surrounding whitespace from its label.
        boolean isSelected = statusText.getVisibility() == View.VISIBLE;
        return isSelected ? statusText.getText().toString().trim() : progressBar.getText().toString().trim();
    }

    @Override
    public void setBackground(Drawable drawable) {
        if (progressBar == null || statusText == null) {
            return;
        }
        progressBar.setBackground(drawable);
        // As with the text setters, a hidden status text keeps its previous background.
        if (statusText.getVisibility() == View.VISIBLE) {
            statusText.setBackground(drawable);
        }
    }

    @Override
    public void setBgChanged(boolean changed) {
        ProgressBlockHelper.applyBgChanged(this, changed);
    }

    // 构造者
    public static class Builder extends ProgressStyleBuilder {
        /**
         * A colour of 0 means unset and is replaced by the resource default, so a fully
         * transparent colour (ARGB 0) can't be requested. Calling super.setTextColor rather than
         * the override below avoids looping back into this method.
         */
        public Builder withTextColor(int color) {
            if (color == 0) {
                color = ResourceUtils.getColor(R.color.app_download_small_video_detail_text_Color);
            }
            super.setTextColor(color);
            return this;
        }

        @Override
        public ProgressStyleBuilder setTextColor(int color) {
            return withTextColor(color);
        }

        public Builder withTextSize(int size) {
            // The default size is read only when the global context exists; otherwise 0 is stored
            // unchanged and the block later passes 0 through pxToDp.
            if (size == 0 && GlobalContext.getContext() != null) {
                size = GlobalContext.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.download_small_video_detail_default_text_size);
            }
            super.setTextSize(size);
            return this;
        }

        public Builder withPauseColor(int color) {
            if (color == 0) {
                color = ResourceUtils.getColor(R.color.app_download_small_video_detail_pro_PauseColor);
            }
            super.setPauseColor(color);
            return this;
        }

        public Builder withDownloadingColor(int color) {
            if (color == 0) {
                color = ResourceUtils.getColor(R.color.app_download_small_video_detail_pro_DownloadingColor);
            }
            super.setDownloadingColor(color);
            return this;
        }

        /**
         * Same routing as setTextColor, here for the pause colour; the two overrides below do the
         * same for the downloading colour and the text size.
         */
        @Override
        public ProgressStyleBuilder setPauseColor(int color) {
            return withPauseColor(color);
        }

        @Override
        public ProgressStyleBuilder setDownloadingColor(int color) {
            return withDownloadingColor(color);
        }

        @Override
        public ProgressStyleBuilder setTextSize(int size) {
            return withTextSize(size);
        }

        /**
         * The block copies primitive values, so builder calls made after build() don't affect a
         * block already built.
         */
        public SmallVideoDetailBlock build() {
            return new SmallVideoDetailBlock(this);
        }
    }
}
