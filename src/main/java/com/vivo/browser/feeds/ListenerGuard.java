/*
 * Its single check accepts any listener, null included, by always returning true.
 */
package com.vivo.browser.feeds;

public abstract class ListenerGuard {
    public static boolean canHandleListener(ICallHomePresenterListener listener){
        return true;
    }
}
