package com.vivo.video.baselibrary.ui.view;

import android.view.MotionEvent;

/**
 * 触摸事件拦截器
 */
public interface TouchInterceptor {

    /**
     * 处理onTouch事件的down事件
     */
    boolean onTouchDown(MotionEvent event);

    /**
     * 处理onTouch事件的move事件
     */
    boolean onTouchMove(MotionEvent event);

    /**
     * 处理onTouch事件的up事件
     */
    boolean onTouchUp(MotionEvent event);

    /**
     *处理onTouch事件的cancel事件
     */
    boolean onTouchCancel(MotionEvent event);

    /**
     * 处理滚动手势
     */
    boolean onFling(MotionEvent event);

    /**
     * 处理滚动touch
     */
    boolean onScrollTouch(MotionEvent event);
}
