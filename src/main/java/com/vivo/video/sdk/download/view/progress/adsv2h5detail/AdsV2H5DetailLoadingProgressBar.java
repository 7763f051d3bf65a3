/*
 * Draws a download button as one rounded rectangle whose fill splits sharply at the progress
 * percentage, with the state colour on the left and an end colour on the right. setProgress clamps
 * the value, shows it as the label and redraws; onDraw paints the fill before the superclass
 * draws. The fill, end and text colours are all recomputed from downloadState on each draw.
 */
package com.vivo.video.sdk.download.view.progress.adsv2h5detail;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.sdk.download.R;
import com.vivo.video.sdk.download.view.progress.BaseLoadingProgressBar;

/**
 * Ads详情页下载（H5运营位）
 */
public class AdsV2H5DetailLoadingProgressBar extends BaseLoadingProgressBar {

    protected int cornerRadius;

    /**
     * Colour right of the progress edge; it starts as a translucent white, becomes #edf2ff in
     * states 1, 2, 5 and 8, and turns transparent after a frame drawn in any other state.
     */
    private int gradientEndColor = 0x26FFFFFF;
    private RectF bounds;

    private int stateColor;//进度色

    public AdsV2H5DetailLoadingProgressBar(Context context) {
        super(context);
        init(context);
    }

    public AdsV2H5DetailLoadingProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdsV2H5DetailLoadingProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        bounds = null;// reset rectf to null
        invalidate();
    }

    public void setProgress(float progress) {
        Logger.info("AdsV2H5DetailLoadingProgressBar", "==download_status======" + progress);
        this.progress = progress;
        // Only values above 100 are clamped; the label truncates, so 42.7 shows as "42%".
        if (this.progress > 100) {
            this.progress = 100;
        }
        setText((int) this.progress + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //画进度动画
        drawProgress(canvas);
        super.onDraw(canvas);
    }

    private void drawProgress(Canvas canvas) {
        Logger.info("AdsV2H5DetailLoadingProgressBar", "====mState====" + downloadState);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        int width = getWidth();
        int height = getHeight();

        if (bounds == null) {
            bounds = new RectF(0, 0, width, height);
        } else {
            bounds.set(0, 0, width, height);
        }

        canvas.save();
        setBtnBackground(downloadState);
        updateTextColor(downloadState, width, progress);
        paint.setStyle(Paint.Style.FILL);
        // 渐变
        float progressPercent = progress / 100;
        // Stops 0.001 apart with CLAMP give a hard edge instead of a blend: at width 200 and
        // progress 40, x up to 80 takes the state colour and x past about 80.2 takes the end
        // colour.
        LinearGradient shader = new LinearGradient(0, 0, width,
                0, new int[]{getStateColor(downloadState), gradientEndColor}, new float[]{progressPercent, progressPercent + 0.001f},
                Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);

        // Outside states 1, 2, 5 and 8, both colours turn transparent for later frames and the
        // drawable resource becomes the background; the active states drop the background so only
        // the drawn fill shows.
        if (isPlainState(downloadState)) {
            gradientEndColor = Color.parseColor("#00000000");
            stateColor =  Color.parseColor("#00000000");
            setBackground(null);
            setBackgroundResource(R.drawable.download_new_h5_detail_bg_shape);
        } else  {
            setBackground(null);
        }
        canvas.restore();
    }

    private void setBtnBackground(int downloadState) {
        if (!isPlainState(downloadState)) {
            gradientEndColor = Color.parseColor("#edf2ff");
        }
    }

    /**
     * Has a side effect: for the active states it also sets gradientEndColor to #edf2ff.
     */
    private boolean isPlainState(int state) {
        switch (state) {
            case 1:
            case 2:
            case 5:
            case 8:
                gradientEndColor = Color.parseColor("#edf2ff");
                return false;
            default:
                return true;
        }
    }

    protected int getStateColor(int downloadState) {
        // For 5 and 8 this equals the end colour, so the button is one flat fill whatever the
        // progress.
        switch (downloadState) {
            case 5:
            case 8:
                stateColor = Color.parseColor("#edf2ff");
                break;
            default:
                stateColor = Color.parseColor("#4566FF");//RGB(69, 102, 255)
                break;
        }
        return stateColor;
    }

    protected void updateTextColor(int downloadState, int width, float progress) {
        // Text turns white once the fill reaches the left edge of the centred label, with the
        // label width estimated as characters times text size: width 300 and 3 characters at 30 px
        // give 30 percent, so the threshold is 50 - 15 = 35.
        if (progress >= 50 - (getText().length() * getTextSize() / (width / 100f)) / 2) {
            setTextColor(ResourceUtils.getColor(R.color.lib_white));
        } else {
            setTextColor(ResourceUtils.getColor(R.color.app_download_ads_v2_H5_detail_text_color));
        }

        // These override the threshold: zero progress outside states 1 and 2 forces white, and
        // states 5 and 8, checked last, always get the detail text colour.
        if (progress == 0 && downloadState != 1 && downloadState != 2) {
            setTextColor(ResourceUtils.getColor(R.color.lib_white));
        }

        if (8 == downloadState || 5 == downloadState) {
            setTextColor(ResourceUtils.getColor(R.color.app_download_ads_v2_H5_detail_text_color));
        }
    }
}
