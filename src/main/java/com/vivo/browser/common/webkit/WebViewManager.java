/*
 * Singleton that loads the V5 web engine, creates a preloaded blank web view, sets extra URL
 * parameters and then marks the engine initialized, after which the cookie and settings wrappers
 * act. A WebViewHook must be set before init, which throws otherwise. createWebView runs init on
 * first use. Proxy callbacks are told to start once init finishes.
 */
package com.vivo.browser.common.webkit;

import android.content.Context;
import android.os.Build;
import android.support.annotation.MainThread;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.utils.proxy.ProxyStatus;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.base.utils.DeviceIdHelper;
import com.vivo.v5.extension.CommonExtension;
import com.vivo.v5.extension.ParamSetting;
import com.vivo.v5.webkit.V5Loader;
import com.vivo.v5.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewManager {

    private static final WebViewManager INSTANCE = new WebViewManager();

    private WebView preloadWebView;
    private boolean initialized = false;
    /**
     * Tracked apart from initialized, so a failed engine load is tried again on a later init call.
     */
    private boolean v5Loaded = false;
    private int appOpenType = 0;

    /**
     * A synchronized list; the loop in init also locks it, as iterating a synchronizedList
     * requires.
     */
    private List<ProxyCallback> proxyCallbacks = Collections.synchronizedList(new ArrayList<ProxyCallback>());

    private WebViewHook webViewHook;

    private WebViewManager() {
    }

    public static WebViewManager getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    @MainThread
    public void init(Context context) {
        if (webViewHook == null) {
            throw new IllegalArgumentException("WebView Factory Listener is no set!");
        }
        if (!v5Loaded) {
            // A failed load is reported and logged but does not stop init, which still marks the
            // manager initialized.
            boolean loaded = V5Loader.loadV5(context.getApplicationContext(), V5Loader.CoreType.V5, V5Loader.LoadType.COMPILED);
            reportWebkitLoad(context, loaded);
            LogUtils2.info("WebkitSdkManager", "init: webkit sdk loaded: " + loaded);
            if (loaded) {
                CommonExtension.getInstance().setAppOpenType(appOpenType);
                v5Loaded = true;
            }
        }
        // This check comes after the load step, so a repeat call can still retry a failed load
        // without rebuilding the preload view.
        if (initialized) {
            return;
        }
        // Errors while creating the preload view are printed and ignored, and preloadWebView may
        // then stay null.
        try {
            createPreloadWebView(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (initCallback != null) {
            initCallback.onInit();
        }
        configureUrlParams();
        // Set before the proxy callbacks are notified, so they see the engine as initialized.
        initialized = true;
        ProxyStatus.reportProxyEnabled();
        LogUtils2.info("WebkitSdkManager", "webkit init finish, start proxy");
        synchronized (proxyCallbacks) {
            for (ProxyCallback callback : proxyCallbacks) {
                callback.onProxyStart();
            }
        }
    }

    private void configureUrlParams() {
        // The network type is always sent as default, and a model name that fails to encode is
        // sent as null.
        String imei = DeviceIdHelper.getInstance().getImei();
        String model = Build.MODEL;
        String network = "default";
        try {
            model = URLEncoder.encode(model,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            model = null;
        }
        HashMap<String, String> extParams = new HashMap<>();
        extParams.put("imei", imei);
        extParams.put("model", model);
        extParams.put("nettype", network);

        ParamSetting.getInstance().setUrlExtParams(extParams);
    }

    private void createPreloadWebView(Context context) {
        // Built on the application context and always in night mode; it then loads a blank page.
        preloadWebView = WebViewFactory.createWebView(context.getApplicationContext(), true);
        preloadWebView.loadUrl("about:blank");
    }

    public WebView getPreloadWebView() {
        return preloadWebView;
    }

    public BrowserWebView createWebView(Context context, boolean needNightMode) {
        if (!initialized) {
            init(context);
        }
        return WebViewFactory.createWebView(context, needNightMode);
    }

    public interface InitCallback {
        void onInit();
    }

    private InitCallback initCallback;

    private void reportWebkitLoad(Context context, boolean loaded) {
        // Status 1 marks a successful load and 2 a failure.
        String status = loaded ? "1" : "2";
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("versioncode", CommonExtension.getInstance().getCoreVerCode());
        params.put("ownerapp", String.valueOf(CommonExtension.getInstance().getHostAppID(context)));
        DataReporter.reportSingleDelayedDefault("00098|006", params);
    }

    public interface ProxyCallback {
        void onProxyStart();
    }

    public WebViewHook getWebViewHook() {
        return webViewHook;
    }

    /** Set once at the app's start, before the first web view is made. */
    public void setWebViewHook(WebViewHook hook) {
        webViewHook = hook;
    }

    /** The web view whose settings the browser settings read and apply: the preloaded one. */
    public WebView getCurrentWebView() {
        return preloadWebView;
    }
}
