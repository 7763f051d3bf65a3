package com.vivo.browser.ui.widget;

public class NewCircleImageView extends com.vivo.video.baselibrary.ui.view.CircleImageView {
    public NewCircleImageView(android.content.Context context) {
        super(context);
    }

    public NewCircleImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    private int firstBorderColor;

    public void setFirstBorderColor(int arg0) {
        this.firstBorderColor = arg0;
    }

    private int secondBorderColor;

    public void setSecondBorderColor(int arg0) {
        this.secondBorderColor = arg0;
    }

    private int firstBorderWidth;

    public void setFirstBorderWidth(int arg0) {
        this.firstBorderWidth = arg0;
    }

    private int secondBorderWidth;

    public void setSecondBorderWidth(int arg0) {
        this.secondBorderWidth = arg0;
    }
}
