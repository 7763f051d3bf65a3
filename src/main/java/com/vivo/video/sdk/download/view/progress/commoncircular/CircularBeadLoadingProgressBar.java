/*
 * Draws a download button as a clipped rounded fill: one base colour for the whole shape, plus a
 * progress bar from the left in states 1 and 2. setProgress clamps the value, writes it as the
 * label and redraws, and onDraw skips the custom fill while the inherited locked flag is set. The
 * outline drawable supplied by CircularBeadBlock is attached as the background in every state
 * except 4, which shows a solid downloading-colour fill instead.
 */
package com.vivo.video.sdk.download.view.progress.commoncircular;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.sdk.download.view.progress.BaseLoadingProgressBar;

public class CircularBeadLoadingProgressBar extends BaseLoadingProgressBar {
    /**
     * Outline drawable created by CircularBeadBlock; it is kept here so drawProgress can remove
     * and restore it.
     */
    protected GradientDrawable background;
    protected int strokeColor;

    private RectF bounds;

    public CircularBeadLoadingProgressBar(Context context) {
        super(context);
        init(context);
    }

    public CircularBeadLoadingProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircularBeadLoadingProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        Logger.info("CircularBeadLoadingProgressBar", "==download_status======" + progress);
        this.progress = progress;
        if (this.progress > 100) {
            this.progress = 100;
        }
        setText((int) this.progress + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //画进度动画
        if (!locked) {
            // While locked is set, only the superclass drawing runs.
            drawProgress(canvas);
        }
        super.onDraw(canvas);
    }

    private void drawProgress(Canvas canvas) {
        Logger.info("CircularBeadLoadingProgressBar", "====mState====" + downloadState);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        int width = getWidth();
        int height = getHeight();

        if (bounds == null) {
            bounds = new RectF(0, 0, width, height);
        } else {
            bounds.set(0, 0, width, height);
        }

        canvas.save();

        path.reset();
        // frameColor holds the corner radius set by CircularBeadBlock; clipping to this rounded
        // path keeps the square progress rectangle below inside the corners.
        path.addRoundRect(bounds, frameColor, frameColor, Path.Direction.CCW);
        canvas.clipPath(path);
        paint.setColor(getColorForState(downloadState));
        // draw  background
        paint.setStyle(Paint.Style.FILL);

        // draw  background
        // 绘制圆角矩形
        canvas.drawRoundRect(bounds, frameColor, frameColor, paint);

        // Progress width scales linearly: width 200 and progress 30 fill 60 px, in
        // downloadingColor for state 1 and pauseColor for state 2.
        if (1 == downloadState || 2 == downloadState) {
            paint.setColor(getStateColor(downloadState));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(new RectF(0, 0, width * progress / 100, height), paint);
        }

        if (shouldShowBackground(downloadState)) {
            setBackground(background);
        } else {
            setBackground(null);
        }
        canvas.restore();
    }

    protected int getStateColor(int downloadState) {
        // Only states 1 and 2 reach this from drawProgress; any other value falls back to
        // downloadingColor.
        if (downloadState == 1) {
            return downloadingColor;
        } else if (downloadState == 2) {
            return pauseColor;
        } else {
            return downloadingColor;
        }
    }

    public int getColorForState(int downloadStatus) {
        int colorID;

        // State 4 fills with downloadingColor, matching the removal of the outline in that state;
        // every other state uses the inherited backgroundColor.
        switch (downloadStatus) {
            case 4:
                colorID = downloadingColor;
                break;
            default:
                colorID = backgroundColor;
                break;
        }
        return colorID;
    }

    private boolean shouldShowBackground(int downloadStatus) {
        return 4 != downloadStatus;
    }
}
