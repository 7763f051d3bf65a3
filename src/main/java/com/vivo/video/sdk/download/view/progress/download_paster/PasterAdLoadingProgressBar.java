/*
 * Draws the paster-ad download button as a rounded bar whose left part fills in proportion to
 * progress while the state is downloading or paused, with the percentage as its text. setProgress
 * stores and clamps the value, updates the text and asks for a redraw. onDraw then paints the fill
 * beneath the text drawn by the superclass and picks the background shape from the current
 * download state. Colors and the state live in BaseLoadingProgressBar fields that
 * DownloadPasterBlock sets.
 */
package com.vivo.video.sdk.download.view.progress.download_paster;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.sdk.download.R;
import com.vivo.video.sdk.download.view.progress.BaseLoadingProgressBar;

public class PasterAdLoadingProgressBar extends BaseLoadingProgressBar {

    private static final String TAG = "PasterAdLoadingProgressBar";

    protected int cornerRadius;

    private RectF mBounds;

    public PasterAdLoadingProgressBar(Context context) {
        super(context);
        init(context);
    }

    public PasterAdLoadingProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PasterAdLoadingProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Corner radius in pixels, used for the clip path in drawProgress.
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.downloader_paster_shape_redius);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dropping the cached bounds makes the next draw rebuild them for the new size.
        mBounds = null;
        invalidate();
    }

    public void setProgress(float progress) {
        Logger.i(TAG, "==download_status======" + progress);
        this.progress = progress;
        // Only the upper bound is enforced, so values below 0 are kept. The text truncates: 57.9
        // shows as "57%".
        if (this.progress > 100) {
            this.progress = 100;
        }
        setText(((int) this.progress) + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fill is skipped while locked, but the text is still drawn. super.onDraw runs after
        // the fill so the text stays on top.
        if (!locked) {
            drawProgress(canvas);
        }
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
        path.reset();

        path.addRoundRect(mBounds, cornerRadius, cornerRadius, Path.Direction.CCW);
        // Clipping to the rounded rectangle keeps the square fill inside the button's corners.
        canvas.clipPath(path);

        if (1 == downloadState || 2 == downloadState) {
            paint.setColor(getStateColor(downloadState));
            paint.setStyle(Paint.Style.FILL);
            // The fill width is progress percent of the view width: progress 40 on a 300 px bar
            // fills 0 to 120 px.
            canvas.drawRect(new RectF(0, 0, progress * width / 100, height), paint);
        }
        // isRedState is true for every state except 4, so every other state gets the gray shape
        // and state 4 the red one.
        if (isRedState(downloadState)) {
            setBackgroundResource(R.drawable.downloader_paster_gray_round_shape);
        } else {
            setBackgroundResource(R.drawable.downloader_paster_red_round_shape);
        }

        canvas.restore();
    }

    /**
     * State 2 uses the pause color; state 1 and every other state use the downloading color.
     */
    protected int getStateColor(int state) {
        if (state == 1) {
            return downloadingColor;
        } else if (state == 2) {
            return pauseColor;
        }
        return downloadingColor;
    }

    private boolean isRedState(int state) {
        return (4 != state);
    }
}
