/*
 * Draws the short-video overlay download button as one rounded rectangle. Its paint is a two-color
 * linear gradient with a hard stop at the progress position: the state color on the left, the end
 * color on the right. setProgress clamps and stores the percentage, shows it as text and asks for
 * a redraw. Each draw first lets the current download state pick the end color, and possibly reset
 * progress, before the gradient is built. ShortVideoOverlayBlock sets colors and the corner
 * radius; the download state comes through setDownloadStatus.
 */
package com.vivo.video.sdk.download.view.progress.shortvideooverlay;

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
import com.vivo.video.sdk.download.view.progress.BaseLoadingProgressBar;

public class ShortVideoOverlayLoadingProgressBar extends BaseLoadingProgressBar {

    private static final String TAG = "ShortVideoOverlayLoadingProgressBar";

    protected int cornerRadius;
    private RectF mBounds;
    /**
     * The color to the right of the progress stop; setBtnBackground overwrites it on every draw.
     */
    private int  gradientEndColor = 0x26FFFFFF;
    public ShortVideoOverlayLoadingProgressBar(Context context) {
        super(context);
        init(context);
    }

    public ShortVideoOverlayLoadingProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShortVideoOverlayLoadingProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The cached bounds are rebuilt on the next draw.
        mBounds = null;
        invalidate();
    }

    public void setProgress(float progress) {
        Logger.i(TAG, "==download_status======" + progress);
        this.progress = progress;
        // Clamped only above 100; the text shows the truncated integer.
        if (this.progress > 100) {
            this.progress = 100;
        }
        setText(((int) this.progress) + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fill is drawn first so the superclass text lands on top.
        drawProgress(canvas);
        super.onDraw(canvas);
    }

    private void drawProgress(Canvas canvas) {
        Logger.i(TAG, "====mState====" + downloadState);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        final int width = getWidth();
        final int height = getHeight();
        if (mBounds == null) {
            mBounds = new RectF(0, 0, width, height);
        } else {
            mBounds.set(0, 0, width, height);
        }
        canvas.save();
        setBtnBackground(downloadState);
        paint.setStyle(Paint.Style.FILL);

        // Hard color stop at the progress position
        float p = progress / 100;
        // Stops at p and p + 0.001 with CLAMP give a sharp edge: at progress 30 on a 200 px bar
        // the state color covers 0 to 60 px and the end color the rest.
        LinearGradient mLinearGradient = new LinearGradient(0, 0, width, 0,
                new int[]{getStateColor(downloadState), gradientEndColor}, new float[]{p, p + 0.001f},
                Shader.TileMode.CLAMP);
        paint.setShader(mLinearGradient);
        canvas.drawRoundRect(mBounds, cornerRadius, cornerRadius, paint);

        canvas.restore();
    }

    private void setBtnBackground(int mDownloadStatus) {
        // Downloading or paused: a translucent end color is set and the view background is
        // removed, so only the gradient shows.
        if (1 == mDownloadStatus || 2 == mDownloadStatus) {
            gradientEndColor = Color.parseColor("#26ffffff");
            setBackground(null);
        } else {
            // Any other state: both gradient colors become the downloading color, since
            // getStateColor also returns it, and progress is set to 0. The button becomes one
            // solid color until a later setProgress stores a new value.
            gradientEndColor = downloadingColor;
            progress = 0;
        }
    }

    /**
     * State 2 uses the pause color; every other state uses the downloading color.
     */
    protected int getStateColor(int state) {
        if (state == 1) {
            return downloadingColor;
        } else if (state == 2) {
            return pauseColor;
        }
        return downloadingColor;
    }

}
