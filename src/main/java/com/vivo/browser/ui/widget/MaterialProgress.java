package com.vivo.browser.ui.widget;

public class MaterialProgress extends android.view.View {
    public MaterialProgress(android.content.Context context) {
        super(context);
    }

    public MaterialProgress(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialProgress(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void reset() {
    }

    private java.util.ArrayList<java.lang.Integer> colors;

    public void setColors(java.util.ArrayList<java.lang.Integer> arg0) {
        this.colors = arg0;
    }
}
