/*
 * Scales the drawable from its top-left corner so it covers the whole view, cropping whatever
 * overflows on the right or bottom. setFrame builds the scale matrix each time the frame is
 * assigned, from the measured size and the drawable's intrinsic size.
 */
package com.vivo.news.base.ui.uikit;

import android.content.Context;
import android.graphics.Matrix;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TopCropImageView extends ImageView {

    public TopCropImageView(Context context) {
        super(context);
    }

    public TopCropImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopCropImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        if (getDrawable() == null) {
            return super.setFrame(l, t, r, b);
        }

        float drawableWidth = getDrawable().getIntrinsicWidth();
        float drawableHeight = getDrawable().getIntrinsicHeight();

        // Drawables without an intrinsic size, such as plain colors, keep the default framing.
        if (drawableHeight <= 0 || drawableWidth <= 0) {
            return super.setFrame(l, t, r, b);
        }

        // 以左上角为原点等比缩放，铺满宽高
        Matrix matrix = getImageMatrix();
        float scaleWidth = getMeasuredWidth() / drawableWidth;
        float scaleHeight = getMeasuredHeight() / drawableHeight;
        // The larger ratio makes the image cover both sides: a 1080x600 view with a 540x400 image
        // gives 2 and 1.5, so scale 2 yields 1080x800 and the bottom 200 px fall outside.
        float scale = Math.max(scaleWidth, scaleHeight);

        matrix.setScale(scale, scale, 0, 0);
        setImageMatrix(matrix);
        return super.setFrame(l, t, r, b);
    }
}
