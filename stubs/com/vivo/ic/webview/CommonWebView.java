/* Stand-in for the web SDK's CommonWebView, built on android.webkit.WebView: it loads the URLs it
 * is given, holds the clients, settings and JavaScript interfaces that callers set, and reports page
 * events to its WebCallBack through HtmlWebViewClient and HtmlWebChromeClient (its own until callers
 * set others). A page load is reported as a browser would: started, then progress, title and finish
 * when the address answers, the error when it doesn't. Pages on the code's *.example hosts come from
 * the local content server (system property content.server) under /<host>/<path>. When JavaScript is
 * on, a loaded page's scripts run (Rhino, interpreted, without a document) before its finish is
 * reported, with the JavaScript interfaces set on the view and a synchronous XMLHttpRequest in
 * their global scope, window; an error ends that script only, as in a browser. A "javascript:" URL
 * runs at once in the loaded page's scope. */
package com.vivo.ic.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonWebView extends WebView implements IBridge {

    private WebCallBack webCallBack;
    private boolean destroyed;
    private final Map<String, Object> interfaces = new HashMap<>();
    private org.mozilla.javascript.Scriptable scope;

    public CommonWebView(Context context) {
        super(context);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new HtmlWebViewClient(getContext(), this, this));
        setWebChromeClient(new HtmlWebChromeClient(getContext()));
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        load(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        load(url);
    }

    /** Takes the room its parent gives it, as a page would (no renderer measures it here). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    /** Takes the frame its parent lays it out in, which the renderer would do. */
    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return new PrivateAccess().super_setFrame(left, top, right, bottom);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        interfaces.put(name, object);
    }

    @Override
    public void removeJavascriptInterface(String name) {
        super.removeJavascriptInterface(name);
        interfaces.remove(name);
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }

    /** Fetches the page off the main thread, and runs its scripts and reports it on the main thread. */
    private void load(final String url) {
        if (url == null) {
            return;
        }
        if (url.startsWith("javascript:")) {
            if (!destroyed && scope != null) {
                evaluate(Uri.decode(url.substring("javascript:".length())));
            }
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (!destroyed) {
                getWebViewClient().onPageStarted(this, url, null);
            }
        });
        new Thread(() -> {
            String page;
            try {
                page = fetch(url);
            } catch (IOException e) {
                page = null;
            }
            final String html = page;
            main.post(() -> {
                if (destroyed) {
                    return;
                }
                if (html == null) {
                    getWebViewClient().onReceivedError(this, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", url);
                    return;
                }
                if (getSettings().getJavaScriptEnabled()) {
                    run(html);
                }
                Matcher found = Pattern.compile("<title>(.*?)</title>").matcher(html);
                String title = found.find() ? found.group(1) : "";
                getWebChromeClient().onProgressChanged(this, 100);
                if (!title.isEmpty()) {
                    getWebChromeClient().onReceivedTitle(this, title);
                }
                getWebViewClient().onPageFinished(this, url);
            });
        }, "web-load").start();
    }

    /** Runs the page's scripts in a new global scope that holds the view's interfaces and XMLHttpRequest. */
    private void run(String html) {
        org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
        try {
            scope = cx.initSafeStandardObjects();
            scope.put("window", scope, scope);
            org.mozilla.javascript.ScriptableObject.defineClass(scope, XMLHttpRequest.class);
            for (Map.Entry<String, Object> bridge : interfaces.entrySet()) {
                scope.put(bridge.getKey(), scope, org.mozilla.javascript.Context.javaToJS(bridge.getValue(), scope));
            }
            Matcher script = Pattern.compile("(?s)<script>(.*?)</script>").matcher(html);
            while (script.find()) {
                evaluate(script.group(1));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

    /** Runs a script in the loaded page's scope; an error ends that script only. */
    private void evaluate(String script) {
        org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            cx.evaluateString(scope, script, "page", 1, null);
        } catch (org.mozilla.javascript.RhinoException e) {
            // dropped, as a page without a console drops it
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

    /** A page's synchronous request (open(method, url, false)): send(body) waits for the answer, then responseText reads it. */
    public static class XMLHttpRequest extends org.mozilla.javascript.ScriptableObject {
        private HttpURLConnection connection;
        private String responseText = "";

        @Override
        public String getClassName() {
            return "XMLHttpRequest";
        }

        public void jsFunction_open(String method, String url) throws IOException {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
        }

        public void jsFunction_send(String body) throws IOException {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = connection.getInputStream()) {
                responseText = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }

        public String jsGet_responseText() {
            return responseText;
        }
    }

    /** The page ("" for none) when the address answers with one; other schemes answer at once. */
    private static String fetch(String url) throws IOException {
        Uri uri = Uri.parse(url);
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
            return "";
        }
        String server = System.getProperty("content.server");
        if (server != null && uri.getHost() != null && uri.getHost().endsWith(".example")) {
            url = server + "/" + uri.getHost() + uri.getEncodedPath() + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        if (connection.getResponseCode() >= 400) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public void setWebCallBack(WebCallBack callBack) {
        this.webCallBack = callBack;
    }

    public WebCallBack getWebCallBack() {
        return webCallBack;
    }

    public void setChromeClient(HtmlWebChromeClient client) {
        setWebChromeClient(client);
    }

    /** Results of pages' file choosers; this engine opens none, so there is nothing to hand back. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void goBack() {
        if (canGoBack()) {
            super.goBack();
            if (webCallBack != null) {
                webCallBack.onGoBack();
            }
        } else if (webCallBack != null) {
            webCallBack.onBackToLastEmptyPage();
        }
    }
}
