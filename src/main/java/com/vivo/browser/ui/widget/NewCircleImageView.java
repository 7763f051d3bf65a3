package com.vivo.browser.ui.widget;

public class NewCircleImageView extends android.widget.ImageView {
    public NewCircleImageView(android.content.Context context) {
        super(context);
    }

    public NewCircleImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public NewCircleImageView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
