package com.vivo.support.browser.ui.pulltorefresh;

public class LoadingLayout extends android.widget.FrameLayout {
    public LoadingLayout(android.content.Context context) {
        super(context);
    }

    public LoadingLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
