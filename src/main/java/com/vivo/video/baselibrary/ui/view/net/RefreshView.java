/*
 * Loading view that shows a spinning MaterialProgressDrawable in an ImageView. The constructor
 * builds and styles the drawable. onVisibilityChanged starts it while this view is visible, and
 * onVisibilityChanged and onDetachedFromWindow stop it.
 */
package com.vivo.video.baselibrary.ui.view.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.ui.view.refresh.MaterialProgressDrawable;
import com.vivo.video.baselibrary.utils.ResourceUtils;

public class RefreshView extends LinearLayout {

    private ImageView refreshImage;
    private MaterialProgressDrawable progressDrawable;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.online_lib_refresh_page, this);

        // Passed as both width and height to setSizeParameters, so the spinner is square.
        int radius = ResourceUtils.getDimensionOffset(R.dimen.refresh_radius);


        refreshImage = (ImageView) findViewById(R.id.refresh);
        progressDrawable = new MaterialProgressDrawable(getContext(), this);
        progressDrawable.setColorSchemeColors(new int[]{ResourceUtils.getColor(R.color.lib_theme_color)});

        progressDrawable.setSizeParameters(radius, radius, 11.5d, 3.0d, 12.0f, 6.0f);

        // Bounds are set to the intrinsic size. setCallback(this) lets the drawable's
        // invalidations redraw this view while it animates.
        progressDrawable.setBounds(0, 0, progressDrawable.getIntrinsicWidth(),
                progressDrawable.getIntrinsicHeight());
        progressDrawable.setCallback(this);

        progressDrawable.setArrowScale(.8f);
        progressDrawable.setAlpha(255); // 100% visible
        // Arc trimmed from 0 to 0.8 with the arrow hidden, giving a plain open spinner.
        progressDrawable.setStartEndTrim(0f, .80f);
        progressDrawable.showArrow(false);
        refreshImage.setImageDrawable(progressDrawable);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The field is assigned inside the constructor, so this guards against calls that arrive
        // before then.
        if (progressDrawable == null) {
            return;
        }

        // Tests this view's own visibility rather than the visibility argument, so hiding only an
        // ancestor doesn't stop the spinner.
        if (getVisibility() == VISIBLE) {
            if (!progressDrawable.isAnimating()) {
                progressDrawable.start();
            }
        } else {
            if (progressDrawable.isAnimating()) {
                progressDrawable.stop();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (progressDrawable == null) {
            return;
        }

        // Stops the animation once the view leaves the window, so it doesn't keep running.
        if (progressDrawable.isAnimating()) {
            progressDrawable.stop();
        }
    }
}
