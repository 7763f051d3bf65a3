/*
 * A subclass of the video library's CircleImageView, built through its one- and two-argument
 * constructors, that stores two border colours and two border widths, each through its own setter.
 */
package com.vivo.browser.ui.widget;

public class NewCircleImageView extends com.vivo.video.baselibrary.ui.view.CircleImageView {
    public NewCircleImageView(android.content.Context context) {
        super(context);
    }

    public NewCircleImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each of the four border fields starts at 0 and holds exactly what its setter was given,
     * without any range check.
     */
    private int firstBorderColor;

    public void setFirstBorderColor(int firstBorderColor) {
        this.firstBorderColor = firstBorderColor;
    }

    private int secondBorderColor;

    public void setSecondBorderColor(int secondBorderColor) {
        this.secondBorderColor = secondBorderColor;
    }

    private int firstBorderWidth;

    public void setFirstBorderWidth(int firstBorderWidth) {
        this.firstBorderWidth = firstBorderWidth;
    }

    private int secondBorderWidth;

    public void setSecondBorderWidth(int secondBorderWidth) {
        this.secondBorderWidth = secondBorderWidth;
    }
}
