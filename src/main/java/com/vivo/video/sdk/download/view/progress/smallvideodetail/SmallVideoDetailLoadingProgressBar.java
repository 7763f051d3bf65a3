/*
 * Custom progress bar for the detail download button that paints its own rounded fill beneath what
 * the base class draws. setProgress stores a value capped at 100, shows it as a whole-number
 * percentage and invalidates. Each onDraw then splits the width at that percentage between a state
 * colour and a track colour. States 1 and 2 draw a two-colour bar and drop the view's background
 * drawable. Any other state sets the track to the downloading colour and zeroes the stored
 * progress, so the whole bar is one colour.
 */
package com.vivo.video.sdk.download.view.progress.smallvideodetail;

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
import com.vivo.video.sdk.download.R;
import com.vivo.video.sdk.download.view.progress.BaseLoadingProgressBar;

public class SmallVideoDetailLoadingProgressBar extends BaseLoadingProgressBar {
    private RectF mBounds;
    /**
     * ARGB colour for the unfilled part in states 1 and 2; setBtnBackground reassigns it on every
     * draw.
     */
    private int trackColor = 0xB324262D;
    protected int cornerRadius;

    public SmallVideoDetailLoadingProgressBar(Context context) {
        super(context);
        init(context);
    }

    public SmallVideoDetailLoadingProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmallVideoDetailLoadingProgressBar(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.app_download_default_btn_corner);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dropping the cached rect makes the next draw create a fresh one; drawProgress also
        // resets it to the current size on every frame.
        mBounds = null;
        invalidate();
    }

    /**
     * 设置进度
     */
    public void setProgress(float value) {
        Logger.debug("SmallVideoDetailLoadingProgressBar", "==download_status======" + value);
        progress = value;
        // Only the upper bound is enforced, so a negative value is stored as is. The label
        // truncates toward zero, so 42.9 shows as "42%".
        if (progress > 100.0F) {
            progress = 100.0F;
        }
        setText(((int) progress) + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fill is painted first so that whatever the base class draws afterwards lands on top
        // of it.
        drawProgress(canvas);
        super.onDraw(canvas);
    }

    private void drawProgress(Canvas canvas) {
        Logger.debug("SmallVideoDetailLoadingProgressBar", "====mState====" + downloadState);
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
        //这里区分按钮状态设置  图片背景
        setBtnBackground(downloadState);
        paint.setStyle(Paint.Style.FILL);
        // Two stops 0.001 apart with CLAMP give a hard edge instead of a blend. For example, at
        // progress 40 on a 200 px wide bar, x from 0 to 80 gets the state colour and the rest gets
        // the track colour.
        float position = progress / 100;
        LinearGradient shader = new LinearGradient(0, 0, width, 0, new int[] {getStateColor(downloadState), trackColor},
                new float[] {position, position + 0.001f }, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawRoundRect(mBounds, cornerRadius, cornerRadius, paint);
        canvas.restore();
    }

    private void setBtnBackground(int downloadStatus) {
        if (1 != downloadStatus && 2 != downloadStatus) {
            trackColor = downloadingColor;
            // Zeroing progress means a later return to state 1 or 2 starts drawing from 0 until
            // setProgress is called again.
            progress = 0;
        } else {
            trackColor = Color.parseColor("#B324262D");
            setBackground(null);
        }
    }

    protected int getStateColor(int downloadState) {
        // State 1 and every unlisted state use the downloading colour; only state 2 uses the pause
        // colour.
        int color = downloadingColor;
        if (downloadState == 1) {
            color = downloadingColor;
        } else if (downloadState == 2) {
            color = pauseColor;
        }
        return color;
    }
}
