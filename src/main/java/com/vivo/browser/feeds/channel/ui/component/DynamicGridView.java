package com.vivo.browser.feeds.channel.ui.component;

public class DynamicGridView extends android.widget.GridView {
    public DynamicGridView(android.content.Context context) {
        super(context);
    }

    public DynamicGridView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
