package com.vivo.content.common.picturemode.widget.roundedimageview;

public class RoundedImageView extends android.widget.ImageView {
    public RoundedImageView(android.content.Context context) {
        super(context);
    }

    public RoundedImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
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

    private int cornerRadiusDimen;

    public void setCornerRadiusDimen(int arg0) {
        this.cornerRadiusDimen = arg0;
    }

    public void a() {
    }
}
