/*
 * Fluent base that holds shared style values. Each setter stores one field and returns this, and
 * the fields are public so blocks read them directly. Values that are never set stay 0, which the
 * ads-detail builder treats as unset.
 */
package com.vivo.video.sdk.download.view.progress;

public class ProgressStyleBuilder {
    public int textSize;
    public int strokeWidth;
    public int textColor;
    public int pauseColor;
    public int downloadingColor;

    public ProgressStyleBuilder setTextColor(int textColor){
        this.textColor = textColor;
        return this;
    }

    public ProgressStyleBuilder setPauseColor(int pauseColor){
        this.pauseColor = pauseColor;
        return this;
    }

    public ProgressStyleBuilder setDownloadingColor(int downloadingColor){
        this.downloadingColor = downloadingColor;
        return this;
    }

    public ProgressStyleBuilder setTextSize(int textSize){
        this.textSize = textSize;
        return this;
    }

    public ProgressStyleBuilder setStrokeWidth(int strokeWidth){
        this.strokeWidth = strokeWidth;
        return this;
    }
}
