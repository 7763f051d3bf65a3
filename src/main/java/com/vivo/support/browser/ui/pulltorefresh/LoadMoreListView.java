package com.vivo.support.browser.ui.pulltorefresh;

public class LoadMoreListView extends android.widget.ListView {
    public LoadMoreListView(android.content.Context context) {
        super(context);
    }

    public LoadMoreListView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreListView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
