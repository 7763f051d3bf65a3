/*
 * A detail-page player control view that keeps its parent's layout setup but switches off
 * previous/next navigation. Both switch buttons are returned as null and reported as disabled, and
 * the short-video display flag is reported as false. It adds no state of its own; it only changes
 * the answers of these overridden hooks.
 */
package com.vivo.video.online.shortvideo.player.operate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vivo.video.online.shortvideo.player.detail.ShortVideoDetailControlView;

public class ShortVideoDetailOperateControlView extends ShortVideoDetailControlView {

    public ShortVideoDetailOperateControlView(@NonNull Context context) {
        super(context);
    }

    public ShortVideoDetailOperateControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSetupLayout() {
        super.onSetupLayout();
    }

    @Override
    protected ImageView getNextBtn() {
        // 去掉切换按钮（上一条，下一条）
        return null;
    }

    @Override
    protected ImageView getPrevBtn() {
        // 去掉切换按钮（上一条，下一条）
        return null;
    }

    @Override
    protected boolean isShortVideoDisplay() {
        return false;
    }

    @Override
    protected boolean isPrevButtonEnabled(){
        // Kept false together with the null buttons, so the previous and next controls are both
        // absent and disabled.
        return false;
    }

    @Override
    protected boolean isNextButtonEnabled(){
        return false;
    }



}
