/*
 * An image view for video posters that keeps several flags about its pressed state and whether the
 * cover is shown. setPressedStatusEnable records both that a pressed setting was made and its
 * value, so an explicit false can be told apart from the default.
 */
package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CommonVideoPoster extends AppCompatImageView {
    /**
     * 记录View的Pressed状态
     */
    private boolean pressed = false;

    /**
     * View是否设置了pressed状态.
     */
    private boolean pressStatusSet = false;

    /**
     * pressed状态
     */
    private boolean pressedEnabled;

    private int state = 0;
    /**
     * 是否显示封面
     */
    private boolean showPoster = true;

    public CommonVideoPoster(Context context) {
        super(context);
    }

    public CommonVideoPoster(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonVideoPoster(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setPressedStatusEnable(boolean pressed) {
        // Set on every call, so after the first call pressedEnabled holds a chosen value and not
        // just the field default.
        pressStatusSet = true;
        pressedEnabled = pressed;
    }

    public void setShowPoster(boolean showPoster) {
        this.showPoster = showPoster;
    }

}
