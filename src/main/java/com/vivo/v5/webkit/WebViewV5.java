/*
 * Wraps a core web view, obtained from V5ProviderBridge in the constructor, in a FrameLayout and
 * forwards the IWebView API to it; when the core is absent, each forward returns a fixed default.
 * View callbacks take a two-stage path. The View override goes to an IWebViewProxy when one is
 * set, and otherwise to a super_ method that reaches the core through an _inner method. Client and
 * chrome callbacks are wrapped so listeners receive this view instead of the core. A main-looper
 * Handler relays new-window messages until destroy, and a ScrollLockTracker records clamped
 * overscroll so it can answer canScroll queries.
 */
package com.vivo.v5.webkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.vivo.v5.common.ViewScrollUtils;
import com.vivo.v5.common.controls.V5Controls;
import com.vivo.v5.common.proxy.CoreInvocationHandler;
import com.vivo.v5.compat.IView;
import com.vivo.v5.compat.IWebViewProxy;
import com.vivo.v5.compat.property.ScrollLockTracker;
import com.vivo.v5.extension.scrollbars.ScrollDelegate;
import com.vivo.v5.extension.scrollbars.ScrollSlider;
import com.vivo.v5.extension.scrollbars.ScrollbarController;
import com.vivo.v5.interfaces.IClientCertRequest;
import com.vivo.v5.interfaces.IConsoleMessage;
import com.vivo.v5.interfaces.IDownloadListener;
import com.vivo.v5.interfaces.IGeolocationPermissions;
import com.vivo.v5.interfaces.IHttpAuthHandler;
import com.vivo.v5.interfaces.IJsPromptResult;
import com.vivo.v5.interfaces.IJsResult;
import com.vivo.v5.interfaces.IPermissionRequest;
import com.vivo.v5.interfaces.ISslErrorHandler;
import com.vivo.v5.interfaces.IWebBackForwardList;
import com.vivo.v5.interfaces.IWebChromeClient;
import com.vivo.v5.interfaces.IWebResourceRequest;
import com.vivo.v5.interfaces.IWebResourceResponse;
import com.vivo.v5.interfaces.IWebSettings;
import com.vivo.v5.interfaces.IWebStorage;
import com.vivo.v5.interfaces.IWebView;
import com.vivo.v5.interfaces.IWebViewClient;
import com.vivo.v5.interfaces.extension.IExtension;

import java.io.File;
import java.lang.reflect.Proxy;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Map;

import vivo.log.SystemLog;

/**
 * Implements the hierarchy-change and global-focus listener interfaces with empty bodies, so
 * registering an instance as either listener has no effect. For IView, getWebView and
 * getViewSuperCaller both return the instance itself.
 */
class WebViewV5 extends FrameLayout implements ViewGroup.OnHierarchyChangeListener, ViewTreeObserver.OnGlobalFocusChangeListener, IView, IWebView {
    /**
     * Optional front for View callbacks. It is set only through setWebViewProxy and cleared by
     * destroy. While it is null, touch, key, draw and scroll callbacks fall back to the super_
     * path, which goes straight to the core.
     */
    private IWebViewProxy webViewProxy;

    /**
     * Core view built in the constructor. It is package-visible so WebViewTransportHolder can hand
     * a peer's core to the core's transport. It is null if the bridge returned null, and again
     * after destroy, so each forward checks it before use.
     */
    IWebView webViewImpl;
    /**
     * Created lazily in getExtension and kept for the life of this object, even across destroy.
     */
    private IExtension extension;
    /**
     * Main-looper Handler that relays onCreateWindow result messages. destroy sets it to null,
     * which has two effects: it marks that destroy has already run, and it makes onCreateWindow
     * refuse new windows.
     */
    private Handler handler;

    /**
     * Scrollbar controller, assigned only in setWebViewProxy. Drawing, touch and
     * scrollbar-awakening consult it only while the proxy reports free scroll enabled, but attach
     * and detach call it unconditionally.
     */
    private ScrollDelegate scrollDelegate;
    /**
     * Records whether a scroll move hit an edge. overScrollBy feeds it, onTouchEvent resets it on
     * down, up and cancel, and canScrollHorizontally and canScrollVertically answer from it.
     */
    private ScrollLockTracker touchState;

    @Override
    public View getWebView() {
        return this;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
    }

    @Override
    public void onChildViewRemoved(View p, View child) {
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
    }

    @Override
    public IExtension getExtension() {
        // Builds a dynamic IExtension proxy whose CoreInvocationHandler is given the core
        // reference current at this moment. Because the proxy is cached, later changes to
        // webViewImpl, such as destroy setting it to null, do not reach the handler already
        // created. If this is first called while the core is null, the cached handler keeps that
        // null.
        if (extension == null) {
            CoreInvocationHandler handler = new CoreInvocationHandler();
            handler.coreObject = webViewImpl;
            extension = (IExtension) Proxy.newProxyInstance(WebViewV5.class.getClassLoader(), new Class[]{IExtension.class}, handler);
        }
        return extension;
    }

    @Override
    public void setHorizontalScrollbarOverlay(boolean overlay) {
        if (webViewImpl != null) {
            webViewImpl.setHorizontalScrollbarOverlay(overlay);
        }
    }

    @Override
    public void setVerticalScrollbarOverlay(boolean overlay) {
        if (webViewImpl != null) {
            webViewImpl.setVerticalScrollbarOverlay(overlay);
        }
    }

    @Override
    public boolean overlayHorizontalScrollbar() {
        // Query forwards like this one return the core's answer when the core exists and a fixed
        // default otherwise. The defaults are false for booleans, 0 for numbers and null for
        // objects, with -1 for the scroll metrics and an empty string for getTouchIconUrl.
        return webViewImpl != null ? webViewImpl.overlayHorizontalScrollbar() : false;
    }

    @Override
    public boolean overlayVerticalScrollbar() {
        return webViewImpl != null ? webViewImpl.overlayVerticalScrollbar() : false;
    }

    @Override
    public int getVisibleTitleHeight() {
        return webViewImpl != null ? webViewImpl.getVisibleTitleHeight() : 0;
    }

    @Override
    public SslCertificate getCertificate() {
        return webViewImpl != null ? webViewImpl.getCertificate() : null;
    }

    @Override
    public void setCertificate(SslCertificate certificate) {
        if (webViewImpl != null) {
            webViewImpl.setCertificate(certificate);
        }
    }

    @Override
    public void savePassword(String host, String username, String password) {
        if (webViewImpl != null) {
            webViewImpl.savePassword(host, username, password);
        }
    }

    @Override
    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        if (webViewImpl != null) {
            webViewImpl.setHttpAuthUsernamePassword(host, realm, username, password);
        }
    }

    @Override
    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        return webViewImpl != null ? webViewImpl.getHttpAuthUsernamePassword(host, realm) : null;
    }

    @Override
    public void destroy() {
        // destroy acts only on the main thread. From any other thread it logs an error and
        // returns, leaving the handler, the core and the proxy untouched.
        Looper looper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        if (looper != mainLooper) {
            SystemLog.e("WebV5", "make sure webv5-destroy is called from ui-thread!");
        } else if (handler == null) {
        } else {
            // Queued messages are dropped first, so a pending new-window message is never
            // delivered once the core is gone. Setting handler to null afterwards sends a second
            // destroy call into the empty branch above, so it does nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
            if (webViewImpl != null) {
                // The core is destroyed before the proxy. Both fields are cleared so later
                // forwards take their null-guarded default paths instead of reaching destroyed
                // objects.
                webViewImpl.destroy();
                webViewImpl = null;
            }
            if (webViewProxy != null) {
                webViewProxy.destroy();
                webViewProxy = null;
            }
        }
    }

    @Override
    public void setNetworkAvailable(boolean networkUp) {
        if (webViewImpl != null) {
            webViewImpl.setNetworkAvailable(networkUp);
        }
    }

    @Override
    public IWebBackForwardList saveState(Bundle outState) {
        return webViewImpl != null ? webViewImpl.saveState(outState) : null;
    }

    @Override
    public boolean savePicture(Bundle b, File dest) {
        return webViewImpl != null ? webViewImpl.savePicture(b, dest) : false;
    }

    @Override
    public boolean restorePicture(Bundle b, File src) {
        return webViewImpl != null ? webViewImpl.restorePicture(b, src) : false;
    }

    @Override
    public IWebBackForwardList restoreState(Bundle inState) {
        return webViewImpl != null ? webViewImpl.restoreState(inState) : null;
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Load and navigation calls made before a core exists, or after destroy, are dropped
        // without any error or log.
        if (webViewImpl != null) {
            webViewImpl.loadUrl(url, additionalHttpHeaders);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (webViewImpl != null) {
            webViewImpl.loadUrl(url);
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        if (webViewImpl != null) {
            webViewImpl.postUrl(url, postData);
        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        if (webViewImpl != null) {
            webViewImpl.loadData(data, mimeType, encoding);
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (webViewImpl != null) {
            webViewImpl.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        if (webViewImpl != null) {
            webViewImpl.evaluateJavascript(script, resultCallback);
        }
    }

    @Override
    public void saveWebArchive(String filename) {
        if (webViewImpl != null) {
            webViewImpl.saveWebArchive(filename);
        }
    }

    @Override
    public void saveWebArchive(String basename, boolean autoname, ValueCallback<String> callback) {
        if (webViewImpl != null) {
            webViewImpl.saveWebArchive(basename, autoname, callback);
        }
    }

    @Override
    public void stopLoading() {
        if (webViewImpl != null) {
            webViewImpl.stopLoading();
        }
    }

    @Override
    public void reload() {
        if (webViewImpl != null) {
            webViewImpl.reload();
        }
    }

    @Override
    public boolean canGoBack() {
        return webViewImpl != null ? webViewImpl.canGoBack() : false;
    }

    @Override
    public void goBack() {
        if (webViewImpl != null) {
            webViewImpl.goBack();
        }
    }

    @Override
    public boolean canGoForward() {
        return webViewImpl != null ? webViewImpl.canGoForward() : false;
    }

    @Override
    public void goForward() {
        if (webViewImpl != null) {
            webViewImpl.goForward();
        }
    }

    @Override
    public boolean canGoBackOrForward(int steps) {
        return webViewImpl != null ? webViewImpl.canGoBackOrForward(steps) : false;
    }

    @Override
    public void goBackOrForward(int steps) {
        if (webViewImpl != null) {
            webViewImpl.goBackOrForward(steps);
        }
    }

    @Override
    public boolean isPrivateBrowsingEnabled() {
        return webViewImpl != null ? webViewImpl.isPrivateBrowsingEnabled() : false;
    }

    @Override
    public boolean pageUp(boolean top) {
        return webViewImpl != null ? webViewImpl.pageUp(top) : false;
    }

    @Override
    public boolean pageDown(boolean bottom) {
        return webViewImpl != null ? webViewImpl.pageDown(bottom) : false;
    }

    @Override
    public void clearView() {
        if (webViewImpl != null) {
            webViewImpl.clearView();
        }
    }

    @Override
    public Picture capturePicture() {
        return webViewImpl != null ? webViewImpl.capturePicture() : null;
    }

    @Override
    public float getScale() {
        return webViewImpl != null ? webViewImpl.getScale() : 0.0f;
    }

    @Override
    public void setInitialScale(int scaleInPercent) {
        if (webViewImpl != null) {
            webViewImpl.setInitialScale(scaleInPercent);
        }
    }

    @Override
    public void invokeZoomPicker() {
        if (webViewImpl != null) {
            webViewImpl.invokeZoomPicker();
        }
    }

    @Override
    public HitTestResult getHitTestResult() {
        return webViewImpl != null ? webViewImpl.getHitTestResult() : null;
    }

    @Override
    public void requestFocusNodeHref(Message hrefMsg) {
        if (webViewImpl != null) {
            webViewImpl.requestFocusNodeHref(hrefMsg);
        }
    }

    @Override
    public void requestImageRef(Message msg) {
        if (webViewImpl != null) {
            webViewImpl.requestImageRef(msg);
        }
    }

    @Override
    public String getUrl() {
        return webViewImpl != null ? webViewImpl.getUrl() : null;
    }

    @Override
    public String getOriginalUrl() {
        return webViewImpl != null ? webViewImpl.getOriginalUrl() : null;
    }

    @Override
    public String getTitle() {
        return webViewImpl != null ? webViewImpl.getTitle() : null;
    }

    @Override
    public Bitmap getFavicon() {
        return webViewImpl != null ? webViewImpl.getFavicon() : null;
    }

    @Override
    public String getTouchIconUrl() {
        // Unlike the other string getters, this one never returns null: an absent core and a null
        // answer from the core both become an empty string.
        String url = webViewImpl != null ? webViewImpl.getTouchIconUrl() : "";
        return url == null ? "" : url;
    }

    @Override
    public int getProgress() {
        return webViewImpl != null ? webViewImpl.getProgress() : 0;
    }

    @Override
    public int getContentHeight() {
        return webViewImpl != null ? webViewImpl.getContentHeight() : 0;
    }

    @Override
    public int getContentWidth() {
        return webViewImpl != null ? webViewImpl.getContentWidth() : 0;
    }

    @Override
    public void pauseTimers() {
        if (webViewImpl != null) {
            webViewImpl.pauseTimers();
        }
    }

    @Override
    public void resumeTimers() {
        if (webViewImpl != null) {
            webViewImpl.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        if (webViewImpl != null) {
            webViewImpl.onPause();
        }
    }

    @Override
    public void onResume() {
        if (webViewImpl != null) {
            webViewImpl.onResume();
        }
    }

    @Override
    public boolean isPaused() {
        return webViewImpl != null ? webViewImpl.isPaused() : false;
    }

    @Override
    public void freeMemory() {
        if (webViewImpl != null) {
            webViewImpl.freeMemory();
        }
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        if (webViewImpl != null) {
            webViewImpl.clearCache(includeDiskFiles);
        }
    }

    @Override
    public void clearFormData() {
        if (webViewImpl != null) {
            webViewImpl.clearFormData();
        }
    }

    @Override
    public void clearHistory() {
        if (webViewImpl != null) {
            webViewImpl.clearHistory();
        }
    }

    @Override
    public void clearSslPreferences() {
        if (webViewImpl != null) {
            webViewImpl.clearSslPreferences();
        }
    }

    @Override
    public IWebBackForwardList copyBackForwardList() {
        return webViewImpl != null ? webViewImpl.copyBackForwardList() : null;
    }

    @Override
    public void setFindListener(final FindListener listener) {
        if (webViewImpl != null) {
            new FindListener() {
                @Override
                public final void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
                    listener.onFindResultReceived(activeMatchOrdinal, numberOfMatches, isDoneCounting);
                }
            };
            webViewImpl.setFindListener(listener);
        }
    }

    @Override
    public void findNext(boolean forward) {
        if (webViewImpl != null) {
            webViewImpl.findNext(forward);
        }
    }

    @Override
    public int findAll(String find) {
        return webViewImpl != null ? webViewImpl.findAll(find) : 0;
    }

    @Override
    public void findAllAsync(String find) {
        if (webViewImpl != null) {
            webViewImpl.findAllAsync(find);
        }
    }

    @Override
    public boolean showFindDialog(String text, boolean showIme) {
        return webViewImpl != null ? webViewImpl.showFindDialog(text, showIme) : false;
    }

    @Override
    public void clearMatches() {
        if (webViewImpl != null) {
            webViewImpl.clearMatches();
        }
    }

    @Override
    public void documentHasImages(Message response) {
        if (webViewImpl != null) {
            webViewImpl.documentHasImages(response);
        }
    }

    @Override
    public void setWebViewClient(final IWebViewClient client) {
        if (webViewImpl != null) {
            // Installs an adapter on the core instead of the caller's client. Each callback
            // reaches the client with this view in place of the core's view argument. A null
            // client is accepted: the adapter is still installed, and each callback then returns
            // false, null or nothing, so passing null replaces any earlier client with a silent
            // one.
            webViewImpl.setWebViewClient(new IWebViewClient() {
                @Override
                public final boolean shouldOverrideUrlLoading(IWebView view, String url) {
                    return client != null ? client.shouldOverrideUrlLoading(WebViewV5.this, url) : false;
                }

                @Override
                public final void onPageStarted(IWebView view, String url, Bitmap favicon) {
                    if (client != null) {
                        client.onPageStarted(WebViewV5.this, url, favicon);
                    }
                }

                @Override
                public final void onPageFinished(IWebView view, String url) {
                    if (client != null) {
                        client.onPageFinished(WebViewV5.this, url);
                    }
                }

                @Override
                public final void onLoadResource(IWebView view, String url) {
                    if (client != null) {
                        client.onLoadResource(WebViewV5.this, url);
                    }
                }

                @Override
                public final IWebResourceResponse shouldInterceptRequest(IWebView view, IWebResourceRequest request) {
                    if (client != null) {
                        // The core's request is re-wrapped before the client sees it. Each getter
                        // tolerates a null request by returning null for URL, method and headers
                        // and false for the two flags, instead of throwing.
                        final IWebResourceRequest request2 = request;
                        IWebResourceResponse response = client.shouldInterceptRequest(WebViewV5.this, new IWebResourceRequest() {
                            @Override
                            public final Uri getUrl() {
                                return request2 != null ? request2.getUrl() : null;
                            }

                            @Override
                            public final boolean isForMainFrame() {
                                return request2 != null ? request2.isForMainFrame() : false;
                            }

                            @Override
                            public final boolean hasGesture() {
                                return request2 != null ? request2.hasGesture() : false;
                            }

                            @Override
                            public final String getMethod() {
                                return request2 != null ? request2.getMethod() : null;
                            }

                            @Override
                            public final Map<String, String> getRequestHeaders() {
                                return request2 != null ? request2.getRequestHeaders() : null;
                            }
                        });
                        if (response != null) {
                            // A non-null client response is not returned as it is. Only its MIME
                            // type, encoding and data reach the bridge under code 10801, and the
                            // object the bridge builds is what the core receives. Any other state
                            // on the client's response does not reach the bridge.
                            IWebResourceResponse result = (IWebResourceResponse) V5ProviderBridge.dispatch(10801, response.getMimeType(), response.getEncoding(), response.getData());
                            return result;
                        }
                    }
                    // Null is returned both when there is no client and when the client itself
                    // returns null.
                    return null;
                }

                @Override
                public final void onTooManyRedirects(IWebView view, Message cancelMsg, Message continueMsg) {
                    if (client != null) {
                        client.onTooManyRedirects(WebViewV5.this, cancelMsg, continueMsg);
                    }
                }

                @Override
                public final void onReceivedError(IWebView view, int errorCode, String description, String failingUrl) {
                    if (client != null) {
                        client.onReceivedError(WebViewV5.this, errorCode, description, failingUrl);
                    }
                }

                @Override
                public final void onReceivedHttpError(IWebView view, IWebResourceRequest request, IWebResourceResponse errorResponse) {
                    if (client != null) {
                        // Unlike shouldInterceptRequest, this passes the core's request and error
                        // response to the client unwrapped.
                        client.onReceivedHttpError(WebViewV5.this, request, errorResponse);
                    }
                }

                @Override
                public final void onFormResubmission(IWebView view, Message dontResend, Message resend) {
                    if (client != null) {
                        client.onFormResubmission(WebViewV5.this, dontResend, resend);
                    }
                }

                @Override
                public final void doUpdateVisitedHistory(IWebView view, String url, boolean isReload) {
                    if (client != null) {
                        client.doUpdateVisitedHistory(WebViewV5.this, url, isReload);
                    }
                }

                @Override
                @SuppressLint({"HandlerLeak"})
                public final void onReceivedSslError(IWebView view, final ISslErrorHandler handler, SslError error) {
                    if (client != null) {
                        final ISslErrorHandler handler2 = handler;
                        // The client gets a wrapper whose proceed and cancel do nothing when the
                        // core passed a null handler, so the client can call either without
                        // checking.
                        client.onReceivedSslError(WebViewV5.this, new ISslErrorHandler() {
                            @Override
                            public final void proceed() {
                                if (handler2 != null) {
                                    handler2.proceed();
                                }
                            }

                            @Override
                            public final void cancel() {
                                if (handler2 != null) {
                                    handler2.cancel();
                                }
                            }
                        }, error);
                    }
                }

                @Override
                public final void onReceivedClientCertRequest(IWebView view, IClientCertRequest request) {
                    if (client != null) {
                        final IClientCertRequest request2 = request;
                        // Wrapped the same null-tolerant way as the SSL handler. With a null
                        // request, the getters return null, or 0 for the port, and proceed, ignore
                        // and cancel do nothing.
                        client.onReceivedClientCertRequest(WebViewV5.this, new IClientCertRequest() {
                            @Override
                            public final String[] getKeyTypes() {
                                return request2 != null ? request2.getKeyTypes() : null;
                            }

                            @Override
                            public final Principal[] getPrincipals() {
                                return request2 != null ? request2.getPrincipals() : null;
                            }

                            @Override
                            public final String getHost() {
                                return request2 != null ? request2.getHost() : null;
                            }

                            @Override
                            public final int getPort() {
                                return request2 != null ? request2.getPort() : 0;
                            }

                            @Override
                            public final void proceed(PrivateKey privateKey, X509Certificate[] chain) {
                                if (request2 != null) {
                                    request2.proceed(privateKey, chain);
                                }
                            }

                            @Override
                            public final void ignore() {
                                if (request2 != null) {
                                    request2.ignore();
                                }
                            }

                            @Override
                            public final void cancel() {
                                if (request2 != null) {
                                    request2.cancel();
                                }
                            }
                        });
                    }
                }

                @Override
                public final void onReceivedHttpAuthRequest(IWebView view, IHttpAuthHandler handler, String host, String realm) {
                    if (client != null) {
                        // The auth handler is passed through unwrapped, so a null handler from the
                        // core reaches the client as null.
                        client.onReceivedHttpAuthRequest(WebViewV5.this, handler, host, realm);
                    }
                }

                @Override
                public final boolean shouldOverrideKeyEvent(IWebView view, KeyEvent event) {
                    return client != null ? client.shouldOverrideKeyEvent(WebViewV5.this, event) : false;
                }

                @Override
                public final void onUnhandledKeyEvent(IWebView view, KeyEvent event) {
                    if (client != null) {
                        client.onUnhandledKeyEvent(WebViewV5.this, event);
                    }
                }

                @Override
                public final void onUnhandledInputEvent(IWebView view, InputEvent event) {
                    if (client != null) {
                        client.onUnhandledInputEvent(WebViewV5.this, event);
                    }
                }

                @Override
                public final void onScaleChanged(IWebView view, float oldScale, float newScale) {
                    if (client != null) {
                        client.onScaleChanged(WebViewV5.this, oldScale, newScale);
                    }
                }

                @Override
                public final void onReceivedLoginRequest(IWebView view, String realm, String account, String args) {
                    if (client != null) {
                        client.onReceivedLoginRequest(WebViewV5.this, realm, account, args);
                    }
                }
            });
        }
    }

    @Override
    public void setDownloadListener(IDownloadListener listener) {
        if (webViewImpl != null) {
            webViewImpl.setDownloadListener(listener);
        }
    }

    @Override
    public void setWebChromeClient(final IWebChromeClient client) {
        if (webViewImpl != null) {
            // Uses the same adapter pattern as setWebViewClient: a wrapper on the core substitutes
            // this view where a callback has a view argument, and it tolerates a null client.
            // Callbacks without a view argument, such as custom-view, quota, geolocation and
            // console callbacks, pass their arguments on, some inside freshly built wrappers.
            webViewImpl.setWebChromeClient(new IWebChromeClient() {
                @Override
                public final void onProgressChanged(IWebView view, int newProgress) {
                    if (client != null) {
                        client.onProgressChanged(WebViewV5.this, newProgress);
                    }
                }

                @Override
                public final void onReceivedTitle(IWebView view, String title) {
                    if (client != null) {
                        client.onReceivedTitle(WebViewV5.this, title);
                    }
                }

                @Override
                public final void onReceivedIcon(IWebView view, Bitmap icon) {
                    if (client != null) {
                        client.onReceivedIcon(WebViewV5.this, icon);
                    }
                }

                @Override
                public final void onReceivedTouchIconUrl(IWebView view, String url, boolean precomposed) {
                    if (client != null) {
                        client.onReceivedTouchIconUrl(WebViewV5.this, url, precomposed);
                    }
                }

                @Override
                public final void onShowCustomView(View view, final CustomViewCallback callback) {
                    // A custom view that already has a parent is never offered to the client,
                    // because adding a view that already has a parent to another layout throws on
                    // Android. The hidden callback is wrapped so that a null callback from the
                    // core is ignored when the client reports the view hidden.
                    if (client != null && view.getParent() == null) {
                        client.onShowCustomView(view, new CustomViewCallback() {
                            @Override
                            public final void onCustomViewHidden() {
                                if (callback != null) {
                                    callback.onCustomViewHidden();
                                }
                            }
                        });
                    }
                }

                @Override
                public final void onHideCustomView() {
                    if (client != null) {
                        client.onHideCustomView();
                    }
                }

                @Override
                public final boolean onCreateWindow(IWebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                    // Window creation needs both a client and a live handler. After destroy the
                    // handler is null, so the request is refused with false before the client is
                    // asked.
                    if (client != null && handler != null) {
                        // The core's transport, taken from resultMsg.obj, is wrapped in a holder
                        // that also keeps the core's result message. The client gets a fresh
                        // message aimed at this view's handler, with the holder as its obj. When
                        // the client sets its new WebViewV5 on the holder and sends that message,
                        // the handler sends the core's original message in turn.
                        WebViewTransportHolder transportHolder = new WebViewTransportHolder((WebViewTransport) resultMsg.obj);
                        transportHolder.message = resultMsg;
                        // What code 100 is the only case handleMessage accepts; a message with any
                        // other code reaching that handler throws IllegalStateException.
                        Message msg = handler.obtainMessage(100, transportHolder);
                        boolean result = client.onCreateWindow(WebViewV5.this, isDialog, isUserGesture, msg);
                        return result;
                    }
                    return false;
                }

                @Override
                public final void onRequestFocus(IWebView view) {
                    if (client != null) {
                        client.onRequestFocus(WebViewV5.this);
                    }
                }

                @Override
                public final void onCloseWindow(IWebView window) {
                    if (client != null) {
                        // The client is always told that this view is closing, whatever window
                        // object the core passed.
                        client.onCloseWindow(WebViewV5.this);
                    }
                }

                @Override
                public final boolean onJsAlert(IWebView view, String url, String message, IJsResult result) {
                    return client != null ? client.onJsAlert(WebViewV5.this, url, message, result) : false;
                }

                @Override
                public final boolean onJsConfirm(IWebView view, String url, String message, IJsResult result) {
                    return client != null ? client.onJsConfirm(WebViewV5.this, url, message, result) : false;
                }

                @Override
                public final boolean onJsPrompt(IWebView view, String url, String message, String defaultValue, IJsPromptResult result) {
                    return client != null ? client.onJsPrompt(WebViewV5.this, url, message, defaultValue, result) : false;
                }

                @Override
                public final boolean onJsBeforeUnload(IWebView view, String url, String message, IJsResult result) {
                    return client != null ? client.onJsBeforeUnload(WebViewV5.this, url, message, result) : false;
                }

                @Override
                public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, final IWebStorage.QuotaUpdater quotaUpdater) {
                    if (client != null) {
                        // The core's quota updater is wrapped in a new QuotaUpdater that passes
                        // newQuota through unchanged.
                        client.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, new IWebStorage.QuotaUpdater() {
                            @Override
                            public final void updateQuota(long newQuota) {
                                quotaUpdater.updateQuota(newQuota);
                            }
                        });
                    }
                }

                @Override
                public final void onReachedMaxAppCacheSize(long requiredStorage, long quota, final IWebStorage.QuotaUpdater quotaUpdater) {
                    if (client != null) {
                        client.onReachedMaxAppCacheSize(requiredStorage, quota, new IWebStorage.QuotaUpdater() {
                            @Override
                            public final void updateQuota(long newQuota) {
                                quotaUpdater.updateQuota(newQuota);
                            }
                        });
                    }
                }

                @Override
                public final void onGeolocationPermissionsShowPrompt(String origin, final IGeolocationPermissions.Callback callback) {
                    if (client != null) {
                        // The geolocation callback is wrapped in a new Callback that passes
                        // origin, allow and retain through unchanged.
                        client.onGeolocationPermissionsShowPrompt(origin, new IGeolocationPermissions.Callback() {
                            @Override
                            public final void invoke(String permissionOrigin, boolean allow, boolean retain) {
                                callback.invoke(permissionOrigin, allow, retain);
                            }
                        });
                    }
                }

                @Override
                public final void onGeolocationPermissionsHidePrompt() {
                    if (client != null) {
                        client.onGeolocationPermissionsHidePrompt();
                    }
                }

                @Override
                public final void onPermissionRequest(final IPermissionRequest request) {
                    if (client != null) {
                        // The request is re-wrapped so getOrigin and getResources return null
                        // instead of throwing when the core passed a null request.
                        client.onPermissionRequest(new IPermissionRequest() {
                            @Override
                            public final Uri getOrigin() {
                                return request != null ? request.getOrigin() : null;
                            }

                            @Override
                            public final String[] getResources() {
                                return request != null ? request.getResources() : null;
                            }

                            @Override
                            public final void grant(String[] resources) {
                                if (client != null) {
                                    request.grant(resources);
                                }
                            }

                            @Override
                            public final void deny() {
                                if (client != null) {
                                    request.deny();
                                }
                            }
                        });
                    }
                }

                @Override
                public final void onPermissionRequestCanceled(final IPermissionRequest request) {
                    if (client != null) {
                        // Wrapped like onPermissionRequest, so the getters again fall back to null
                        // for a null request.
                        client.onPermissionRequestCanceled(new IPermissionRequest() {
                            @Override
                            public final Uri getOrigin() {
                                return request != null ? request.getOrigin() : null;
                            }

                            @Override
                            public final String[] getResources() {
                                return request != null ? request.getResources() : null;
                            }

                            @Override
                            public final void grant(String[] resources) {
                                if (client != null) {
                                    request.grant(resources);
                                }
                            }

                            @Override
                            public final void deny() {
                                if (client != null) {
                                    request.deny();
                                }
                            }
                        });
                    }
                }

                @Override
                public final boolean onJsTimeout() {
                    return client != null ? client.onJsTimeout() : false;
                }

                @Override
                public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
                    if (client != null) {
                        client.onConsoleMessage(message, lineNumber, sourceID);
                    }
                }

                @Override
                public final boolean onConsoleMessage(IConsoleMessage consoleMessage) {
                    return client != null ? client.onConsoleMessage(consoleMessage) : false;
                }

                @Override
                public final Bitmap getDefaultVideoPoster() {
                    return client != null ? client.getDefaultVideoPoster() : null;
                }

                @Override
                public final View getVideoLoadingProgressView() {
                    return client != null ? client.getVideoLoadingProgressView() : null;
                }

                @Override
                public final void getVisitedHistory(final ValueCallback<String[]> callback) {
                    if (client != null) {
                        // The client's history result goes through a wrapper that drops it when
                        // the core passed a null callback.
                        ValueCallback historyCallback = new ValueCallback<String[]>() {
                            @Override
                            public final void onReceiveValue(String[] result) {
                                if (callback != null) {
                                    callback.onReceiveValue(result);
                                }
                            }
                        };
                        client.getVisitedHistory(historyCallback);
                    }
                }

                @Override
                public final void setupAutoFill(Message msg) {
                    if (client != null) {
                        client.setupAutoFill(msg);
                    }
                }

                @Override
                public final void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                }

                @Override
                public final boolean onShowFileChooser(IWebView webView, final ValueCallback<Uri[]> callback, final FileChooserParams params) {
                    // Returns false without a client. Otherwise both the result callback and the
                    // chooser parameters are wrapped, so a null from the core gives an ignored
                    // result, mode 0, no accept types, capture disabled and a null intent, instead
                    // of an exception.
                    return client != null ? client.onShowFileChooser(WebViewV5.this, new ValueCallback<Uri[]>() {
                        @Override
                        public final void onReceiveValue(Uri[] result) {
                            if (callback != null) {
                                callback.onReceiveValue(result);
                            }
                        }
                    }, new FileChooserParams() {
                        @Override
                        public final int getMode() {
                            return params != null ? params.getMode() : 0;
                        }

                        @Override
                        public final String[] getAcceptTypes() {
                            return params != null ? params.getAcceptTypes() : null;
                        }

                        @Override
                        public final boolean isCaptureEnabled() {
                            return params != null ? params.isCaptureEnabled() : false;
                        }

                        @Override
                        public final CharSequence getTitle() {
                            return params != null ? params.getTitle() : null;
                        }

                        @Override
                        public final String getFilenameHint() {
                            return params != null ? params.getFilenameHint() : null;
                        }

                        @Override
                        public final Intent createIntent() {
                            return params != null ? params.createIntent() : null;
                        }
                    }) : false;
                }
            });
        }
    }

    @Override
    public void setPictureListener(final PictureListener listener) {
        if (webViewImpl != null) {
            // Unlike the client adapters, the picture wrapper passes on the core's view argument
            // as received instead of substituting this view.
            webViewImpl.setPictureListener(new PictureListener() {
                @Override
                public final void onNewPicture(IWebView webView, Picture picture) {
                    if (listener != null) {
                        listener.onNewPicture(webView, picture);
                    }
                }
            });
        }
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (webViewImpl != null) {
            webViewImpl.addJavascriptInterface(object, name);
        }
    }

    @Override
    public void removeJavascriptInterface(String name) {
        if (webViewImpl != null) {
            webViewImpl.removeJavascriptInterface(name);
        }
    }

    @Override
    public IWebSettings getSettings() {
        // Null when there is no core, so callers that chain settings calls must check the result
        // first.
        return webViewImpl != null ? webViewImpl.getSettings() : null;
    }

    @Override
    public void emulateShiftHeld() {
        if (webViewImpl != null) {
            webViewImpl.emulateShiftHeld();
        }
    }

    @Override
    public void setMapTrackballToArrowKeys(boolean setMap) {
        if (webViewImpl != null) {
            webViewImpl.setMapTrackballToArrowKeys(setMap);
        }
    }

    @Override
    public void flingScroll(int vx, int vy) {
        if (webViewImpl != null) {
            webViewImpl.flingScroll(vx, vy);
        }
    }

    @Override
    public View getZoomControls() {
        return webViewImpl != null ? webViewImpl.getZoomControls() : null;
    }

    @Override
    public boolean canZoomIn() {
        return webViewImpl != null ? webViewImpl.canZoomIn() : false;
    }

    @Override
    public boolean canZoomOut() {
        return webViewImpl != null ? webViewImpl.canZoomOut() : false;
    }

    @Override
    public void zoomBy(float zoomFactor) {
        if (webViewImpl != null) {
            webViewImpl.zoomBy(zoomFactor);
        }
    }

    @Override
    public boolean zoomIn() {
        return webViewImpl != null ? webViewImpl.zoomIn() : false;
    }

    @Override
    public boolean zoomOut() {
        return webViewImpl != null ? webViewImpl.zoomOut() : false;
    }

    @Override
    public void debugDump() {
        if (webViewImpl != null) {
            webViewImpl.debugDump();
        }
    }

    @Override
    public void setWebViewProxy(IWebViewProxy proxy) {
        // Must run before the view is detached, because onDetachedFromWindow calls scrollDelegate
        // without a check; onAttachedToWindow survives a missing delegate only because of its try
        // block. Each call builds a new controller and slider around the given proxy, replacing
        // the previous delegate.
        webViewProxy = proxy;
        scrollDelegate = ScrollbarController.create(this, webViewProxy);
        ScrollSlider slider = new ScrollSlider(webViewProxy, getContext());
        scrollDelegate.setSlider(slider);
    }

    @Override
    public void computeScroll() {
        // Unlike the event methods, this does not choose between proxy and core. The core's step
        // always runs, and the proxy's computeScroll runs after it when a proxy is set.
        computeScroll_inner();
        if (webViewProxy != null) {
            webViewProxy.computeScroll();
        }
    }

    @Override
    public void computeScroll_inner() {
        if (webViewImpl != null) {
            webViewImpl.computeScroll_inner();
        }
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        // Standard two-stage dispatch: with a proxy set, the proxy's answer is returned; otherwise
        // super_onHoverEvent hands the event to the core through onHoverEvent_inner.
        return webViewProxy != null ? webViewProxy.onHoverEvent(event) : super_onHoverEvent(event);
    }

    @Override
    public boolean onHoverEvent_inner(MotionEvent event) {
        return webViewImpl != null ? webViewImpl.onHoverEvent_inner(event) : false;
    }

    @Override
    public boolean super_onHoverEvent(MotionEvent event) {
        // Despite its name, this does not call the FrameLayout implementation. In this file,
        // View's own hover handling is reached only through PrivateAccess.super_onHoverEvent.
        return onHoverEvent_inner(event);
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        // There is no proxy stage here: the action goes straight to the core and returns false
        // without one. FrameLayout's handling is reachable through
        // PrivateAccess.super_performAccessibilityAction.
        return performAccessibilityAction_inner(action, arguments);
    }

    @Override
    public boolean performAccessibilityAction_inner(int action, Bundle arguments) {
        return webViewImpl != null ? webViewImpl.performAccessibilityAction_inner(action, arguments) : false;
    }

    @Override
    public boolean performLongClick() {
        return performLongClick_inner();
    }

    @Override
    public boolean performLongClick_inner() {
        return webViewImpl != null ? webViewImpl.performLongClick_inner() : false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key dispatch, like onKeyDown, onKeyUp and onKeyMultiple below, goes to the proxy when
        // one is set and otherwise to the core alone. FrameLayout's dispatcher is called only from
        // PrivateAccess.super_dispatchKeyEvent.
        return webViewProxy != null ? webViewProxy.dispatchKeyEvent(event) : super_dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent_inner(KeyEvent event) {
        return webViewImpl != null ? webViewImpl.dispatchKeyEvent_inner(event) : false;
    }

    @Override
    public boolean super_dispatchKeyEvent(KeyEvent event) {
        return dispatchKeyEvent_inner(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return webViewProxy != null ? webViewProxy.onGenericMotionEvent(event) : super_onGenericMotionEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent_inner(MotionEvent event) {
        return webViewImpl != null ? webViewImpl.onGenericMotionEvent_inner(event) : false;
    }

    @Override
    public boolean super_onGenericMotionEvent(MotionEvent event) {
        return onGenericMotionEvent_inner(event);
    }

    @Override
    public boolean requestFocus_inner(int direction, Rect previouslyFocusedRect) {
        return webViewImpl != null ? webViewImpl.requestFocus_inner(direction, previouslyFocusedRect) : false;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Focus requests skip FrameLayout and the proxy. Without a core this overload returns
        // false, and the platform version is reachable through PrivateAccess.super_requestFocus.
        return requestFocus_inner(direction, previouslyFocusedRect);
    }

    @Override
    public void setLayoutParams_inner(ViewGroup.LayoutParams params) {
        if (webViewImpl != null) {
            webViewImpl.setLayoutParams_inner(params);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // FrameLayout records the params first, and then the core receives the same object.
        super.setLayoutParams(params);
        setLayoutParams_inner(params);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // With a proxy, scroll changes go to it alone. Without one, super_onScrollChanged runs
        // FrameLayout's handling and then the core's.
        if (webViewProxy != null) {
            webViewProxy.onScrollChanged(l, t, oldl, oldt);
        } else {
            super_onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void onScrollChanged_inner(int l, int t, int oldl, int oldt) {
        if (webViewImpl != null) {
            webViewImpl.onScrollChanged_inner(l, t, oldl, oldt);
        }
    }

    @Override
    public void super_onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        onScrollChanged_inner(l, t, oldl, oldt);
    }

    @Override
    protected boolean awakenScrollBars() {
        // Without a proxy, or with free scroll off, the platform scrollbars are awakened. With
        // free scroll on, the call is routed to the one-argument overload with a start delay of
        // 420, and from there to the delegate with invalidate set to true.
        if (webViewProxy == null || !webViewProxy.isFreeScrollEnabled()) {
            return super.awakenScrollBars();
        }
        return awakenScrollBars(420);
    }

    @Override
    protected boolean awakenScrollBars(int startDelay) {
        if (webViewProxy == null || !webViewProxy.isFreeScrollEnabled()) {
            return super.awakenScrollBars(startDelay);
        }
        // The one-argument form always asks the delegate to invalidate; only the two-argument
        // overload below passes the caller's choice through.
        return scrollDelegate.awakenScrollBars(startDelay, true);
    }

    @Override
    protected boolean awakenScrollBars(int startDelay, boolean invalidate) {
        if (webViewProxy == null || !webViewProxy.isFreeScrollEnabled()) {
            return super.awakenScrollBars(startDelay, invalidate);
        }
        return scrollDelegate.awakenScrollBars(startDelay, invalidate);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onAttachedToWindow_inner();
        // Any exception in this block is swallowed, including the one from a missing scroll
        // delegate when setWebViewProxy has not run yet. This lets the proxy's attach callback
        // below still run.
        try {
            // Over-scroll is switched off on each attach; the setOverScrollMode override also
            // passes the mode to the core.
            setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Platform scrollbars are disabled when the core reports a version below 21200, or
            // when free scroll is on; in the free-scroll case the delegate draws in dispatchDraw
            // instead.
            if (V5Controls.getCoreVersion() < 21200L || (webViewProxy != null && webViewProxy.isFreeScrollEnabled())) {
                setHorizontalScrollBarEnabled(false);
                setVerticalScrollBarEnabled(false);
            }
            scrollDelegate.onAttachedToWindow();
        } catch (Exception e) {
        }
        if (webViewProxy != null) {
            webViewProxy.onAttachedToWindow();
        }
    }

    @Override
    public void onAttachedToWindow_inner() {
        if (webViewImpl != null) {
            webViewImpl.onAttachedToWindow_inner();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDetachedFromWindow_inner();
        // There is no try block here, so scrollDelegate must already exist when the view is
        // detached.
        scrollDelegate.onDetachedFromWindow();
        if (webViewProxy != null) {
            webViewProxy.onDetachedFromWindow();
        }
    }

    @Override
    public void onDetachedFromWindow_inner() {
        if (webViewImpl != null) {
            webViewImpl.onDetachedFromWindow_inner();
        }
    }

    @Override
    public void setScrollBarStyle(int style) {
        // The order is reversed compared with setLayoutParams and setOverScrollMode: the core
        // receives the style before FrameLayout applies it.
        setScrollBarStyle_inner(style);
        super.setScrollBarStyle(style);
    }

    @Override
    public void setScrollBarStyle_inner(int style) {
        if (webViewImpl != null) {
            webViewImpl.setScrollBarStyle_inner(style);
        }
    }

    @Override
    protected int computeHorizontalScrollRange() {
        // Scroll ranges and offsets come only from the core, with -1 when it is absent.
        // overScrollBy compares these core ranges with FrameLayout's own extents to decide whether
        // each axis can scroll.
        return computeHorizontalScrollRange_inner();
    }

    @Override
    public int computeHorizontalScrollRange_inner() {
        return webViewImpl != null ? webViewImpl.computeHorizontalScrollRange_inner() : -1;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return computeHorizontalScrollOffset_inner();
    }

    @Override
    public int computeHorizontalScrollOffset_inner() {
        return webViewImpl != null ? webViewImpl.computeHorizontalScrollOffset_inner() : -1;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return computeVerticalScrollRange_inner();
    }

    @Override
    public int computeVerticalScrollRange_inner() {
        return webViewImpl != null ? webViewImpl.computeVerticalScrollRange_inner() : -1;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return computeVerticalScrollOffset_inner();
    }

    @Override
    public int computeVerticalScrollOffset_inner() {
        return webViewImpl != null ? webViewImpl.computeVerticalScrollOffset_inner() : -1;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return computeVerticalScrollExtent_inner();
    }

    @Override
    public int computeVerticalScrollExtent_inner() {
        return webViewImpl != null ? webViewImpl.computeVerticalScrollExtent_inner() : -1;
    }

    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
        // FrameLayout stores the mode first and the core receives it second, so getOverScrollMode
        // in overScrollBy reads the value set here.
        setOverScrollMode_inner(mode);
    }

    @Override
    public void setOverScrollMode_inner(int mode) {
        if (webViewImpl != null) {
            webViewImpl.setOverScrollMode_inner(mode);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A cancel (action 3) is rewritten as an up (action 1) when three conditions hold: a proxy
        // is set, its brands panel is enabled, and the tracker reports no room to scroll in
        // direction -1. The local variable action still holds 3 after the rewrite.
        if (action == 3 && webViewProxy != null && webViewProxy.isBrandsPanelEnabled() && !touchState.canScrollVertically(-1)) {
            event.setAction(1);
        }
        // Resets the tracker on down (0), up (1) and cancel (3), so edge state lives for one
        // gesture. Because action holds the value read before the rewrite, a rewritten cancel
        // resets here too.
        if (action == 0 || action == 1 || action == 3) {
            touchState.reset();
        }
        // Unless free scroll is on and the delegate consumes the event, the event continues on the
        // normal path: to the proxy when set, otherwise to the core through super_onTouchEvent.
        if (webViewProxy == null || !webViewProxy.isFreeScrollEnabled() || !scrollDelegate.onTouchEvent(event)) {
            return webViewProxy != null ? webViewProxy.onTouchEvent(event) : super_onTouchEvent(event);
        }
        // When the delegate takes a down event, the content still receives two copies of it: a
        // down followed at once by a cancel, so the gesture it sees is closed. Both copies come
        // from MotionEvent.obtain, which is why they are recycled afterwards.
        if (event.getActionMasked() == 0) {
            MotionEvent downCopy = MotionEvent.obtain(event);
            MotionEvent cancelCopy = MotionEvent.obtain(event);
            cancelCopy.setAction(MotionEvent.ACTION_CANCEL);
            if (webViewProxy != null) {
                webViewProxy.onTouchEvent(downCopy);
                webViewProxy.onTouchEvent(cancelCopy);
            } else {
                super_onTouchEvent(downCopy);
                super_onTouchEvent(cancelCopy);
            }
            downCopy.recycle();
            cancelCopy.recycle();
        }
        // Events the delegate consumed are reported as handled, whatever the content did with the
        // copies.
        return true;
    }

    @Override
    public boolean onTouchEvent_inner(MotionEvent event) {
        return webViewImpl != null ? webViewImpl.onTouchEvent_inner(event) : false;
    }

    @Override
    public boolean super_onTouchEvent(MotionEvent event) {
        return onTouchEvent_inner(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return webViewProxy != null ? webViewProxy.onTrackballEvent(event) : super_onTrackballEvent(event);
    }

    @Override
    public boolean onTrackballEvent_inner(MotionEvent event) {
        return webViewImpl != null ? webViewImpl.onTrackballEvent_inner(event) : false;
    }

    @Override
    public boolean super_onTrackballEvent(MotionEvent event) {
        return onTrackballEvent_inner(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return webViewProxy != null ? webViewProxy.onKeyDown(keyCode, event) : super_onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyDown_inner(int keyCode, KeyEvent event) {
        return webViewImpl != null ? webViewImpl.onKeyDown_inner(keyCode, event) : false;
    }

    @Override
    public boolean super_onKeyDown(int keyCode, KeyEvent event) {
        return onKeyDown_inner(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return webViewProxy != null ? webViewProxy.onKeyUp(keyCode, event) : super_onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyUp_inner(int keyCode, KeyEvent event) {
        return webViewImpl != null ? webViewImpl.onKeyUp_inner(keyCode, event) : false;
    }

    @Override
    public boolean super_onKeyUp(int keyCode, KeyEvent event) {
        return onKeyUp_inner(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return webViewProxy != null ? webViewProxy.onKeyMultiple(keyCode, repeatCount, event) : super_onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyMultiple_inner(int keyCode, int repeatCount, KeyEvent event) {
        return webViewImpl != null ? webViewImpl.onKeyMultiple_inner(keyCode, repeatCount, event) : false;
    }

    @Override
    public boolean super_onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return onKeyMultiple_inner(keyCode, repeatCount, event);
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider() {
        return getAccessibilityNodeProvider_inner();
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider_inner() {
        // Below API 16 this returns null. From API 16 on, it prefers the core's provider and falls
        // back to FrameLayout's when the core is absent or returns null.
        if (Build.VERSION.SDK_INT >= 16) {
            if (webViewImpl != null) {
                AccessibilityNodeProvider provider = webViewImpl.getAccessibilityNodeProvider_inner();
                return provider == null ? super.getAccessibilityNodeProvider() : provider;
            }
            return super.getAccessibilityNodeProvider();
        }
        return null;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return shouldDelayChildPressedState_inner();
    }

    @Override
    public boolean shouldDelayChildPressedState_inner() {
        return webViewImpl != null ? webViewImpl.shouldDelayChildPressedState_inner() : false;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        // The core receives node info that FrameLayout has already filled.
        super.onInitializeAccessibilityNodeInfo(info);
        onInitializeAccessibilityNodeInfo_inner(info);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo_inner(AccessibilityNodeInfo info) {
        if (webViewImpl != null) {
            webViewImpl.onInitializeAccessibilityNodeInfo_inner(info);
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        onInitializeAccessibilityEvent_inner(event);
    }

    @Override
    public void onInitializeAccessibilityEvent_inner(AccessibilityEvent event) {
        if (webViewImpl != null) {
            webViewImpl.onInitializeAccessibilityEvent_inner(event);
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // This method repeats the edge test that View.overScrollBy applies, but only to report
        // clamped moves to the tracker. The arguments passed to super are the received ones,
        // except that an axis with no over-scroll allowance gets a limit of 0.
        int overScrollMode = getOverScrollMode();
        boolean horizontalScrollable = computeHorizontalScrollRange() > computeHorizontalScrollExtent();
        boolean verticalScrollable = computeVerticalScrollRange() > computeVerticalScrollExtent();
        // Mode 0 is OVER_SCROLL_ALWAYS and mode 1 is OVER_SCROLL_IF_CONTENT_SCROLLS. In any other
        // mode, or in mode 1 with nothing to scroll on that axis, the axis's allowance becomes 0;
        // since attach sets OVER_SCROLL_NEVER, both limits are usually 0.
        boolean allowVerticalOverScroll = overScrollMode == 0 || (overScrollMode == 1 && verticalScrollable);
        int newScrollX = scrollX + deltaX;
        if (!(overScrollMode == 0 || (overScrollMode == 1 && horizontalScrollable))) {
            maxOverScrollX = 0;
        }
        int newScrollY = scrollY + deltaY;
        if (!allowVerticalOverScroll) {
            maxOverScrollY = 0;
        }
        // Example: scrollY 900, deltaY 150, scrollRangeY 1000 and maxOverScrollY 0 give newScrollY
        // 1050 against a bottom of 1000, so clampedY is true. With deltaY 50, newScrollY is 950,
        // which stays within bounds, so no clamp is recorded.
        int right = maxOverScrollX + scrollRangeX;
        int top = -maxOverScrollY;
        int bottom = maxOverScrollY + scrollRangeY;
        boolean clampedX = newScrollX > right || newScrollX < (-maxOverScrollX);
        boolean clampedY = newScrollY > bottom || newScrollY < top;
        // Only clamped moves update the tracker. Moves within range leave its earlier state in
        // place until the next touch down, up or cancel resets it.
        if (clampedX || clampedY) {
            touchState.updateScrollState(deltaX, deltaY, clampedX, clampedY);
        }
        // View.overScrollBy then calls onOverScrolled, which in this class goes to the core, using
        // the possibly zeroed limits.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        onOverScrolled_inner(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public void onOverScrolled_inner(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (webViewImpl != null) {
            webViewImpl.onOverScrolled_inner(scrollX, scrollY, clampedX, clampedY);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // The core is told before FrameLayout, and the proxy last.
        onWindowVisibilityChanged_inner(visibility);
        super.onWindowVisibilityChanged(visibility);
        if (webViewProxy != null) {
            webViewProxy.onWindowVisibilityChanged(visibility);
        }
    }

    @Override
    public void onWindowVisibilityChanged_inner(int visibility) {
        if (webViewImpl != null) {
            webViewImpl.onWindowVisibilityChanged_inner(visibility);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (webViewProxy != null) {
            // With a proxy, it alone receives the canvas. Without one, only the core draws.
            webViewProxy.onDraw(canvas);
        } else {
            super_onDraw(canvas);
        }
    }

    @Override
    public void onDraw_inner(Canvas canvas) {
        if (webViewImpl != null) {
            webViewImpl.onDraw_inner(canvas);
        }
    }

    @Override
    public void super_onDraw(Canvas canvas) {
        if (webViewImpl != null) {
            // Draws only the core; with no core this draws nothing.
            onDraw_inner(canvas);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The core runs first, and then the proxy if one is set.
        onConfigurationChanged_inner(newConfig);
        if (webViewProxy != null) {
            webViewProxy.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onConfigurationChanged_inner(Configuration newConfig) {
        if (webViewImpl != null) {
            webViewImpl.onConfigurationChanged_inner(newConfig);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Uses the proxy when set, otherwise super_onCreateInputConnection.
        return webViewProxy != null ? webViewProxy.onCreateInputConnection(outAttrs) : super_onCreateInputConnection(outAttrs);
    }

    @Override
    public InputConnection onCreateInputConnection_inner(EditorInfo outAttrs) {
        return webViewImpl != null ? webViewImpl.onCreateInputConnection_inner(outAttrs) : null;
    }

    @Override
    public InputConnection super_onCreateInputConnection(EditorInfo outAttrs) {
        // Falls back to FrameLayout only when no core exists. With a core present, a null answer
        // from the core is returned as is.
        return webViewImpl != null ? webViewImpl.onCreateInputConnection_inner(outAttrs) : super.onCreateInputConnection(outAttrs);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // This uses the same order as the window-focus, focus, size and temporary-detach
        // callbacks: FrameLayout first, then the core, then the proxy if set.
        super.onVisibilityChanged(changedView, visibility);
        onVisibilityChanged_inner(changedView, visibility);
        if (webViewProxy != null) {
            webViewProxy.onVisibilityChanged(changedView, visibility);
        }
    }

    @Override
    public void onVisibilityChanged_inner(View changedView, int visibility) {
        if (webViewImpl != null) {
            webViewImpl.onVisibilityChanged_inner(changedView, visibility);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        onWindowFocusChanged_inner(hasWindowFocus);
        if (webViewProxy != null) {
            webViewProxy.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public void onWindowFocusChanged_inner(boolean hasWindowFocus) {
        if (webViewImpl != null) {
            webViewImpl.onWindowFocusChanged_inner(hasWindowFocus);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        onFocusChanged_inner(focused, direction, previouslyFocusedRect);
        if (webViewProxy != null) {
            webViewProxy.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onFocusChanged_inner(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (webViewImpl != null) {
            webViewImpl.onFocusChanged_inner(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        onSizeChanged_inner(w, h, ow, oh);
        if (webViewProxy != null) {
            webViewProxy.onSizeChanged(w, h, ow, oh);
        }
    }

    @Override
    public void onSizeChanged_inner(int w, int h, int ow, int oh) {
        if (webViewImpl != null) {
            webViewImpl.onSizeChanged_inner(w, h, ow, oh);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // FrameLayout measures first and the core runs afterwards. The core can then change the
        // result through PrivateAccess.setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        onMeasure_inner(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onMeasure_inner(int widthMeasureSpec, int heightMeasureSpec) {
        if (webViewImpl != null) {
            webViewImpl.onMeasure_inner(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        return requestChildRectangleOnScreen_inner(child, rectangle, immediate);
    }

    @Override
    public boolean requestChildRectangleOnScreen_inner(View child, Rect rectangle, boolean immediate) {
        return webViewImpl != null ? webViewImpl.requestChildRectangleOnScreen_inner(child, rectangle, immediate) : false;
    }

    @Override
    public void setBackgroundColor(int color) {
        // The color goes only to the core. FrameLayout's own background is not set, so the view's
        // background stays as it was.
        setBackgroundColor_inner(color);
    }

    @Override
    public void setBackgroundColor_inner(int color) {
        if (webViewImpl != null) {
            webViewImpl.setBackgroundColor_inner(color);
        }
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        // FrameLayout applies the layer type first, and the core then receives the same type and
        // paint.
        super.setLayerType(layerType, paint);
        setLayerType_inner(layerType, paint);
    }

    @Override
    public void setLayerType_inner(int layerType, Paint paint) {
        if (webViewImpl != null) {
            webViewImpl.setLayerType_inner(layerType, paint);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With a proxy, the delegate's scrollbars are drawn first when free scroll is on, and then
        // the proxy draws. FrameLayout's child drawing happens in super_dispatchDraw, which is the
        // direct path when there is no proxy.
        if (webViewProxy != null) {
            if (webViewProxy.isFreeScrollEnabled()) {
                scrollDelegate.dispatchDraw(canvas);
            }
            webViewProxy.dispatchDraw(canvas);
            return;
        }
        super_dispatchDraw(canvas);
    }

    @Override
    public void dispatchDraw_inner(Canvas canvas) {
        if (webViewImpl != null) {
            webViewImpl.dispatchDraw_inner(canvas);
        }
    }

    @Override
    public void super_dispatchDraw(Canvas canvas) {
        // Children are drawn first and the core draws after them, so the core's output lies on
        // top.
        super.dispatchDraw(canvas);
        dispatchDraw_inner(canvas);
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        onStartTemporaryDetach_inner();
        if (webViewProxy != null) {
            webViewProxy.onStartTemporaryDetach();
        }
    }

    @Override
    public void onStartTemporaryDetach_inner() {
        if (webViewImpl != null) {
            webViewImpl.onStartTemporaryDetach_inner();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        onFinishTemporaryDetach_inner();
        if (webViewProxy != null) {
            webViewProxy.onFinishTemporaryDetach();
        }
    }

    @Override
    public void onFinishTemporaryDetach_inner() {
        if (webViewImpl != null) {
            webViewImpl.onFinishTemporaryDetach_inner();
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Both answers come from the touch tracker, not from the core's scroll ranges.
        return touchState.canScrollHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return touchState.canScrollVertically(direction);
    }

    @Override
    public IView getViewSuperCaller() {
        return this;
    }

    public WebViewV5(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing, int defaultInt) {
        super(context, attrs, defStyleAttr);
        // PrivateAccess's WebViewV5.super calls reach FrameLayout versions of methods that this
        // class overrides, which the core could not call directly. The bridge call under code
        // 11101 builds the core from the constructor arguments, boxing the primitives, along with
        // that access object and this view. If the bridge returns null, construction still
        // completes and the forwards return their defaults.
        final PrivateAccess access = new PrivateAccess();
        // The core receives an IWebView.PrivateAccess that forwards to this view's super calls
        this.webViewImpl = (IWebView) V5ProviderBridge.dispatch(11101, context, attrs, Integer.valueOf(defStyleAttr), javaScriptInterfaces, Boolean.valueOf(privateBrowsing), Integer.valueOf(defaultInt), new IWebView.PrivateAccess() {
            @Override
            public final int super_getScrollBarStyle() {
                return access.super_getScrollBarStyle();
            }

            @Override
            public final void super_scrollTo(int x, int y) {
                access.super_scrollTo(x, y);
            }

            @Override
            public final void super_computeScroll() {
                access.super_computeScroll();
            }

            @Override
            public final boolean super_onHoverEvent(MotionEvent event) {
                return access.super_onHoverEvent(event);
            }

            @Override
            public final boolean super_performAccessibilityAction(int action, Bundle arguments) {
                return access.super_performAccessibilityAction(action, arguments);
            }

            @Override
            public final boolean super_performLongClick() {
                return access.super_performLongClick();
            }

            @Override
            public final boolean super_setFrame(int left, int top, int right, int bottom) {
                return access.super_setFrame(left, top, right, bottom);
            }

            @Override
            public final boolean super_dispatchKeyEvent(KeyEvent event) {
                return access.super_dispatchKeyEvent(event);
            }

            @Override
            public final boolean super_onGenericMotionEvent(MotionEvent event) {
                return access.super_onGenericMotionEvent(event);
            }

            @Override
            public final boolean super_requestFocus(int direction, Rect previouslyFocusedRect) {
                return access.super_requestFocus(direction, previouslyFocusedRect);
            }

            @Override
            public final void super_setLayoutParams(ViewGroup.LayoutParams params) {
                access.super_setLayoutParams(params);
            }

            @Override
            public final void overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
                access.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            }

            @Override
            public final void awakenScrollBars(int startDelay) {
                access.awakenScrollBars(startDelay);
            }

            @Override
            public final void awakenScrollBars(int startDelay, boolean invalidate) {
                access.awakenScrollBars(startDelay, invalidate);
            }

            @Override
            public final float getVerticalScrollFactor() {
                return access.getVerticalScrollFactor();
            }

            @Override
            public final float getHorizontalScrollFactor() {
                return access.getHorizontalScrollFactor();
            }

            @Override
            public final void setMeasuredDimension(int measuredWidth, int measuredHeight) {
                access.setMeasuredDimension(measuredWidth, measuredHeight);
            }

            @Override
            public final void onScrollChanged(int l, int t, int oldl, int oldt) {
                access.onScrollChanged(l, t, oldl, oldt);
            }

            @Override
            public final int getHorizontalScrollbarHeight() {
                return access.getHorizontalScrollbarHeight();
            }

            @Override
            public final void super_onDrawVerticalScrollBar(Canvas canvas, Drawable scrollBar, int l, int t, int r, int b) {
                access.super_onDrawVerticalScrollBar(canvas, scrollBar, l, t, r, b);
            }

            @Override
            public final void setScrollXRaw(int scrollX) {
                access.setScrollXRaw(scrollX);
            }

            @Override
            public final void setScrollYRaw(int scrollY) {
                access.setScrollYRaw(scrollY);
            }
        }, this);
        // The view is made focusable both normally and in touch mode.
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Bound to the main looper, so relayed window messages run on the UI thread whichever
        // thread sends them.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        WebViewTransportHolder transport = (WebViewTransportHolder) msg.obj;
                        // A holder whose core message was never set has nothing to forward.
                        if (transport.message == null) {
                            return;
                        }
                        try {
                            // Sends the core's original result message, whose transport the client
                            // has meanwhile set through the holder's setWebView. A failure to send
                            // is logged and not rethrown.
                            transport.message.sendToTarget();
                            return;
                        } catch (Exception e) {
                            SystemLog.e("WebViewV5", "sendToTarget ERROR " + e);
                            return;
                        }
                    default:
                        // Only what code 100 is expected on this handler.
                        throw new IllegalStateException();
                }
            }
        };
        if (this.webViewImpl != null) {
            SystemLog.i("WebV5", "you are using v5 webview");
        }
        // Assigned last, so overScrollBy, onTouchEvent and the canScroll methods need the
        // constructor to have finished before they run.
        touchState = new ScrollLockTracker();
    }

    @Keep
    private class PrivateAccess {

        public void overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // Calls this class's override, not FrameLayout's, so scrolling driven by the core also
            // updates the tracker and gets the adjusted limits.
            WebViewV5.this.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        public void awakenScrollBars(int startDelay) {
            // Goes through this class's override, so the free-scroll routing to the delegate still
            // applies.
            WebViewV5.this.awakenScrollBars(startDelay);
        }

        public void awakenScrollBars(int startDelay, boolean invalidate) {
            WebViewV5.this.awakenScrollBars(startDelay, invalidate);
        }

        public boolean super_setFrame(int left, int top, int right, int bottom) {
            return false;
        }

        public float getVerticalScrollFactor() {
            // Both scroll factors are computed by ViewScrollUtils for this view.
            return ViewScrollUtils.getVerticalScrollFactor(WebViewV5.this);
        }

        public float getHorizontalScrollFactor() {
            return ViewScrollUtils.getHorizontalScrollFactor(WebViewV5.this);
        }

        public void setMeasuredDimension(int measuredWidth, int measuredHeight) {
            // setMeasuredDimension is protected on View, so the core reaches it through this
            // bridge, which sets this view's measured size.
            WebViewV5.this.setMeasuredDimension(measuredWidth, measuredHeight);
        }

        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Calls this class's override, so the change goes to the proxy when one is set,
            // otherwise through super_onScrollChanged.
            WebViewV5.this.onScrollChanged(l, t, oldl, oldt);
        }

        public int getHorizontalScrollbarHeight() {
            return WebViewV5.this.getHorizontalScrollbarHeight();
        }

        public void super_onDrawVerticalScrollBar(Canvas canvas, Drawable scrollBar, int l, int t, int r, int b) {
        }

        public int super_getScrollBarStyle() {
            // Unlike the methods above, each super_ method here calls the FrameLayout version
            // directly, bypassing this class's overrides.
            return WebViewV5.super.getScrollBarStyle();
        }

        public void super_scrollTo(int x, int y) {
            WebViewV5.super.scrollTo(x, y);
        }

        public void super_computeScroll() {
            WebViewV5.super.computeScroll();
        }

        public boolean super_onHoverEvent(MotionEvent event) {
            return WebViewV5.super.onHoverEvent(event);
        }

        public boolean super_performAccessibilityAction(int action, Bundle arguments) {
            // View.performAccessibilityAction exists from API 16 on; below that, the action is
            // reported as not handled.
            if (Build.VERSION.SDK_INT >= 16) {
                return WebViewV5.super.performAccessibilityAction(action, arguments);
            }
            return false;
        }

        public boolean super_performLongClick() {
            return WebViewV5.super.performLongClick();
        }

        public boolean super_dispatchKeyEvent(KeyEvent event) {
            return WebViewV5.super.dispatchKeyEvent(event);
        }

        public boolean super_onGenericMotionEvent(MotionEvent event) {
            return WebViewV5.super.onGenericMotionEvent(event);
        }

        public boolean super_requestFocus(int direction, Rect previouslyFocusedRect) {
            return WebViewV5.super.requestFocus(direction, previouslyFocusedRect);
        }

        public void super_setLayoutParams(ViewGroup.LayoutParams params) {
            WebViewV5.super.setLayoutParams(params);
        }

        public void setScrollXRaw(int scrollX) {
            // Both raw setters pass the value to ViewScrollUtils instead of calling scrollTo.
            ViewScrollUtils.setScrollX(WebViewV5.this, scrollX);
        }

        public void setScrollYRaw(int scrollY) {
            ViewScrollUtils.setScrollY(WebViewV5.this, scrollY);
        }
    }

    /**
     * Stands between the client and the core's own WebViewTransport while a window is being
     * created. The client sets a WebViewV5 here, and the core's transport receives that view's
     * core instead.
     */
    public static final class WebViewTransportHolder implements WebViewTransport {
        /**
         * The core's result message, set in onCreateWindow and sent by the handler for what code
         * 100. Holders made with either constructor start with null.
         */
        Message message;
        private IWebView webView;
        private WebViewTransport transport;

        WebViewTransportHolder(WebViewTransport transport) {
            message = null;
            this.transport = transport;
        }

        /**
         * A holder built this way has no core transport, so setWebView only records the view.
         */
        public WebViewTransportHolder() {
            message = null;
        }

        @Override
        public final IWebView getWebView() {
            return webView;
        }

        @Override
        public final void setWebView(IWebView newWebView) {
            // Records the wrapper view for getWebView. When a core transport exists, the new
            // view's getWebView() result is cast to WebViewV5, so it must be one, and that peer's
            // core is passed on; a null view clears the core transport. Example: when the client
            // passes a new WebViewV5 child, the transport receives that child's webViewImpl.
            this.webView = newWebView;
            if (transport != null) {
                if (webView != null) {
                    WebViewV5 peer = (WebViewV5) newWebView.getWebView();
                    // webViewImpl is readable here because it is package-visible on the enclosing
                    // class; a peer that has been destroyed passes null.
                    transport.setWebView(peer.webViewImpl);
                    return;
                }
                transport.setWebView(null);
            }
        }
    }
}
