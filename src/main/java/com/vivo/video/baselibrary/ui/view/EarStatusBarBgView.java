package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The background drawn behind the status bar (over the screen's cut-out).
 */
public class EarStatusBarBgView extends StatusBarView {

    public EarStatusBarBgView(Context context) {
        super(context);
    }

    public EarStatusBarBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
