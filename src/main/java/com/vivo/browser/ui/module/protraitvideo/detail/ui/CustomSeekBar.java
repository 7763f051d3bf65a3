/*
 * A SeekBar that passes each of the three standard view constructors straight to the platform
 * class and adds one boolean flag, set through setCustomSeekBar.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

public class CustomSeekBar extends android.widget.SeekBar {
    public CustomSeekBar(android.content.Context context) {
        super(context);
    }

    public CustomSeekBar(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekBar(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Holds the last value given to setCustomSeekBar, and is false until that is first called.
     */
    private boolean customSeekBar;

    public void setCustomSeekBar(boolean customSeekBar) {
        this.customSeekBar = customSeekBar;
    }
}
