/*
 * Base text button for download progress that stores a numeric download state, a progress value
 * and per-state colors in protected or public fields that subclasses read when drawing. The base
 * itself resets progress, fades a rounded background in, and cancels that fade on detach.
 * Subclasses such as the ads-detail bar override init and onDraw, and each constructor calls init
 * after storing context.
 */
package com.vivo.video.sdk.download.view.progress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.sdk.download.R;

public class BaseLoadingProgressBar extends AppCompatTextView {
    protected int backgroundColor = Color.TRANSPARENT;
    protected int downloadState = 0;
    protected float progress = 0;
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Path path = new Path();
    protected Context context;
    protected boolean locked;

    /**
     * -1 matches no status, so a subclass that caches the applied status sets its background on
     * the first draw.
     */
    protected int appliedStatus = -1;

    public int downloadingColor;
    public int pauseColor;
    public int frameColor;

    private ObjectAnimator alphaAnimator;

    public BaseLoadingProgressBar(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public BaseLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public BaseLoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    /**
     * Only 0, 1, 2, 4, 5, 6, 7 and 8 are stored, and any other value leaves the previous state in
     * place. Status 0 also zeroes progress and invalidates the view.
     */
    public void setDownloadStatus(int status) {
        if (0 == status) {
            downloadState = 0;
            reset();
        } else if (1 == status) {
            downloadState = 1;
        } else if (5 == status) {
            downloadState = 5;
        } else if (7 == status) {
            downloadState = 7;
        } else if (2 == status) {
            downloadState = 2;
        } else if (4 == status) {
            downloadState = 4;
        } else if (8 == status) {
            downloadState = 8;
        } else if (6 == status) {
            downloadState = 6;
        }
    }

    protected void init(Context context) {
        paint.setAntiAlias(true);
        // The software layer means subclass drawing, including clipPath calls, runs on a software
        // canvas for this view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setFocusableInTouchMode(true);
    }

    public void reset() {
        resetProgress();
    }

    public void resetProgress() {
        progress = 0;
        invalidate();
    }

    public String getDownloadInitStr() {
        return ResourceUtils.getString(R.string.download_install_now);
    }

    public void setStateColor(boolean locked, int color) {
        this.locked = locked;
        setTextColor(color);
    }


    /**
     * The guard reads the current locked field before setStateColor overwrites it. Once a call
     * passes isClickLocked true, later calls return early until setStateColor unlocks it. The
     * waiting check compares against the localized download_waiting string.
     */
    public void showAnimatedBackground(boolean isClickLocked, int textColor, int backgourndcolor, float radius) {
        if (downloadState != 0 || locked == true
                || TextUtils.equals(getText(), ResourceUtils.getString(R.string.download_waiting))) {
            return;
        }
        setStateColor(isClickLocked, textColor);
        setBackground(null);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(backgourndcolor);
        setBackgroundDrawable(gradientDrawable);

        /**普通按钮淡入动画**/
        if (null == alphaAnimator) {
            alphaAnimator = ObjectAnimator.ofFloat(BaseLoadingProgressBar.this, "alpha", 0.05f, 0.1f, 1f);
        }
        alphaAnimator.setDuration(300);
        alphaAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a running fade so it does not keep animating a detached view.
        if (null == alphaAnimator) {
            return;
        }
        alphaAnimator.cancel();
    }

}
