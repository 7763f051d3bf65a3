/*
 * A GifView that scales the GIF to cover its whole measured area instead of fitting only the
 * width, so the overflow on one axis is cropped.
 */
package com.vivo.adsdk.common.adview;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.adsdk.common.report.AdsdkLog;

public class CenterCropGifView extends GifView {

    public CenterCropGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CenterCropGifView(Context context) {
        super(context);
    }

    public CenterCropGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int movieWidth = 0;
        int movieHeight = 0;

        // Without a usable movie it measures like GifView. Otherwise the larger axis scale is
        // taken: a 100x200 GIF in a 1080x1920 area gives scaleW 10.8 and scaleH 9.6, so scale 10.8
        // and a 1080x2160 drawing, which GifView's onLayout centers with offsetY -120 so top and
        // bottom are cut evenly.
        if(null!=movie&&movie.width()>0&&movie.height()>0){
            AdsdkLog.logInfo("GifView", "onMeasure");
            movieWidth = movie.width();
            movieHeight = movie.height();
            int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
            int screenHeight = MeasureSpec.getSize(heightMeasureSpec);
            float scaleW = screenWidth / (movieWidth * 1f);
            float scaleH = screenHeight / (movieHeight * 1f);
            scale = Math.max(scaleW, scaleH);
            viewWidth = (int) (movieWidth * scale);
            viewHeight = (int) (movieHeight * scale);

            setMeasuredDimension(screenWidth, screenHeight);
        }else{//no usable gif set
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
