package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A bar as tall as the status bar (which covers the screen's cut-out), keeping content below it.
 */
public class EarStatusBarAdapterView extends StatusBarView {

    public EarStatusBarAdapterView(Context context) {
        super(context);
    }

    public EarStatusBarAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
