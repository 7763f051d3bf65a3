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
    private int borderColor;

    public void setBorderColor(int arg0) {
        this.borderColor = arg0;
    }

    private int borderWidth;

    public void setBorderWidth(int arg0) {
        this.borderWidth = arg0;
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

    private int circleBackgroundColor;

    public void setCircleBackgroundColor(int arg0) {
        this.circleBackgroundColor = arg0;
    }
}
