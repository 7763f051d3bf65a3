/*
 * Image view used as a tappable icon, with the theme's borderless selectable background.
 */
package com.vivo.news.detailpage.comment.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * Icon button of the comment bar that shows the platform's borderless ripple when pressed.
 */
public class MaterialRippleLayout extends ImageView {

    public MaterialRippleLayout(Context context) {
        this(context, null);
    }

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue value = new TypedValue();
        // Passing true resolves references, so resourceId is the final drawable; a theme without
        // the attribute leaves the view with no background.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true)) {
            setBackgroundResource(value.resourceId);
        }
        // Clickable so it takes presses, and the ripple shows, even when no click listener is set.
        setClickable(true);
    }
}
