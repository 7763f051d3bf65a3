/*
 * Static notify helpers that take a ViewActionListener and a view; every body is empty, so calling
 * them has no effect.
 */
package vivo.comment.widget;

import android.view.View;

/**
 * 视图事件分发器
 */
public abstract class ViewActionDispatcher {
    public static void notifyShow(ViewActionListener listener, View view) {
    }

    public static void notifyHide(ViewActionListener listener, View view) {
    }

    public static void notifyClick(ViewActionListener listener, View view) {
    }

    public static void notifyDismiss(ViewActionListener listener, View view) {
    }
}
