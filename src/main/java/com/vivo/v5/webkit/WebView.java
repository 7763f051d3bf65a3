/*
 * Wraps an IWebView obtained through V5ProviderBridge in a FrameLayout and forwards nearly every
 * public call to a WebViewProxy. Once destroy() has cleared that proxy, these calls return a
 * neutral default: false, 0, null or an empty string. The constructor builds the IWebView, the
 * proxy and an immersive panel, and stacks the panel behind the IWebView's own view. It also
 * registers a CompatInterceptor, so callbacks routed back from the proxy reach the overridable
 * *Compat hooks, which by default pass them to the IWebView's super-caller. A shared DragHelper,
 * driven by onInterceptTouchEvent, onTouchEvent and computeScroll, lets the user pull the inner
 * view down to reveal the panel when the brands panel is enabled. Small nested types wrap hit-test
 * results and transports passed to and from the IWebView.
 */
package com.vivo.v5.webkit;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;

import com.vivo.v5.drag.DragHelper;
import com.vivo.v5.drag.ViewOffsets;
import com.vivo.v5.common.controls.V5Controls;
import com.vivo.v5.common.proxy.CoreInvocationHandler;
import com.vivo.v5.common.reflect.ReflectClass;
import com.vivo.v5.compat.IView;
import com.vivo.v5.compat.IWebViewUser;
import com.vivo.v5.compat.Interceptor;
import com.vivo.v5.compat.WebViewProxy;
import com.vivo.v5.compat.extension.IExtensionUser;
import com.vivo.v5.extension.immersive.ImmersiveBrandsPanel;
import com.vivo.v5.extension.immersive.ImmersivePanel;
import com.vivo.v5.interfaces.IWebView;
import vivo.log.SystemLog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Map;

@Keep
public class WebView extends FrameLayout {
    public static final int PAUSED_BY_NAVIGATION = 1;
    public static final int PAUSED_BY_OTHER_REASONS = 0;
    public static final int PAUSED_BY_PAGE_CHANGE = 2;
    public static final int PAUSED_BY_SCREENSHOT = 6;
    public static final int PAUSED_BY_SETTING = 3;
    public static final int PAUSED_BY_SWITCHING_BACKGROUND = 5;
    public static final int PAUSED_BY_LOCKING_SCREEN = 4;
    public static final String SCHEME_GEO = "geo:0,0?q=";
    public static final String SCHEME_MAILTO = "mailto:";
    public static final String SCHEME_TEL = "tel:";
    /**
     * Object built by generateWebView. destroy() sets it to null, and a null value here or in
     * mWebViewProxy makes isDestroyed() return true.
     */
    private IWebView mWebView;
    /**
     * Target of most public calls. Every forwarding method checks it for null, so calls made after
     * destroy() fall back to defaults instead of throwing.
     */
    private WebViewProxy mWebViewProxy;
    /**
     * Registered with the proxy as its interceptor. destroy() sets it to null, which both blocks a
     * second destroy() and stops the *Compat hooks from forwarding to the super-caller.
     */
    private CompatInterceptor adapter = new CompatInterceptor();
    /**
     * Panel kept at child index 0, behind the IWebView's view, and revealed as that view is
     * dragged down.
     */
    private ImmersivePanel mImmersivePanel;
    /**
     * Public and shared: both touch handlers, the drag callbacks and the drag operator read and
     * write its fields directly (capturedView, dragState, activePointerId, velocityTracker, motion
     * arrays).
     */
    public DragHelper mViewDragHelper;
    /**
     * Assigned only after the DragHelper is created. The drag callbacks read this field when they
     * fire, so they pass this operator once construction has finished.
     */
    private ImmersivePanel.WebViewDragOperator mImmersiveDragOperator;
    /**
     * The shorter constructors fill in defaults: the webViewStyle attribute, no options, private
     * browsing off and a timeout of 0.
     */
    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.webViewStyle);
    }

    public WebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, false, 0);
    }

    public WebView(Context context, AttributeSet attributeSet, int defStyleAttr, boolean privateBrowsing,
                   int paramTimeOut) {
        this(context, attributeSet, defStyleAttr, null, privateBrowsing, paramTimeOut);
    }

    /**
     * Order matters here. The proxy needs the IWebView, and the IWebView receives the proxy before
     * the interceptor's superView is taken from it. setImmersivePanel returns early unless both
     * mWebView and mWebViewProxy are already set. The value from generateWebView must not be null,
     * because setWebViewProxy is called on it before any null check.
     */
    public WebView(Context context, AttributeSet attributeSet, int defStyleAttr, Map<String, Object> options,
                   boolean privateBrowsing, int paramTimeOut) {
        super(context, attributeSet, defStyleAttr);
        this.mWebView = this.generateWebView(context, attributeSet, defStyleAttr, options, privateBrowsing, paramTimeOut);
        // mImmersivePanel is still null at this point, so the default generateImmersivePanel
        // always creates a fresh ImmersiveBrandsPanel.
        this.mImmersivePanel = this.generateImmersivePanel(context, attributeSet, defStyleAttr);
        this.mWebViewProxy = new WebViewProxy(this, this.mWebView);
        this.mWebView.setWebViewProxy(this.mWebViewProxy);
        this.adapter.superView = this.mWebView.getViewSuperCaller();
        this.mWebViewProxy.setInterceptorCore(this.adapter);
        if (this.mImmersivePanel != null) {
            // Inserts the panel at index 0. The IWebView's view is appended afterwards, so it
            // draws above the panel.
            this.setImmersivePanel(this.mImmersivePanel);
        }
        if (this.mWebView != null && this.mWebView.getWebView() != null) {
            View mWebViewViewOfExtension = this.mWebView.getWebView();
            int param2W = -1;
            int param2H = -1;
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the inner view fills this container in
            // both directions.
            this.addView(mWebViewViewOfExtension, param2W, param2H);
        }
        // Callback used by the DragHelper and by this class's own touch handlers. It decides
        // whether the IWebView's view may be captured, how far it may move and where it ends up.
        this.mViewDragHelper = DragHelper.create(this, new DragHelper.DragCallback() {

            // Allows dragging only of the IWebView's view, and only when its page cannot scroll
            // further up. Capture is refused after destroy(), while a settle runs, when the view
            // sits at top 0 and canScrollVertically(-1) is true, or when its scrollY is positive.
            // On success the panel is shown if the proxy marks it auto-visible, and the panel's
            // drag listener is told before true is returned.
            @Override
            public final boolean tryCaptureView(View view) {
                if (WebView.this.isDestroyed()) {
                    return false;
                }
                if (mViewDragHelper == null || mViewDragHelper.isSettling()) {
                    return false;
                }
                if (mWebView.getWebView() != null) {
                    // A page that can still scroll up keeps the gesture for itself, so a pull-down
                    // can only begin once the content is at its top.
                    if (mWebView.getWebView().getTop() == 0 && WebView.this.canScrollVertically(-1)) {
                        return false;
                    }
                    if (mWebView.getWebView().getScrollY() > 0) {
                        return false;
                    }
                }
                boolean isWebView = view == mWebView.getWebView() ? true : false;
                if (!isWebView) {
                    return false;
                }
                if (mImmersivePanel != null) {
                    if (mWebViewProxy.isBrandsPanelAutoVisible()) {
                        mImmersivePanel.setVisibility(View.VISIBLE);
                    }
                    ImmersivePanel.WebViewDragListener webViewDragListener = mImmersivePanel.getWebViewDragListener();
                    if (webViewDragListener != null) {
                        webViewDragListener.onWebViewDragged(mImmersiveDragOperator);
                    }
                }
                return true;
            }


            // Limit on how far down the IWebView's view may move. A negative brands panel height
            // from the proxy means half of this view's height is used, so a 1600-pixel-tall
            // WebView allows 800. After destroy() it returns 0, which makes the intercept path
            // stop scanning pointers.
            @Override
            public final int getMaxDragRange() {
                if (WebView.this.isDestroyed()) {
                    return 0;
                }
                if (mWebViewProxy.getBrandsPanelHeight() < 0) {
                    return WebView.this.getHeight() / 2;
                } else {
                    return mWebViewProxy.getBrandsPanelHeight();
                }
            }

            // Called with the clamped position after each move. With auto-visibility on, the panel
            // is hidden once the view's top is at 0 or above and shown when it is below 0. The
            // visibility checks skip redundant setVisibility calls. The panel's listener then
            // receives the position and deltas unchanged.
            @Override
            public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                if (WebView.this.isDestroyed()) {
                    return;
                }
                if (mImmersivePanel != null) {
                    if (mWebViewProxy.isBrandsPanelAutoVisible()) {
                        if (top <= 0) {
                            if (mImmersivePanel.getVisibility() != View.GONE) {
                                mImmersivePanel.setVisibility(View.GONE);
                            }
                        } else if (mImmersivePanel.getVisibility() != View.VISIBLE) {
                            mImmersivePanel.setVisibility(View.VISIBLE);
                        }
                    }
                    ImmersivePanel.WebViewDragListener webViewDragListener = mImmersivePanel.getWebViewDragListener();
                    if (webViewDragListener != null) {
                        webViewDragListener.onWebViewPositionChanged(mImmersiveDragOperator, left, top, dx, dy);
                    }
                }
            }

            // Scales the move by a third of dy and keeps the result between 0 and
            // getMaxDragRange(); callers pass a top that already includes dy. Take top 100: a
            // downward dy of 30 gives 130 - 10 = 120, so the view moves 20. An upward dy of -30
            // gives 70 + (-10) = 60, so it moves 40. With a range of 500, a result of 620 becomes
            // 500, and any negative result becomes 0.
            @Override
            public final int clampViewPositionVertical(int top, int dy) {
                int clamped;
                if (dy < 0) {
                    clamped = (top + (dy / 3));
                } else {
                    clamped = (top - (dy / 3));
                }
                clamped = Math.max(clamped, 0);
                int result = Math.min(this.getMaxDragRange(), clamped);
                return result;
            }

            // If the panel has a drag listener, the release is handed to it and nothing else
            // happens here. Otherwise the view is settled back to (0, 0) using the tracker's
            // velocity for the active pointer. This throws IllegalStateException when the helper's
            // releaseInProgress flag is false. Without a panel at all, a release does nothing.
            @Override
            public final void onViewReleased(View releasedChild, float xVelocity, float yVelocity) {
                super.onViewReleased(releasedChild, xVelocity, yVelocity);
                if (WebView.this.isDestroyed()) {
                    return;
                }
                if (mImmersivePanel != null) {
                    ImmersivePanel.WebViewDragListener webViewDragListener = mImmersivePanel.getWebViewDragListener();
                    if (webViewDragListener != null) {
                        webViewDragListener.onWebViewReleased(mImmersiveDragOperator);
                        return;
                    }
                    if (mViewDragHelper != null) {
                        if (!mViewDragHelper.releaseInProgress) {
                            throw new IllegalStateException(
                                    "Cannot settleCapturedViewAt outside of a call to Callback#onViewReleased");
                        }
                        DragHelper dragHelper = mViewDragHelper;
                        dragHelper.settleCapturedViewAt(
                                0, 0,
                                ((int) dragHelper.velocityTracker.getXVelocity(dragHelper.activePointerId)),
                                ((int) dragHelper.velocityTracker.getYVelocity(dragHelper.activePointerId)));
                        // Triggers computeScroll, which keeps requesting frames while the helper
                        // reports that it is settling.
                        WebView.this.invalidate();
                    }
                }
            }
        });
        // Handed to the panel's drag listener so the panel side can read and move the dragged
        // view. After destroy() each method returns null or does nothing.
        mImmersiveDragOperator = new ImmersivePanel.WebViewDragOperator() {
            @Override
            public final WebView getWebView() {
                if (WebView.this.isDestroyed()) {
                    return null;
                }
                return WebView.this;
            }

            @Override
            public final View getDraggedView() {
                if (WebView.this.isDestroyed()) {
                    return null;
                }
                return WebView.this.mWebView.getWebView();
            }

            // With animation, the helper is pointed at the IWebView's view with activePointerId -1
            // and asked to settle to the target. If settling could not start and dragState is 0,
            // the captured view is cleared so no stale capture remains. Without animation, left
            // and top are set directly on the view. A redraw follows: invalidate() on the main
            // looper, postInvalidate() from any other thread.
            @Override
            public final void setDraggedViewAt(int left, int top, boolean animation) {
                if (WebView.this.isDestroyed()) {
                    return;
                }
                View view = getDraggedView();
                if (animation) {
                    if (mViewDragHelper != null) {
                        DragHelper mDragHelper = mViewDragHelper;
                        mDragHelper.capturedView = view;
                        mDragHelper.activePointerId = -1;
                        boolean success = mDragHelper.settleCapturedViewAt(left, top, 0, 0);
                        if (!success && mDragHelper.dragState == 0 && mDragHelper.capturedView != null) {
                            mDragHelper.capturedView = null;
                        }
                    }
                } else {
                    view.setLeft(left);
                    view.setTop(top);
                }
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    WebView.this.invalidate();
                } else {
                    WebView.this.postInvalidate();
                }
            }
        };
        // setLayerType also forwards the type to the proxy, which exists by this point. When
        // useV5() is true, both this view and the proxy start with LAYER_TYPE_NONE.
        if (useV5()) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    /**
     * Factory hook for the IWebView. The default passes a fixed code and every constructor
     * argument to V5ProviderBridge.dispatch and casts the result. The constructor uses the
     * returned value at once, so an override must not return null.
     */
    protected IWebView generateWebView(Context context, AttributeSet attributeSet, int defStyleAttr,
                                       Map<String, Object> options, boolean privateBrowsing, int paramTimeOut) {
        return (IWebView) V5ProviderBridge.dispatch(11102, context, attributeSet, defStyleAttr, options,
                privateBrowsing, paramTimeOut);
    }

    /**
     * Returns the panel already set if there is one, otherwise a new ImmersiveBrandsPanel. An
     * override that returns null leaves the view without a panel, and the drag callbacks then skip
     * all panel work, including the settle back on release.
     */
    protected ImmersivePanel generateImmersivePanel(Context context, AttributeSet attributeSet,
                                                    int defStyleAttr) {
        ImmersivePanel mImmersivePanel = null;
        if (this.mImmersivePanel != null) {
            return this.mImmersivePanel;
        }
        mImmersivePanel = (ImmersivePanel) new ImmersiveBrandsPanel(context);
        return mImmersivePanel;
    }


    /**
     * The static entry points pass a fixed code and their arguments to V5ProviderBridge.dispatch;
     * no WebView instance is involved.
     */
    public static void enablePlatformNotifications() {
        V5ProviderBridge.dispatch(11103, new Object[0]);
    }


    public static void disablePlatformNotifications() {
        V5ProviderBridge.dispatch(11104, new Object[0]);
    }


    public static void clearClientCertPreferences(Runnable onCleared) {
        V5ProviderBridge.dispatch(11105, onCleared);
    }


    /**
     * The dispatch result is cast to String, so the bridge must return a String or null for this
     * code.
     */
    public static String findAddress(String addr) {
        return (String) V5ProviderBridge.dispatch(11106, addr);
    }


    public static void enableSlowWholeDocumentDraw() {
        V5ProviderBridge.dispatch(11107, new Object[0]);
    }


    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        V5ProviderBridge.dispatch(11108, enabled);
    }

    /**
     * setLayerType also consults this, so the answer decides whether software layers are
     * downgraded.
     */
    private boolean useV5() {
        return V5ProviderBridge.isV5Enabled();
    }

    /**
     * Every public delegate below follows the same shape: forward to mWebViewProxy while it
     * exists, otherwise do nothing or return a neutral value.
     */
    public void setHorizontalScrollbarOverlay(boolean overlay) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.setHorizontalScrollbarOverlay(overlay);
        }
    }

    public void setVerticalScrollbarOverlay(boolean overlay) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.setVerticalScrollbarOverlay(overlay);
        }
    }

    public boolean overlayHorizontalScrollbar() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.overlayHorizontalScrollbar();
        }
        return false;
    }

    public boolean overlayVerticalScrollbar() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.overlayVerticalScrollbar();
        }
        return false;
    }

    public int getVisibleTitleHeight() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.getVisibleTitleHeight();
        }
        return 0;
    }

    public SslCertificate getCertificate() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.getCertificate();
        }
        return null;
    }

    public void setCertificate(SslCertificate SslCertificate) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.setCertificate(SslCertificate);
        }
    }

    public void savePassword(String host, String username, String password) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.savePassword(host, username, password);
        }
    }

    public void setHttpAuthUsernamePassword(String host, String realm, String username,
                                            String password) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.setHttpAuthUsernamePassword(host, realm, username, password);
        }
    }

    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.getHttpAuthUsernamePassword(host, realm);
        }
        return null;
    }

    /**
     * Must run on the main looper; from any other thread it only logs an error and returns without
     * tearing anything down. adapter works as a once-only flag, so a second call returns at once.
     * The IWebView's view and the panel are removed from this container before their references
     * are cleared, and the proxy is destroyed last. Afterwards isDestroyed() is true and every
     * delegate returns its default.
     */
    public void destroy() {
        Looper mLooper = Looper.myLooper();
        Looper mLooperUI = Looper.getMainLooper();
        if (mLooper != mLooperUI) {
            SystemLog.e("WebV5", "make sure webview-destroy is called from ui-thread!");
            return;
        }
        if (this.adapter == null) {
            return;
        }
        // Cleared first, so the *Compat hooks stop reaching the super-caller while the rest is
        // torn down.
        this.adapter = null;
        if (this.mWebView != null) {
            if (this.mWebView.getWebView() != null) {
                this.removeView(this.mWebView.getWebView());
            }
            this.mWebView = null;
        }
        if (this.mImmersivePanel != null) {
            this.removeView(this.mImmersivePanel);
            this.mImmersivePanel = null;
        }
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.destroy();
            this.mWebViewProxy = null;
        }
    }

    public void setNetworkAvailable(boolean networkUp) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.setNetworkAvailable(networkUp);
        }
    }

    public WebBackForwardList saveState(Bundle outState) {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.saveState(outState);
        }
        return null;
    }

    public boolean savePicture(Bundle b, File dest) {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.savePicture(b, dest);
        }
        return false;
    }

    public boolean restorePicture(Bundle b, File src) {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.restorePicture(b, src);
        }
        return false;
    }

    public WebBackForwardList restoreState(Bundle inState) {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.restoreState(inState);
        }
        return null;
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.loadUrl(url, additionalHttpHeaders);
        }
    }

    /**
     * Load requests made after destroy() are dropped without error.
     */
    public void loadUrl(String url) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.loadUrl(url);
        }
    }

    public void postUrl(String url, byte[] postData) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.postUrl(url, postData);
        }
    }

    public void loadData(String data, String mimeType, String encoding) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.loadData(data, mimeType, encoding);
        }
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    /**
     * After destroy() the call is dropped, so resultCallback is never invoked.
     */
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.evaluateJavascript(script, resultCallback);
        }
    }

    public void saveWebArchive(String filename) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.saveWebArchive(filename);
        }
    }

    public void saveWebArchive(String basename, boolean autoname, ValueCallback<String> callback) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.saveWebArchive(basename, autoname, callback);
        }
    }

    public void stopLoading() {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.stopLoading();
        }
    }

    public void reload() {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.reload();
        }
    }

    public boolean canGoBack() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.canGoBack();
        }
        return false;
    }

    public void goBack() {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.goBack();
        }
    }

    public boolean canGoForward() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.canGoForward();
        }
        return false;
    }

    public void goForward() {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.goForward();
        }
    }

    public boolean canGoBackOrForward(int steps) {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.canGoBackOrForward(steps);
        }
        return false;
    }

    public void goBackOrForward(int steps) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.goBackOrForward(steps);
        }
    }

    public boolean isPrivateBrowsingEnabled() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.isPrivateBrowsingEnabled();
        }
        return false;
    }

    public  boolean pageUp(boolean top) {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.pageUp(top);
        }
        return false;
    }

    public boolean pageDown(boolean bottom) {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.pageDown(bottom);
        }
        return false;
    }

    public void clearView() {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.clearView();
        }
    }

    public Picture capturePicture() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.capturePicture();
        }
        return null;
    }

    public float getScale() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.getScale();
        }
        return 0.0F;
    }

    public void setInitialScale(int scaleInPercent) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.setInitialScale(scaleInPercent);
        }
    }

    public void invokeZoomPicker() {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.invokeZoomPicker();
        }
    }

    public HitTestResult getHitTestResult() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.getHitTestResult();
        }
        return null;
    }

    public void requestFocusNodeHref(Message hrefMsg) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.requestFocusNodeHref(hrefMsg);
        }
    }

    public void requestImageRef(Message msg) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.requestImageRef(msg);
        }
    }

    /**
     * After destroy() this returns an empty string rather than null, as do getOriginalUrl,
     * getTitle and getTouchIconUrl.
     */
    public String getUrl() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.getUrl();
        }
        return "";
    }

    public String getOriginalUrl() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.getOriginalUrl();
        }
        return "";
    }

    public String getTitle() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.getTitle();
        }
        return "";
    }

    public Bitmap getFavicon() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.getFavicon();
        }
        return null;
    }

    public String getTouchIconUrl() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.getTouchIconUrl();
        }
        return "";
    }

    public int getProgress() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.getProgress();
        }
        return 0;
    }

    public int getContentHeight() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.getContentHeight();
        }
        return 0;
    }

    public int getContentWidth() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.getContentWidth();
        }
        return 0;
    }

    public void pauseTimers() {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.pauseTimers();
        }
    }

    public void resumeTimers() {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.resumeTimers();
        }
    }

    public void onPause() {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.onPause();
        }
    }

    public void onResume() {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.onResume();
        }
    }

    public boolean isPaused() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.isPaused();
        }
        return false;
    }

    public void freeMemory() {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.freeMemory();
        }
    }

    /**
     * Final and without a super call: scrolling is left to the proxy, and this container's own
     * scroll offset is not changed here.
     */
    @Override
    public final void scrollTo(int x, int y) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.scrollTo(x, y);
        }
    }

    /**
     * Reports the proxy's style while it exists. After destroy() it reports this view's own style,
     * which setScrollBarStyle keeps matching by always calling super as well.
     */
    @Override
    public int getScrollBarStyle() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.getScrollBarStyle();
        }
        return super.getScrollBarStyle();
    }


    @Override
    public void setScrollBarStyle(int style) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.setScrollBarStyle(style);
        }

        super.setScrollBarStyle(style);
    }

    /**
     * Like scrollTo, this goes only to the proxy.
     */
    @Override
    public final void scrollBy(int x, int y) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.scrollBy(x, y);
        }
    }

    public void clearCache(boolean includeDiskFiles) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.clearCache(includeDiskFiles);
        }
    }

    public void clearFormData() {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.clearFormData();
        }
    }

    public void clearHistory() {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.clearHistory();
        }
    }

    public void clearSslPreferences() {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.clearSslPreferences();
        }
    }

    public WebBackForwardList copyBackForwardList() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.copyBackForwardList();
        }
        return null;
    }

    public void setFindListener(FindListener FindListener) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.setFindListener(FindListener);
        }
    }

    public void findNext(boolean forward) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.findNext(forward);
        }
    }

    public int findAll(String find) {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.findAll(find);
        }
        return 0;
    }

    public void findAllAsync(String find) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.findAllAsync(find);
        }
    }

    public boolean showFindDialog(String text, boolean showIme) {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.showFindDialog(text, showIme);
        }
        return false;
    }

    public void clearMatches() {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.clearMatches();
        }
    }

    public void documentHasImages(Message response) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.documentHasImages(response);
        }
    }

    /**
     * Clients and listeners are handed to the proxy. getWebViewClient and getWebChromeClient
     * return null after destroy() even if a client had been set.
     */
    public void setWebViewClient(WebViewClient client) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.setWebViewClient(client);
        }
    }

    public WebViewClient getWebViewClient() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.getWebViewClient();
        }
        return null;
    }

    public void setDownloadListener(DownloadListener listener) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.setDownloadListener(listener);
        }
    }

    public void setWebChromeClient(WebChromeClient client) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.setWebChromeClient(client);
        }
    }

    public WebChromeClient getWebChromeClient() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.getWebChromeClient();
        }
        return null;
    }

    public void setPictureListener(PictureListener listener) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.setPictureListener(listener);
        }
    }

    public void addJavascriptInterface(Object object, String name) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.addJavascriptInterface(object, name);
        }
    }

    public void removeJavascriptInterface(String name) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.removeJavascriptInterface(name);
        }
    }

    /**
     * Null after destroy(), so callers chaining on getSettings() need a null check.
     */
    public WebSettings getSettings() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.getSettings();
        }
        return null;
    }

    public void emulateShiftHeld() {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.emulateShiftHeld();
        }
    }

    public void setMapTrackballToArrowKeys(boolean setMap) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.setMapTrackballToArrowKeys(setMap);
        }
    }

    public void flingScroll(int vx, int vy) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.flingScroll(vx, vy);
        }
    }

    public View getZoomControls() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.getZoomControls();
        }
        return null;
    }

    public boolean canZoomIn() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.canZoomIn();
        }
        return false;
    }

    public boolean canZoomOut() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.canZoomOut();
        }
        return false;
    }

    public void zoomBy(float zoomFactor) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.zoomBy(zoomFactor);
        }
    }

    public boolean zoomIn() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.zoomIn();
        }
        return false;
    }

    public boolean zoomOut() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.zoomOut();
        }
        return false;
    }

    public void debugDump() {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.debugDump();
        }
    }

    /**
     * Focus requests go only to the proxy. After destroy() they return false without trying the
     * container's own focus search.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.requestFocus(direction, previouslyFocusedRect);
        }
        return false;
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect,
                                                 boolean immediate) {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.requestChildRectangleOnScreen(child, rect, immediate);
        }
        return false;
    }

    /**
     * Only the proxy receives the colour; super is not called, so the container's background stays
     * unchanged.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.setBackgroundColor(color);
        }
    }

    /**
     * When useV5() is true, a LAYER_TYPE_SOFTWARE request becomes LAYER_TYPE_NONE before it
     * reaches super or the proxy, so both receive the same type. LAYER_TYPE_HARDWARE passes
     * through unchanged.
     */
    @Override
    public void setLayerType(int layerType, Paint paint) {
        if (useV5() && layerType == View.LAYER_TYPE_SOFTWARE) {
            layerType = View.LAYER_TYPE_NONE;
        }
        super.setLayerType(layerType, paint);
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.setLayerType(layerType, paint);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    /**
     * The proxy is notified only after the container itself has been attached.
     */
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.mWebViewProxy != null) {
            this.mWebViewProxy.onAttachedToWindow();
        }
    }

    /**
     * The final lifecycle and event overrides only call super. Subclasses change behaviour through
     * the matching *Compat methods, which CompatInterceptor invokes.
     */
    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Reached through CompatInterceptor.onScrollChanged. The default passes the change to the
     * super-caller and does nothing once destroy() has cleared adapter.
     */
    protected void onScrollChangedCompat(int l, int t, int oldl, int oldt) {
        if (this.adapter != null && this.adapter.superView != null) {
            this.adapter.superView.super_onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        return super.onGenericMotionEvent(event);
    }

    /**
     * Passes the event to the super-caller but reports false whatever that call returned.
     */
    public boolean onGenericMotionEventCompat(MotionEvent event) {
        if (this.adapter != null && this.adapter.superView != null) {
            this.adapter.superView.super_onGenericMotionEvent(event);
        }
        return false;
    }

    @Override
    public final boolean onHoverEvent(MotionEvent event) {
        return super.onHoverEvent(event);
    }

    /**
     * Returns the super-caller's answer, or false when adapter or its superView is missing.
     */
    public boolean onHoverEventCompat(MotionEvent event) {
        if (this.adapter != null && this.adapter.superView != null) {
            return this.adapter.superView.super_onHoverEvent(event);
        }
        return false;
    }

    /**
     * While a settle runs, every event is intercepted so children cannot disturb it. With the
     * brands panel enabled, FrameLayout's own check runs first and a true result is returned as
     * is. Otherwise the event is fed to the DragHelper by hand, and interception begins only once
     * dragState is 1, the state in which onTouchEvent moves the captured view. Without a proxy or
     * with the panel disabled, FrameLayout decides.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // false 表示传递,继续分发
        // true 表示中断
        if (mViewDragHelper != null && mViewDragHelper.isSettling()) {
            return true;
        }
        if (mWebViewProxy != null) {
            if (mViewDragHelper != null && mWebViewProxy.isBrandsPanelEnabled()) {
                if (!super.onInterceptTouchEvent(event)) {
                    DragHelper dragHelper = mViewDragHelper;
                    int actionMasked = event.getActionMasked();
                    int actionIndex = event.getActionIndex();
                    if (actionMasked == MotionEvent.ACTION_DOWN) {
                        // A new gesture discards the pointer history and any capture left from the
                        // previous one.
                        dragHelper.cancel();
                    }
                    // The tracker is created on first use and receives every event, so
                    // onViewReleased can read a velocity later.
                    if (dragHelper.velocityTracker == null) {
                        dragHelper.velocityTracker = VelocityTracker.obtain();
                    }
                    dragHelper.velocityTracker.addMovement(event);
                    switch (actionMasked) {
                        case MotionEvent.ACTION_DOWN: {
                            float x = event.getX();
                            float y = event.getY();
                            int pointerId = event.getPointerId(0);
                            // Start positions are stored per pointer id; ACTION_MOVE measures dx
                            // and dy against them.
                            dragHelper.saveInitialMotion(x, y, pointerId);
                            View view = dragHelper.findTopChildUnder((int) x, (int) y);
                            // catch a settling view again
                            if (view == dragHelper.capturedView && dragHelper.dragState == 2) {
                                dragHelper.tryCaptureViewForDrag(view, pointerId);
                            }
                            int edgesTouched = dragHelper.initialEdgesTouched[pointerId] & dragHelper.trackingEdges;
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            dragHelper.cancel();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // With no stored start positions there is nothing to measure, so only
                            // the tracker is updated.
                            if (dragHelper.initialMotionX != null && dragHelper.initialMotionY != null) {
                                int pointerCount = event.getPointerCount();
                                for (int index = 0; index < pointerCount; index++) {
                                    int pointerId = event.getPointerId(index);
                                    if (dragHelper.isValidPointerForActionMove(pointerId)) {
                                        float x = event.getX(index);
                                        float y = event.getY(index);
                                        float dx = x - dragHelper.initialMotionX[pointerId];
                                        float dy = y - dragHelper.initialMotionY[pointerId];
                                        View view = dragHelper.findTopChildUnder((int) x, (int) y);
                                        // checkTouchSlop receives only dy, so a purely horizontal
                                        // movement is not passed to the slop test here.
                                        boolean pastSlop = view != null && dragHelper.checkTouchSlop(view, dy);
                                        if (pastSlop) {
                                            // stop when the view can no longer move vertically
                                            view.getLeft();
                                            int top = view.getTop();
                                            int intDy = (int) dy;
                                            // Applies the same scaling and clamping as a real
                                            // drag. If the range is 0, or the clamp leaves the top
                                            // unchanged, the break leaves the pointer loop without
                                            // capturing, and saveLastMotion still runs. For
                                            // example, a view at top 0 pushed up by dy -20 gives
                                            // -20 + (-6) = -26, which clamps back to 0.
                                            int newTop = dragHelper.callback.clampViewPositionVertical(top + intDy, intDy);
                                            int verticalRange = dragHelper.callback.getMaxDragRange();
                                            if (verticalRange == 0 || verticalRange > 0 && newTop == top) {
                                                break;
                                            }
                                        }
                                        // Edge drags are reported before capture is attempted.
                                        // Once dragState is 1, or this pointer captures the view,
                                        // the remaining pointers are not examined.
                                        dragHelper.reportNewEdgeDrags(dx, dy, pointerId);
                                        if (dragHelper.dragState == 1
                                                || pastSlop && dragHelper.tryCaptureViewForDrag(view, pointerId)) {
                                            break;
                                        }
                                    }
                                }
                                // Records the current position of every pointer; onTouchEvent
                                // computes its next deltas from these.
                                dragHelper.saveLastMotion(event);
                            }
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN: {
                            int pointerId = event.getPointerId(actionIndex);
                            float x = event.getX(actionIndex);
                            float y = event.getY(actionIndex);
                            dragHelper.saveInitialMotion(x, y, pointerId);
                            // A second finger landing on a view that is still settling with
                            // dragState 2 takes over that view.
                            if (dragHelper.dragState != 0 && dragHelper.dragState == 2) {
                                View view = dragHelper.findTopChildUnder((int) x, (int) y);
                                if (view == dragHelper.capturedView) {
                                    dragHelper.tryCaptureViewForDrag(view, pointerId);
                                }
                            }
                            break;
                        }
                        case MotionEvent.ACTION_POINTER_UP:
                            // Drops the lifted pointer's stored positions, so a later pointer
                            // given the same id starts fresh.
                            dragHelper.clearMotionHistory(event.getPointerId(actionIndex));
                            break;
                        default:
                            break;
                    }
                    // Returning true sends the rest of the gesture to this view's onTouchEvent
                    // instead of the children.
                    return dragHelper.dragState == 1;
                }
                // FrameLayout's own intercept already said yes, so that answer stands and the
                // helper does not see this event.
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Mirrors the intercept path for events that reach this container: with the brands panel
     * enabled, the DragHelper captures, moves and releases the IWebView's view. The helper's work
     * does not affect the return value, which is always FrameLayout's onTouchEvent result; only a
     * running settle returns true at once.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mViewDragHelper != null && mViewDragHelper.isSettling()) {
            return true;
        }
        if (mWebViewProxy != null){
            if (mViewDragHelper != null && mWebViewProxy.isBrandsPanelEnabled()) {
                DragHelper dragHelper = mViewDragHelper;
                int actionMasked = event.getActionMasked();
                int actionIndex = event.getActionIndex();
                if (actionMasked == MotionEvent.ACTION_DOWN) {
                    dragHelper.cancel();
                }
                if (dragHelper.velocityTracker == null) {
                    dragHelper.velocityTracker = VelocityTracker.obtain();
                }
                dragHelper.velocityTracker.addMovement(event);
                switch (actionMasked) {
                    case MotionEvent.ACTION_DOWN: {
                        float x = event.getX();
                        float y = event.getY();
                        int pointerId = event.getPointerId(0);
                        View view = dragHelper.findTopChildUnder((int) x, (int) y);
                        dragHelper.saveInitialMotion(x, y, pointerId);
                        // Capture is tried straight away; tryCaptureView accepts only the
                        // IWebView's view, and only when its page is at the top.
                        dragHelper.tryCaptureViewForDrag(view, pointerId);
                        int edgesTouched = dragHelper.initialEdgesTouched[pointerId];
                        int trackedEdges = dragHelper.trackingEdges & edgesTouched;
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        // An active drag is released first, so the release callback can settle the
                        // view or notify the panel's listener before the helper resets.
                        if (dragHelper.dragState == 1) {
                            dragHelper.releaseViewForPointerUp();
                        }
                        dragHelper.cancel();
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        // While dragging, deltas come from the active pointer's last recorded
                        // position, not its start. Each move therefore applies only the change
                        // since the previous event.
                        if (dragHelper.dragState == 1) {
                            if (dragHelper.isValidPointerForActionMove(dragHelper.activePointerId)) {
                                int pointerIndex = event.findPointerIndex(dragHelper.activePointerId);
                                float x = event.getX(pointerIndex);
                                float y = event.getY(pointerIndex);
                                int dx = (int) (x - dragHelper.lastMotionX[dragHelper.activePointerId]);
                                int dy = (int) (y - dragHelper.lastMotionY[dragHelper.activePointerId]);
                                int targetLeft = dragHelper.capturedView.getLeft() + dx;
                                int targetTop = dragHelper.capturedView.getTop() + dy;
                                int left = dragHelper.capturedView.getLeft();
                                int top = dragHelper.capturedView.getTop();
                                // horizontal drags are pinned to the left edge
                                if (dx != 0) {
                                    // Shifting by minus left returns the left edge to 0; a view at
                                    // left 12 is offset by -12.
                                    ViewOffsets.offsetLeft(dragHelper.capturedView, 0 - left);
                                    targetLeft = 0;
                                }
                                if (dy != 0) {
                                    DragHelper.DragCallback callback = dragHelper.callback;
                                    View capturedView = dragHelper.capturedView;
                                    // targetTop already includes dy and is clamped here, and only
                                    // the clamped difference is applied. With top 100 and dy 30,
                                    // 130 clamps to 120 and the view is offset by 20.
                                    targetTop = callback.clampViewPositionVertical(targetTop, dy);
                                    ViewOffsets.offsetTop(dragHelper.capturedView, targetTop - top);
                                }
                                if (dx != 0 || dy != 0) {
                                    int clampedDx = targetLeft - left;
                                    int clampedDy = targetTop - top;
                                    // The callback receives the deltas actually applied, not the
                                    // finger's, so the panel's visibility logic and listener see
                                    // the real position.
                                    dragHelper.callback.onViewPositionChanged(dragHelper.capturedView, targetLeft,
                                            targetTop, clampedDx, clampedDy);
                                }
                                dragHelper.saveLastMotion(event);
                            }
                            break;
                        }
                        // Not dragging yet: look for a pointer past slop and try to capture under
                        // it, stopping as soon as any pointer starts the drag.
                        int pointerCount = event.getPointerCount();
                        for (int index = 0; index < pointerCount; index++) {
                            int pointerId = event.getPointerId(index);
                            if (dragHelper.isValidPointerForActionMove(pointerId)) {
                                float x = event.getX(index);
                                float y = event.getY(index);
                                float dx = x - dragHelper.initialMotionX[pointerId];
                                float dy = y - dragHelper.initialMotionY[pointerId];
                                dragHelper.reportNewEdgeDrags(dx, dy, pointerId);
                                if (dragHelper.dragState == 1) {
                                    break;
                                }
                                View view = dragHelper.findTopChildUnder((int) x, (int) y);
                                // Unlike the intercept path, no clamp test runs before capture
                                // here; tryCaptureView alone decides.
                                if (dragHelper.checkTouchSlop(view, dy) && dragHelper.tryCaptureViewForDrag(view, pointerId)) {
                                    break;
                                }
                            }
                        }
                        dragHelper.saveLastMotion(event);
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                        if (dragHelper.dragState == 1) {
                            // A cancelled drag is released with zero velocity, so the release
                            // logic still runs before the helper resets.
                            dragHelper.dispatchViewReleased(0.0F, 0.0F);
                        }
                        dragHelper.cancel();
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        int pointerId = event.getPointerId(actionIndex);
                        float x = event.getX(actionIndex);
                        float y = event.getY(actionIndex);
                        dragHelper.saveInitialMotion(x, y, pointerId);
                        // With nothing captured, the new finger may start a capture. Otherwise it
                        // joins only if it lands inside the captured view's bounds, where left and
                        // top count as inside and right and bottom do not.
                        if (dragHelper.dragState == 0) {
                            dragHelper.tryCaptureViewForDrag(dragHelper.findTopChildUnder((int) x, (int) y), pointerId);
                            break;
                        }
                        int intX = (int) x;
                        int intY = (int) y;
                        View capturedView = dragHelper.capturedView;
                        boolean underCapturedView = capturedView != null && intX >= capturedView.getLeft()
                                && intX < capturedView.getRight() && intY >= capturedView.getTop()
                                && intY < capturedView.getBottom();
                        if (underCapturedView) {
                            dragHelper.tryCaptureViewForDrag(dragHelper.capturedView, pointerId);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_UP: {
                        int pointerId = event.getPointerId(actionIndex);
                        if (dragHelper.dragState == 1 && pointerId == dragHelper.activePointerId) {
                            // look for another pointer over the captured view to take over
                            int newActivePointerId = -1;
                            int pointerCount = event.getPointerCount();
                            for (int index = 0; index < pointerCount; index++) {
                                int otherPointerId = event.getPointerId(index);
                                if (otherPointerId == dragHelper.activePointerId) {
                                    continue;
                                }
                                if (dragHelper.findTopChildUnder((int) event.getX(index), (int) event.getY(index))
                                        == dragHelper.capturedView
                                        && dragHelper.tryCaptureViewForDrag(dragHelper.capturedView, otherPointerId)) {
                                    newActivePointerId = dragHelper.activePointerId;
                                    break;
                                }
                            }
                            // No other finger could take over, so the drag ends as if the last
                            // finger had been lifted.
                            if (newActivePointerId == -1) {
                                dragHelper.releaseViewForPointerUp();
                            }
                        }
                        // The lifted pointer's history is cleared whether or not it was the active
                        // one.
                        dragHelper.clearMotionHistory(pointerId);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Touches whose y is from 0 up to the extension's content top offset, inclusive, are dropped
     * with false and never reach the super-caller. With an offset of 120, a touch at y 50 is
     * dropped, while one at y 121 is passed on.
     */
    public boolean onTouchEventCompat(MotionEvent event) {
        if (getExtension() != null && event.getY() >= 0 && event.getY() <= getExtension().getWebViewEx().getContentTopOffset()) {
            return false;
        } else if (this.adapter != null && this.adapter.superView != null) {
            return this.adapter.superView.super_onTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public final boolean onTrackballEvent(MotionEvent event) {
        return super.onTrackballEvent(event);
    }

    /**
     * Unlike most *Compat hooks, this falls back to FrameLayout's trackball handling instead of
     * false when the super-caller is unavailable; onKeyMultipleCompat does the same.
     */
    public boolean onTrackballEventCompat(MotionEvent event) {
        if (this.adapter != null && this.adapter.superView != null) {
            return this.adapter.superView.super_onTrackballEvent(event);
        }
        return super.onTrackballEvent(event);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * After destroy() this reports false, so the key event counts as unhandled by this hook.
     */
    public boolean dispatchKeyEventCompat(KeyEvent event) {
        if (this.adapter != null && this.adapter.superView != null) {
            return this.adapter.superView.super_dispatchKeyEvent(event);
        }
        return false;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyDownCompat(int keyCode, KeyEvent event) {
        if (this.adapter != null && this.adapter.superView != null) {
            return this.adapter.superView.super_onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    public boolean onKeyUpCompat(int keyCode, KeyEvent event) {
        if (this.adapter != null && this.adapter.superView != null) {
            return this.adapter.superView.super_onKeyUp(keyCode, event);
        }
        return false;
    }

    @Override
    public final boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    public boolean onKeyMultipleCompat(int keyCode, int repeatCount, KeyEvent event) {
        if (this.adapter != null && this.adapter.superView != null) {
            return this.adapter.superView.super_onKeyMultiple(keyCode, repeatCount, event);
        }
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected final void onFocusChanged(boolean focused, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return super.onCreateInputConnection(outAttrs);
    }

    /**
     * Returns null when the super-caller is unavailable, leaving the input method without a
     * connection.
     */
    public InputConnection onCreateInputConnectionCompat(EditorInfo outAttrs) {
        if (this.adapter != null && this.adapter.superView != null) {
            return this.adapter.superView.super_onCreateInputConnection(outAttrs);
        }
        return null;
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Draws through the super-caller; after destroy() this hook draws nothing.
     */
    protected void dispatchDrawCompat(Canvas canvas) {
        if (this.adapter != null && this.adapter.superView != null) {
            this.adapter.superView.super_dispatchDraw(canvas);
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Same pattern as dispatchDrawCompat, for the content draw pass.
     */
    protected void onDrawCompat(Canvas canvas) {
        if (this.adapter != null && this.adapter.superView != null) {
            this.adapter.superView.super_onDraw(canvas);
        }
    }

    @Override
    public final void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
    }

    @Override
    public final void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
    }

    /**
     * Focus and visibility settings are copied onto the IWebView's view so it matches this
     * container.
     */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        if(mWebView!=null&&mWebView.getWebView()!=null)
        mWebView.getWebView().setFocusable(focusable);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(mWebView!=null&&mWebView.getWebView()!=null)
        mWebView.getWebView().setVisibility(visibility);
    }

    /**
     * View.setFocusable(int) exists only from API 26 onward. On older releases this override
     * changes neither this view nor the IWebView's view.
     */
    @Override
    public void setFocusable(int focusable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.setFocusable(focusable);
            if(mWebView!=null&&mWebView.getWebView()!=null)
            mWebView.getWebView().setFocusable(focusable);
        }
    }

    @Override
    public void setFocusableInTouchMode(boolean focusableInTouchMode) {
        super.setFocusableInTouchMode(focusableInTouchMode);
        if(mWebView!=null&&mWebView.getWebView()!=null)
        mWebView.getWebView().setFocusableInTouchMode(focusableInTouchMode);
    }

    /**
     * Besides the normal propagation up to this view's parents, the IWebView's view receives the
     * same flag. Its requestDisallowInterceptTouchEvent(boolean) is looked up by reflection on the
     * view's runtime class and invoked.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        if (mWebView != null && mWebView.getWebView() != null) {
            ReflectClass
                    .of(mWebView.getWebView().getClass())
                    .getMethod(
                            "requestDisallowInterceptTouchEvent",
                            boolean.class)
                    .invoke(mWebView.getWebView(), new Object[]{Boolean.valueOf(disallowIntercept)});
        }


    }

    /**
     * Bounds as reported by the proxy, or 0 after destroy(), as opposed to this container's own
     * getLeft() and similar.
     */
    public final int getLeftCompat() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.getLeft();
        }
        return 0;
    }

    public final int getTopCompat() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.getTop();
        }
        return 0;
    }

    public final int getRightCompat() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.getRight();
        }
        return 0;
    }

    public final int getBottomCompat() {
        if (this.mWebViewProxy != null) {
            return this.mWebViewProxy.getBottom();
        }
        return 0;
    }

    @Override
    protected final int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    @Override
    protected final int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    protected final int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    protected final int computeHorizontalScrollOffset() {
        return super.computeHorizontalScrollOffset();
    }

    @Override
    protected final int computeHorizontalScrollRange() {
        return super.computeHorizontalScrollRange();
    }

    @Override
    protected final int computeHorizontalScrollExtent() {
        return super.computeHorizontalScrollExtent();
    }

    @Override
    public final void invalidate() {
        super.invalidate();
    }

    @Override
    public final void postInvalidate() {
        super.postInvalidate();
    }

    /**
     * While the helper reports a settle in progress, another frame is requested and
     * computeScrollCompat is skipped. That hook runs only when no settle is running or no helper
     * exists.
     */
    @Override
    public final void computeScroll() {
        super.computeScroll();
        if (mViewDragHelper != null && mViewDragHelper.isSettling()) {
            invalidate();
            return;
        }
        computeScrollCompat();
    }

    /**
     * tryCaptureView calls this with -1, so the proxy's answer decides whether a pull-down may
     * start.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (mWebViewProxy != null) {
            return mWebViewProxy.canScrollVertically(direction);
        } else {
            return super.canScrollVertically(direction);
        }
    }

    @Override
    public boolean canScrollHorizontally(int dir) {
        if (mWebViewProxy != null) {
            return mWebViewProxy.canScrollHorizontally(dir);
        } else {
            return super.canScrollHorizontally(dir);
        }
    }

    /**
     * While alive, returns the proxy's extension. After destroy() it returns a
     * java.lang.reflect.Proxy implementing IExtensionUser, backed by a new CoreInvocationHandler,
     * so callers get an object rather than null. Each such call builds a new instance.
     */
    public IExtensionUser getExtension() {
        Class<?> webView = WebView.class;
        IExtensionUser extensionUser;
        if (!this.isDestroyed() && this.mWebViewProxy != null) {
            return this.mWebViewProxy.getExtension();
        } else {
            CoreInvocationHandler invocationHandler = new CoreInvocationHandler();
            extensionUser = (IExtensionUser) Proxy.newProxyInstance(webView.getClassLoader(), new
                    Class<?>[]{IExtensionUser.class}, invocationHandler);
            return extensionUser;
        }
    }

    /**
     * Same pattern as getExtension, except that while alive the WebViewProxy itself serves as the
     * IWebViewUser.
     */
    public IWebViewUser getWebViewApi() {
        Class<?> webView = WebView.class;
        IWebViewUser webViewUser;
        if (!this.isDestroyed() && this.mWebViewProxy != null) {
            webViewUser = this.mWebViewProxy;
        } else {
            CoreInvocationHandler invocationHandler = new CoreInvocationHandler();
            webViewUser = (IWebViewUser) Proxy.newProxyInstance(webView.getClassLoader(), new Class<?>[]{IWebViewUser.class}, invocationHandler);
        }
        return webViewUser;
    }

    /**
     * The IWebView's actual view, the child that is added here and dragged; null after destroy().
     */
    public View getWebView() {
        if (mWebView == null) {
            return null;
        }
        return mWebView.getWebView();
    }

    /**
     * A null in either reference counts as destroyed. destroy() clears both, so every guard in
     * this class that uses this method agrees.
     */
    public boolean isDestroyed() {
        if (mWebView == null) {
            return true;
        }
        if (mWebViewProxy == null) {
            return true;
        }
        return false;
    }
    /**
     * Swaps the panel child. The old panel is removed, and the new one goes in at index 0 so it
     * stays behind the IWebView's view, sized MATCH_PARENT when it has no layout params. Passing
     * null just removes the current panel. Calls after destroy() are ignored.
     */
    public void setImmersivePanel(ImmersivePanel immersivePanel) {
        if (this.isDestroyed()) {
            return;
        }
        if (this.mImmersivePanel != null) {
            this.removeView(this.mImmersivePanel);
        }

        this.mImmersivePanel = immersivePanel;
        if (this.mImmersivePanel != null) {
            if (this.mImmersivePanel.getLayoutParams() == null) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
                this.addView(this.mImmersivePanel, 0, lp);
            } else {
                this.addView(this.mImmersivePanel, 0);
            }
        }

        // mWebViewProxy is non-null here because isDestroyed() returned false above. A panel added
        // while the view is not pulled down (top at most 0) starts hidden.
        if (this.mImmersivePanel != null && this.mWebViewProxy.isBrandsPanelAutoVisible()) {
            if (mWebView.getWebView() != null) {
                if (mWebView.getWebView().getTop() <= 0) {
                    this.mImmersivePanel.setVisibility(View.GONE);
                }
            }
        }
    }

    public ImmersivePanel getImmersivePanel() {
        return this.mImmersivePanel;
    }

    /**
     * Null after destroy(), so callers receive no operator once the view is gone.
     */
    public ImmersivePanel.WebViewDragOperator getImmersiveDragOperator() {
        if (this.isDestroyed()) {
            return null;
        }
        return this.mImmersiveDragOperator;
    }

    /**
     * True while the DragHelper is animating the IWebView's view, for instance back to top 0 after
     * a release; false after destroy().
     */
    public boolean isImmersivePanelSettling() {
        if (this.isDestroyed()) {
            return false;
        } else if (this.mViewDragHelper == null) {
            return false;
        } else {
            return this.mViewDragHelper.isSettling();

        }
    }

    /**
     * Overridable hooks with empty defaults. CompatInterceptor routes the proxy's callbacks here,
     * and computeScroll also calls computeScrollCompat when no settle is running.
     */
    public void computeScrollCompat() {
    }

    protected void onAttachedToWindowCompat() {
    }

    protected void onConfigurationChangedCompat(Configuration newConfig) {
    }

    protected void onDetachedFromWindowCompat() {
    }

    public void onFinishTemporaryDetachCompat() {
    }

    protected void onFocusChangedCompat(boolean focused, int direction, @Nullable Rect previouslyFocusedRect) {
    }

    protected void onSizeChangedCompat(int w, int h, int oldw, int oldh) {
    }

    public void onStartTemporaryDetachCompat() {
    }

    protected void onVisibilityChangedCompat(@NonNull View changedView, int visibility) {
    }

    public void onWindowFocusChangedCompat(boolean hasWindowFocus) {
    }

    protected void onWindowVisibilityChangedCompat(int visibility) {
    }


    /**
     * Wraps the IWebView's hit-test result. Type, extra and URL accessors go straight to it, while
     * the block details are copied once into a HitTestResultForBlock at construction, so later
     * changes in the wrapped block object are not seen.
     */
    @Keep
    public static class HitTestResult {
        public static final int ANCHOR_TYPE = 1;
        public static final int EDIT_TEXT_TYPE = 9;
        public static final int EMAIL_TYPE = 4;
        public static final int GEO_TYPE = 3;
        public static final int IMAGE_ANCHOR_TYPE = 6;
        public static final int IMAGE_JS_SCHEME_TYPE = 10;
        public static final int IMAGE_TYPE = 5;
        public static final int PHONE_TYPE = 2;
        public static final int SRC_ANCHOR_TYPE = 7;
        public static final int SRC_IMAGE_ANCHOR_TYPE = 8;
        public static final int UNKNOWN_TYPE = 0;
        private HitTestResultForBlock mHitTestResultForBlock = null;
        private IWebView.HitTestResult mVivoHitTestResult;

        /**
         * result must be non-null, because getHitTestResultForBlock is called on it without a
         * check. A null block leaves getHitTestResultForBlock() returning null.
         */
        public HitTestResult(IWebView.HitTestResult result) {
            this.mVivoHitTestResult = result;
            IWebView.HitTestResultForBlock origin = this.mVivoHitTestResult.getHitTestResultForBlock();
            if (origin != null) {
                this.mHitTestResultForBlock = new HitTestResultForBlock();
                this.mHitTestResultForBlock.setViewX(origin.getViewX());
                this.mHitTestResultForBlock.setViewY(origin.getViewY());
                this.mHitTestResultForBlock.setBackgroundImage(origin.hasBackgroundImage());
                this.mHitTestResultForBlock.setPageScale(origin.getPageScale());
            }
        }

        public void setType(int type) {
            if (this.mVivoHitTestResult != null) {
                this.mVivoHitTestResult.setType(type);
            }
        }

        public void setExtra(String extra) {
            if (this.mVivoHitTestResult != null) {
                this.mVivoHitTestResult.setExtra(extra);
            }
        }

        public int getType() {
            if (this.mVivoHitTestResult != null) {
                return this.mVivoHitTestResult.getType();
            } else {
                return 0;
            }
        }

        public String getExtra() {
            if (this.mVivoHitTestResult != null) {
                return this.mVivoHitTestResult.getExtra();
            } else {
                return "";
            }
        }

        public String getLinkUrl() {
            if (this.mVivoHitTestResult != null) {
                return this.mVivoHitTestResult.getLinkUrl();
            } else {
                return "";
            }
        }

        public void setLinkUrl(String linkUrl) {
            if (this.mVivoHitTestResult != null) {
                this.mVivoHitTestResult.setLinkUrl(linkUrl);
            }
        }

        public String getImageAnchorUrlExtra() {
            if (this.mVivoHitTestResult != null) {
                return this.mVivoHitTestResult.getImageAnchorUrlExtra();
            } else {
                return "";
            }
        }

        public void setImageAnchorUrlExtra(String imageAnchorUrlExtra) {
            if (this.mVivoHitTestResult != null) {
                this.mVivoHitTestResult.setImageAnchorUrlExtra(imageAnchorUrlExtra);
            }
        }

        public HitTestResultForBlock getHitTestResultForBlock() {
            return this.mHitTestResultForBlock;
        }

        /**
         * For a core version below 20801 this returns an empty string without consulting the
         * wrapped result. isPictureModeImage uses the same cut-off and returns false.
         */
        public String getAllPictureModeUrls() {
            if (V5Controls.getCoreVersion() < 20801L) {
                return "";
            }
            return this.mVivoHitTestResult != null ? this.mVivoHitTestResult.getAllPictureModeUrls() : "";
        }

        public boolean isPictureModeImage() {
            if (V5Controls.getCoreVersion() < 20801L) {
                return false;
            }
            return this.mVivoHitTestResult != null && this.mVivoHitTestResult.isPictureModeImage();
        }
    }

    @Keep
    public interface FindListener {
        void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting);
    }

    @Keep
    public interface PictureListener {
        void onNewPicture(WebView view, Picture picture);
    }

    /**
     * Carries a WebView between caller and IWebView. setWebView stores the wrapper and, when a
     * core transport was supplied, passes that transport the wrapper's IWebView.
     */
    @Keep
    public static class WebViewTransport {
        private WebView mWebview;
        private Message mWebViewV5Msg = null;
        private IWebView.WebViewTransport mVivoWebViewTransport;

        public WebViewTransport() {
        }

        public WebViewTransport(IWebView.WebViewTransport transport) {
            this.mVivoWebViewTransport = transport;
        }

        public WebView getWebView() {
            return this.mWebview;
        }

        /**
         * Reads the given wrapper's private mWebView field. That field is null once the wrapper is
         * destroyed, so the core transport then receives null, just as it does for a null webview.
         */
        public void setWebView(WebView webview) {
            this.mWebview = webview;
            if (this.mVivoWebViewTransport != null) {
                if (this.mWebview != null) {
                    IWebView view = this.mWebview.mWebView;
                    this.mVivoWebViewTransport.setWebView(view);
                } else {
                    this.mVivoWebViewTransport.setWebView(null);
                }
            }
        }

        /**
         * Holds a Message supplied by the caller; this class only stores and returns it.
         */
        public void setWebViewV5Message(Message msg) {
            this.mWebViewV5Msg = msg;
        }

        public Message getWebViewV5Message() {
            return this.mWebViewV5Msg;
        }
    }

    /**
     * Holds the block hit-test values copied from the IWebView: view coordinates, background-image
     * flag and page scale, all stored exactly as reported.
     */
    @Keep
    public static class HitTestResultForBlock {

        private int mViewX;
        private int mViewY;
        private boolean mHasBackgroundImage;
        private float mPageScale;

        public int getViewX() {
            return mViewX;
        }

        public void setViewX(int mViewX) {
            this.mViewX = mViewX;
        }

        public int getViewY() {
            return mViewY;
        }

        public void setViewY(int mViewY) {
            this.mViewY = mViewY;
        }

        public void setBackgroundImage(boolean mHasBackgroundImage) {
            this.mHasBackgroundImage = mHasBackgroundImage;
        }

        public boolean hasBackgroundImage() {
            return mHasBackgroundImage;
        }

        public float getPageScale() {
            return mPageScale;
        }

        public void setPageScale(float mPageScale) {
            this.mPageScale = mPageScale;
        }
    }

    /**
     * Registered with the WebViewProxy in the constructor. Each callback calls the outer view's
     * matching *Compat method, so subclasses change behaviour by overriding those hooks rather
     * than the final overrides. Its private constructor means only WebView creates it.
     */
    public final class CompatInterceptor implements Interceptor {
        /**
         * Super-caller taken from the IWebView during construction; the default *Compat hooks
         * forward through it.
         */
        private IView superView;

        private CompatInterceptor() {
        }

        @Override
        public final void onScrollChanged(int l, int t, int oldl, int oldt) {
            onScrollChangedCompat(l, t, oldl, oldt);
        }

        @Override
        public final boolean onHoverEvent(MotionEvent event) {
            return onHoverEventCompat(event);
        }


        @Override
        public final void onAttachedToWindow() {
            onAttachedToWindowCompat();
        }

        @Override
        public final void onDetachedFromWindow() {
            onDetachedFromWindowCompat();
        }

        /**
         * Touches arriving here pass through onTouchEventCompat, including its content-top-offset
         * filter.
         */
        @Override
        public final boolean onTouchEvent(MotionEvent event) {
            return onTouchEventCompat(event);
        }

        @Override
        public final boolean onTrackballEvent(MotionEvent event) {
            return onTrackballEventCompat(event);
        }

        @Override
        public final boolean onKeyDown(int keyCode, KeyEvent event) {
            return onKeyDownCompat(keyCode, event);
        }

        @Override
        public final boolean onKeyUp(int keyCode, KeyEvent event) {
            return onKeyUpCompat(keyCode, event);
        }

        @Override
        public final boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
            return onKeyMultipleCompat(keyCode, repeatCount, event);
        }

        @Override
        public final void onWindowVisibilityChanged(int visibility) {
            onWindowVisibilityChangedCompat(visibility);
        }

        @Override
        public final void onDraw(Canvas canvas) {
            onDrawCompat(canvas);
        }

        @Override
        public final void onConfigurationChanged(Configuration newConfig) {
            onConfigurationChangedCompat(newConfig);
        }

        @Override
        public final void onSizeChanged(int w, int h, int ow, int oh) {
            onSizeChangedCompat(w, h, ow, oh);
        }

        @Override
        public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
            return onCreateInputConnectionCompat(outAttrs);
        }

        @Override
        public final void onVisibilityChanged(View changedView, int visibility) {
            onVisibilityChangedCompat(changedView, visibility);
        }

        @Override
        public final void onWindowFocusChanged(boolean hasWindowFocus) {
            onWindowFocusChangedCompat(hasWindowFocus);
        }

        @Override
        public final void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
            onFocusChangedCompat(focused, direction, previouslyFocusedRect);
        }

        @Override
        public final void dispatchDraw(Canvas canvas) {
            dispatchDrawCompat(canvas);
        }

        @Override
        public final void onStartTemporaryDetach() {
            onStartTemporaryDetachCompat();
        }

        @Override
        public final void onFinishTemporaryDetach() {
            onFinishTemporaryDetachCompat();
        }

        @Override
        public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
            return dispatchKeyEventCompat(keyEvent);
        }

        @Override
        public final boolean onGenericMotionEvent(MotionEvent event) {
            return onGenericMotionEventCompat(event);
        }

        /**
         * WebView.computeScroll also calls computeScrollCompat, so the hook can run from either
         * path.
         */
        @Override
        public final void computeScroll() {
            computeScrollCompat();
        }
    }
}
