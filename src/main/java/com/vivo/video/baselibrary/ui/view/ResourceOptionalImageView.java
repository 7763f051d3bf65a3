/*
 * An ImageView that, when LinearButtonState reports linear buttons enabled, replaces the image
 * from src with the drawable in the src_replace attribute. The check runs once, in the
 * constructors that receive XML attributes.
 */
package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vivo.video.baselibrary.LinearButtonState;
import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.utils.DisplayUtils;

/**
 * 可按资源切换控件图标的ImageView
 */

public class ResourceOptionalImageView extends ImageView {

    /**
     * Field initializers run after the super constructor and before the constructor body, so this
     * value is ready when applyReplacement runs.
     */
    protected boolean srcReplaceEnabled = LinearButtonState.isLinearButtonEnabled();

    /**
     * Built from code alone, this constructor runs neither the ear status bar call nor the
     * replacement.
     */
    public ResourceOptionalImageView(Context context) {
        super(context);
    }

    public ResourceOptionalImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyReplacement(attrs);
    }

    public ResourceOptionalImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyReplacement(attrs);
    }

    private void applyReplacement(AttributeSet attrs){
        // Placed before the early returns so it runs even without attributes or with replacement
        // disabled.
        DisplayUtils.setEarStatusBar(this, 0);
        if (attrs == null) {
            return;
        }
        if (!srcReplaceEnabled) {
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.ResourceOptionalImageView);
        try {
            // If src_replace is not set this is null, and the image from src is kept.
            Drawable replacement = a.getDrawable(R.styleable.ResourceOptionalImageView_src_replace);
            if (replacement != null) {
                this.setImageDrawable(replacement);
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading the drawable
            // throws.
            a.recycle();
        }

    }
}
