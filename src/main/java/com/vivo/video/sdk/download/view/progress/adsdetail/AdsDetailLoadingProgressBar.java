/*
 * Ads-detail download button that draws its own progress and swaps its background according to
 * state. onDraw clips to a rounded rectangle, fills a left-aligned bar proportional to progress in
 * states 1 and 2, then lets the text draw on top. The same pass applies a stroke or solid
 * background only when the state differs from the one last applied. AdsDetailProgressBlock writes
 * the colors and stroke values into its fields after inflation.
 */
package com.vivo.video.sdk.download.view.progress.adsdetail;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.sdk.download.R;
import com.vivo.video.sdk.download.view.progress.BaseLoadingProgressBar;

public class AdsDetailLoadingProgressBar extends BaseLoadingProgressBar {
    private static final String TAG = "AdsDetailLoadingProgressBar";
    /**
     * 下载时btn框的颜色
     */
    protected int strokeColor;

    /**
     * 下载时btn框的宽度
     */
    protected int strokeWidth;

    /**
     * Solid fill for states other than 1, 2 and 4, paired with defaultTextColor.
     */
    protected int normalBackgroundColor;
    /**
     * Solid fill used for state 4.
     */
    protected int alternateBackgroundColor;
    /**
     * Text color for states 1, 2 and 4.
     */
    protected int activeTextColor;
    protected int defaultTextColor = Color.WHITE;

    protected int cornerRadius;// 圆角

    public AdsDetailLoadingProgressBar(Context context) {
        super(context);
        init(context);
    }

    public AdsDetailLoadingProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdsDetailLoadingProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // This radius is used both for the clip path and for every background drawable.
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.app_download_default_btn_corner);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dropping the cached rect makes the next draw rebuild it from the current size.
        bounds = null;
        invalidate();
    }

    /**
     * 实时获取进度并且更新详情页进度条
     */

    public void setProgress(float targetProgress) {
        Logger.log(TAG, "==download_status======" + targetProgress);
        progress = targetProgress;
        // Only values above 100 are clamped, so 130 becomes 100 and shows "100%". The text
        // truncates, so 42.7 shows "42%".
        if (progress > 100){
            progress = 100;
        }
        setText((int) progress + "%");
        invalidate();
    }


    private RectF bounds;

    @Override
    protected void onDraw(Canvas canvas) {
        // Progress is painted before the TextView draws, so the label stays above the fill and the
        // background, drawn earlier by View.draw, stays beneath it.
        drawProgress(canvas);
        super.onDraw(canvas);

    }

    /**
     * 绘制进度与按钮背景
     *
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        Logger.log(TAG, "====mState====" + downloadState);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        int width = getWidth();
        int height = getHeight();
        if (null == bounds) {
            bounds = new RectF(0, 0, width, height);
        } else {
            bounds.set(0, 0, width, height);
        }
        canvas.save();
        path.reset();
        path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CCW);
        // Clipping keeps the square-cornered fill inside the rounded button shape.
        canvas.clipPath(path);
        // 1 下载中，2 暂停
        if (1 == downloadState || 2 == downloadState) {
            paint.setColor(getProgressColor(downloadState));
            paint.setStyle(Paint.Style.FILL);
            // The fill width scales with progress: a 300 px wide view at progress 40 fills from 0
            // to 120 px.
            RectF rectF = new RectF(0, 0, width * progress / 100, height);
            canvas.drawRect(rectF, paint);
        }
        // The background is refreshed during drawing, so a status change takes effect on the
        // view's next draw.
        setBtnBackground(downloadState);
        canvas.restore();
    }

    private void setBtnBackground(int mState) {
        // Skipping an unchanged state avoids setting a new drawable on every frame.
        if (appliedStatus == mState) {
            return;
        }
        appliedStatus = mState;
        if (1 == mState || 2 == mState) {
            applyStrokeBackground();
            setTextColor(activeTextColor);
        } else if (4 == mState) {
            applySolidBackground(cornerRadius, alternateBackgroundColor);
            setTextColor(activeTextColor);
        } else {
            applySolidBackground(cornerRadius, normalBackgroundColor);
            setTextColor(defaultTextColor);
        }
    }

    protected int getProgressColor(int state) {
        // State 2 gets the pause color, and every other state gets the downloading color.
        return (state == 2) ? pauseColor : ((state == 1) ? downloadingColor : downloadingColor);
    }


    public void applyStrokeBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        // The transparent fill leaves only the outline, so the progress drawn in onDraw shows
        // inside it.
        gradientDrawable.setColor(Color.TRANSPARENT);
        setBackgroundDrawable(gradientDrawable);
    }

    public void applySolidBackground(int radius, @ColorInt int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(color);
        setBackgroundDrawable(gradientDrawable);
    }
}
