/*
 * Callback receiving PullDownView's new (l, t) and old (oldl, oldt) scroll offsets.
 */
package com.vivo.video.baselibrary.ui.view.refresh;

public interface ScrollChangeListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
