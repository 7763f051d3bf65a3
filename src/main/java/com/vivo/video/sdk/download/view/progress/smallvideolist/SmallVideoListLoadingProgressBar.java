/*
 * Custom progress bar for the small-video list button that draws its own rounded fill before the
 * base class draws. setProgress stores a value capped at 100, shows it as a whole percentage and
 * invalidates. On each draw, states 1 and 2 split the width at the percentage between the state
 * colour and a fixed translucent track. State 4 fills the whole shape with the downloading colour.
 * Every other state draws no fill and shows a drawable background instead.
 */
package com.vivo.video.sdk.download.view.progress.smallvideolist;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.sdk.download.R;
import com.vivo.video.sdk.download.view.progress.BaseLoadingProgressBar;

/**
 * 进度条
 */
public class SmallVideoListLoadingProgressBar extends BaseLoadingProgressBar {
    private RectF mBounds;
    /**
     * ARGB colour for the unfilled part; it is never reassigned in this class.
     */
    private int trackColor = 0x26ffffff;
    protected int cornerRadius;

    public SmallVideoListLoadingProgressBar(Context context) {
        super(context);
        init(context);
    }

    public SmallVideoListLoadingProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmallVideoListLoadingProgressBar(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.app_download_small_list_btn_corner);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forces a new rect on the next draw; drawProgress resizes it every frame anyway.
        mBounds = null;
        invalidate();
    }

    /**
     * 设置进度
     */
    public void setProgress(float value) {
        Logger.debug("SmallVideoListProgressBar", "==download_status======" + value);
        progress = value;
        // Only the upper bound is clamped. The cast truncates, so 99.6 shows as "99%".
        if (progress > 100.0F) {
            progress = 100.0F;
        }
        setText(((int) progress) + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawProgress(canvas);
        super.onDraw(canvas);
    }

    private void drawProgress(Canvas canvas) {
        Logger.debug("SmallVideoListProgressBar", "====mState====" + downloadState);
        canvas.setDrawFilter(
                new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        int width = getWidth();
        int heigth = getHeight();
        if (mBounds == null) {
            mBounds = new RectF(0f, 0f, width, heigth);
        } else {
            mBounds.set(0f, 0f, width, heigth);
        }
        canvas.save();
        if (1 == downloadState
                || 2 == downloadState) {
            paint.setStyle(Paint.Style.FILL);
            // Hard colour stop: at progress 25 on a 300 px bar, x from 0 to 75 gets the state
            // colour and the rest gets the track colour, because CLAMP extends each end colour.
            float position = progress / 100;
            LinearGradient shader = new LinearGradient(0, 0, width, 0, new int[] {getStateColor(downloadState), trackColor},
                    new float[] {position, position + 0.001f }, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            canvas.drawRoundRect(mBounds, cornerRadius, cornerRadius, paint);
        }
        if (4 == downloadState) {
            // The paint is shared across draws and may still hold the gradient from state 1 or 2;
            // clearing the shader lets the plain colour show.
            paint.setShader(null);
            paint.setColor(getBackgroundColor(downloadState));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(mBounds, cornerRadius, cornerRadius, paint);
        }

        // States that paint their own fill drop the background drawable, and all others show the
        // list background shape, so the view's look is settled on every draw from the current
        // state.
        if (isActiveState(downloadState)) {
            setBackground(null);
        } else {
            setBackgroundResource(R.drawable.downloader_small_video_list_bg_shape);
        }
        canvas.restore();
    }

    protected int getStateColor(int downloadState) {
        // State 2 gets the pause colour; state 1 and anything else get the downloading colour.
        int color = downloadingColor;
        if (downloadState == 1) {
            color = downloadingColor;
        } else if (downloadState == 2) {
            color = pauseColor;
        }
        return color;
    }

    public int getBackgroundColor(int downloadState) {
        // Only state 4 replaces the inherited backgroundColor, using the downloading colour
        // instead.
        int color = backgroundColor;
        switch (downloadState) {
            case 4:
                color = downloadingColor;
                break;
            default:
                break;
        }
        return color;
    }

    /**
     * 这些状态下由自身绘制，不使用背景图
     */
    private boolean isActiveState(int downloadStatus) {
        // These are exactly the states drawProgress fills itself: 1 and 2 with the gradient, 4
        // with a solid colour.
        return 4 == downloadStatus
                || 1 == downloadStatus
                || 2 == downloadStatus;
    }
}
