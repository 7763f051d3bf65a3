package com.vivo.video.baselibrary.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The web page loading bar in the UGC app's style; it hides when the page has loaded.
 */
public class UgcWebProgressBar extends ProgressBar {

    public UgcWebProgressBar(Context context) {
        this(context, null);
    }

    public UgcWebProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        setVisibility(progress >= getMax() ? View.GONE : View.VISIBLE);
    }
}
