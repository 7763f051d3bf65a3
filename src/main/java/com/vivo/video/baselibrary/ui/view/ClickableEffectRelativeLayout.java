/*
 * A RelativeLayout that records in defaultBackground the background it has once construction is
 * done, including any set through XML attributes.
 */
package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ClickableEffectRelativeLayout extends RelativeLayout {
    private Drawable defaultBackground;

    public ClickableEffectRelativeLayout(Context context) {
        this(context, null);
    }

    public ClickableEffectRelativeLayout(Context context, AttributeSet attrs) {
        // The two-argument path passes -1 as the default style rather than 0.
        this(context, attrs, -1);
    }

    public ClickableEffectRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        defaultBackground = getBackground();
    }
}
