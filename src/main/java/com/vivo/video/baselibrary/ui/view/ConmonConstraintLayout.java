/*
 * A ConstraintLayout that passes its visibility changes to one optional listener. Each
 * onVisibilityChanged call is logged and then forwarded with the view that changed and its new
 * visibility. Only one listener is held; setting a new one replaces the old, and null stops
 * forwarding.
 */
package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.video.baselibrary.utils.DebugLog;

/**
 * ConstraintLayout可以观察其Visibility变化
 */
public class ConmonConstraintLayout extends ConstraintLayout {
    private VisibilityChangedListener visibilityChangedListener;

    public ConmonConstraintLayout(Context context) {
        this(context, null);
    }

    public ConmonConstraintLayout(Context context, AttributeSet attrs) {
        // The two-argument constructor passes 0 as the default style.
        this(context, attrs, 0);
    }

    public ConmonConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // super is called before the log and the listener, so the framework has handled the change
        // before outside code sees it.
        super.onVisibilityChanged(changedView, visibility);
        DebugLog.logInfo("VisiableConstraintLayou", "onVisibilityChanged changedView:" + changedView + ", visibility" + visibility);
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onChildVisibilityChanged(changedView, visibility);
        }
    }

    public VisibilityChangedListener getOnVisibilityChangedListener() {
        return visibilityChangedListener;
    }

    public void setOnVisibilityChangedListener(VisibilityChangedListener listener) {
        this.visibilityChangedListener = listener;
    }

    public interface VisibilityChangedListener {
        /**
         * 当本View或其祖先View的visibility变化时候被调用
         *
         * @param changedView 改变了visibility的视图
         * @param visibility  visibility的新值
         */
        void onChildVisibilityChanged(@NonNull View changedView, int visibility);
    }
}
