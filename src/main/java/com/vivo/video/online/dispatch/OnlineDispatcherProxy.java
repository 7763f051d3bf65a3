/*
 * Process-wide OnlineDispatcher that forwards every call to a held delegate dispatcher. The
 * instance is created lazily with double-checked locking on the class, and the volatile field
 * makes the finished object visible to other threads. Each method checks the delegate and does
 * nothing when it is null, so callers can use the proxy without checking whether a real dispatcher
 * is present.
 */
package com.vivo.video.online.dispatch;

import android.app.Activity;
import android.content.Context;

/**
 * 分发的代理类
 */

public class OnlineDispatcherProxy implements OnlineDispatcher {
    private static volatile OnlineDispatcherProxy instance;

    public static OnlineDispatcherProxy getInstance() {
        if (instance == null) {
            synchronized (OnlineDispatcherProxy.class) {
                if (instance == null) {
                    instance = new OnlineDispatcherProxy();
                }
            }
        }
        return instance;
    }

    // 单例
    private OnlineDispatcherProxy() {
    }

    /**
     * Target of all forwarding; while it is null every call on the proxy is a no-op.
     */
    private OnlineDispatcher delegate;

    @Override
    public void release() {
        if (delegate != null) {
            delegate.release();
        }
    }

    @Override
    public void reportVideoEvent(final Activity activity, final long csi, final long vid, int reportType,
                                 long timestamp, int pullTimes) {
        if (delegate != null) {
            delegate.reportVideoEvent(activity, csi, vid, reportType, timestamp, pullTimes);
        }
    }

    @Override
    public void reportVideoDetail(Activity activity, String vid, long csi, String scene, String pcsid, String from, int clickTime, int pullTimes) {
        if(delegate != null) {
            delegate.reportVideoDetail(activity, vid, csi, scene, pcsid, from, clickTime, pullTimes);
        }
    }

    @Override
    public void handleEvent(Context ctx, EventPayload eventPayload) {
        if (delegate != null) {
            delegate.handleEvent(ctx, eventPayload);
        }
    }
}
