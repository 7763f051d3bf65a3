/*
 * Scales each page of a pager by its distance from the centre, so the pages beside the current one
 * shrink down to a fixed floor.
 */
package com.vivo.video.online.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** A pager whose side pages show smaller, next to the centred one. */
public class CoverFlow extends ViewPager {
    private static final float MIN_SCALE = 0.85f;

    public CoverFlow(Context context) {
        this(context, null);
    }

    public CoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        setPageTransformer(false, (View page, float position) -> {
            // Scale falls linearly from 1 at position 0 to MIN_SCALE one page away and stays
            // there: at 0.5 it is 1 - 0.5 * 0.15 = 0.925, and at 2 the max keeps 0.85.
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
            page.setScaleX(scale);
            page.setScaleY(scale);
        });
    }
}
