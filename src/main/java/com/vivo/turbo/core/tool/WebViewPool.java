/*
 * Keeps at most one WebView created ahead of time while the thread is idle, and hands it to the
 * first obtain caller. The preheated view wraps the application context in a
 * MutableContextWrapper, so obtain can switch its base context to the caller's Activity. obtain
 * falls back to a fresh view when turbo or WebView preparation is off, or when no view is waiting.
 * release destroys a preheated view that was never handed out. The field has no locking, and the
 * idle handler runs on the looper of the thread that called preheat.
 */
package com.vivo.turbo.core.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;
import android.webkit.WebView;

import com.vivo.turbo.core.WebTurboConfiguration;
import com.vivo.turbo.utils.TurboLogger;
import com.vivo.turbo.sp.WebTurboConfigFastStore;

public class WebViewPool {

    /**
     * The static instance can hold a WebView, which in turn holds a Context.
     */
    @SuppressLint("StaticFieldLeak")
    private static WebViewPool instance;

    private WebViewPool() {
    }

    private WebView preheatedView;

    {
        preheatedView = null;
    }

    public static synchronized WebViewPool getInstance() {
        if (instance == null) {
            instance = new WebViewPool();
        }
        return instance;
    }

    public void preheat() {
        if (!WebTurboConfigFastStore.getInstance().isTurboEnabled()) {
            return;
        }
        if (!WebTurboConfigFastStore.getInstance().isWebViewPrepare()) {
            return;
        }
        // Looper.myQueue requires the calling thread to have a Looper; creation waits until that
        // queue is idle, so it does not delay pending messages.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // Checked when the handler runs, so several preheat calls made before the queue is
                // idle still create only one view.
                if (preheatedView == null) {
                    preheatedView = createPreheatedView(WebTurboConfiguration.getInstance().application);
                    if (WebTurboConfiguration.getInstance().debugEnabled) {
                        TurboLogger.log("WebTurboViewPool", "预热WebView");
                    }
                } else {
                    if (WebTurboConfiguration.getInstance().debugEnabled) {
                        TurboLogger.warn("WebTurboViewPool", "预热WebView已存在 无需重复进行");
                    }
                }
                // Returning false removes the idle handler after this single run.
                return false;
            }
        });
    }

    public WebView obtain(Context activityContext) {
        if (!WebTurboConfigFastStore.getInstance().isTurboEnabled()) {
            return createView(activityContext);
        }
        if (!WebTurboConfigFastStore.getInstance().isWebViewPrepare()) {
            return createView(activityContext);
        }
        if (preheatedView != null) {
            WebView view = preheatedView;
            // Clearing the field passes ownership to the caller, so the view is never handed out
            // twice or destroyed by release.
            preheatedView = null;
            // The cast relies on the view's context being the wrapper it was created with in
            // createPreheatedView.
            MutableContextWrapper contextWrapper = (MutableContextWrapper) view.getContext();
            contextWrapper.setBaseContext(activityContext);
            if (WebTurboConfiguration.getInstance().debugEnabled) {
                TurboLogger.log("WebTurboViewPool", "使用已预热的webview");
            }
            return view;
        } else {
            if (WebTurboConfiguration.getInstance().debugEnabled) {
                TurboLogger.log("WebTurboViewPool", "没有已经预热的webview供使用，使用新创建的webview");
            }
            return createView(activityContext);
        }

    }

    /**
     * Only an unused preheated view is destroyed; views returned by obtain belong to their
     * callers.
     */
    public void release() {
        if (preheatedView != null) {
            preheatedView.destroy();
            preheatedView = null;
            if (WebTurboConfiguration.getInstance().debugEnabled) {
                TurboLogger.log("WebTurboViewPool", "释放预热的webview");
            }
        }
    }

    private WebView createPreheatedView(Context context) {
        // The wrapper is what later allows obtain to swap the application context for the Activity
        // context.
        MutableContextWrapper contextWrapper = new MutableContextWrapper(context);
        WebView view;
        if (WebTurboConfiguration.getInstance().resourceFactory != null) {
            view = WebTurboConfiguration.getInstance().resourceFactory.createWebView(contextWrapper);
        } else {
            view = new WebView(contextWrapper);
        }
        return view;
    }

    /**
     * No wrapper is used here, because these views are created directly for their final context.
     */
    private WebView createView(Context context) {
        WebView view;
        if (WebTurboConfiguration.getInstance().resourceFactory != null) {
            view = WebTurboConfiguration.getInstance().resourceFactory.createWebView(context);
        } else {
            view = new WebView(context);
        }
        return view;
    }

}
