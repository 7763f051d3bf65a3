/*
 * Builds and drives a single-view download button for the small-video list, wrapping one custom
 * progress bar. The Builder supplies colours and a pixel text size, falling back to list-specific
 * resources when a value is 0. build() copies these into the block, and inflateInto creates the
 * bar and applies them. Every later call (status, progress, text, background) goes straight to
 * that bar. Each returns early, or getContent returns null, until inflateInto has run.
 */
package com.vivo.video.sdk.download.view.progress.smallvideolist;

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

public class SmallVideoListBlock implements ProgressBlock {
    private SmallVideoListLoadingProgressBar progressBar;

    /** 下载中颜色 */
    private int downloadingColor;

    /** 暂停颜色 */
    private int pauseColor;

    /** 字体颜色 */
    private int textColor;

    /** 字体大小 */
    private int textSize;

    public SmallVideoListBlock(Builder builder) {
        if(builder == null)
            return;
        textColor = builder.textColor;
        textSize = builder.textSize;
        // Colours are stored crossed here and crossed back in inflateInto, so the bar receives the
        // builder's downloading and pause colours unchanged.
        pauseColor = builder.downloadingColor;
        downloadingColor = builder.pauseColor;
    }

    @Override
    public void inflateInto(Context context, ViewGroup parent) {
        // With a non-null parent, the layout is attached to parent and parent is returned, so
        // findViewById searches the whole container.
        View containerView = View.inflate(context, R.layout.download_small_video_list_block, parent);
        progressBar = (SmallVideoListLoadingProgressBar)containerView.findViewById(R.id.progress_small_video_list);
        progressBar.setText(progressBar.getDownloadInitStr());
        // The builder's size is in pixels and is converted through ResourceUtils.pxToDp before
        // reaching the bar. The bar stays visible after inflation, showing its initial label.
        progressBar.setTextSize(ResourceUtils.pxToDp((float) textSize));
        progressBar.setTextColor(textColor);
        progressBar.downloadingColor = pauseColor;
        progressBar.pauseColor = downloadingColor;
    }

    @Override
    public void setDownloadStatus(int downloadStatus, String btn_info) {
        Logger.debug("DownLoadApkSmallVideoListBlock", "downloadStatus====" + downloadStatus + "==btn_info==" + btn_info);
        if (progressBar == null) {
            return;
        }
        // A null btn_info leaves the label as is, while the status still reaches the bar, which
        // chooses how to draw from it.
        if (btn_info != null) {
            progressBar.setText(btn_info);
        }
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
        if (progressBar == null) {
            return;
        }
        progressBar.setText(ResourceUtils.getString(resId));
    }

    @Override
    public void setContent(String text) {
        if (progressBar == null) {
            return;
        }
        progressBar.setText(text);
    }

    @Override
    public String getContent() {
        // Trimmed so that surrounding whitespace in the label is not returned to callers.
        return progressBar == null ? null : progressBar.getText().toString().trim();
    }

    @Override
    public void setBackground(Drawable drawable) {
        // Background and background-change handling are both delegated to ProgressBlockHelper with
        // this block as the target.
        ProgressBlockHelper.applyBackground(this, drawable);
    }

    @Override
    public void setBgChanged(boolean changed) {
        ProgressBlockHelper.applyBgChanged(this, changed);
    }

    //构造者
    public static class Builder extends ProgressStyleBuilder {
        
        /**
         * A colour of 0 means unset and is replaced with the list text colour resource. Calling
         * super.setTextColor instead of the override avoids recursing back into this method.
         */
        public Builder withTextColor(int color) {
            if (color == 0) {
                color = ResourceUtils.getColor(R.color.app_download_small_video_list_text_Color);
            }
            super.setTextColor(color);
            return this;    
        }
        
        /**
         * The overrides of the base setters route through the with* methods, so the 0-to-default
         * rule holds for whichever entry point is used.
         */
        @Override
        public ProgressStyleBuilder setTextColor(int color) {
            return withTextColor(color);
        }
        
        public Builder withTextSize(int size) {
            // Without a global context the 0 is kept, so the block later passes 0 through pxToDp.
            if (size == 0 && GlobalContext.getContext() != null) {
                size = GlobalContext.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.downloader_small_video_list_text_size);
            }
            super.setTextSize(size);
            return this;
        }
        
        public Builder withPauseColor(int color) {
            if (color == 0) {
                color = ResourceUtils.getColor(R.color.app_download_small_video_list_pro_PauseColor);
            }
            super.setPauseColor(color);
            return this;
        }
        
        public Builder withDownloadingColor(int color) {
            if (color == 0) {
                color = ResourceUtils.getColor(R.color.app_download_small_video_list_pro_DownloadingColor);
            }
            super.setDownloadingColor(color);
            return this;
        }
        
        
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
         * The block copies primitive values, so changing the builder after build() doesn't affect
         * it.
         */
        public SmallVideoListBlock build() {
            return new SmallVideoListBlock(this);
        }
    }
}
