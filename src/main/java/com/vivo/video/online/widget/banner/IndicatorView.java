/*
 * A LinearLayout subtype whose only constructor is protected.
 */
package com.vivo.video.online.widget.banner;

import android.widget.LinearLayout;

public class IndicatorView extends LinearLayout {

    protected IndicatorView() {
        super(null);
    }
}
