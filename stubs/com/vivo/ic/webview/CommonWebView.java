/* Stand-in for the web SDK's CommonWebView, built on android.webkit.WebView: it loads the URLs it
 * is given, holds the clients, settings and JavaScript interfaces that callers set, and reports page
 * events to its WebCallBack through HtmlWebViewClient and HtmlWebChromeClient (its own until callers
 * set others). A page load is reported as a browser would: started, then progress, title and finish
 * when the address answers, the error when it doesn't. Pages on the code's *.example hosts come from
 * the local content server (system property content.server) under /<host>/<path>. A page's scripts
 * run (Rhino, without a document) before its finish is reported, with the JavaScript interfaces set
 * on the view in their global scope and a synchronous XMLHttpRequest; a "javascript:" URL runs in the
 * loaded page's scope. Scripts and interface calls run on the view's script thread, as a browser's
 * JavaScript bridge calls off the main thread. */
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
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonWebView extends WebView implements IBridge {

    private WebCallBack webCallBack;
    private boolean destroyed;
    private final Map<String, Object> interfaces = new ConcurrentHashMap<>();
    private org.mozilla.javascript.Scriptable page;
    private final ExecutorService scripts = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "web-script");
        thread.setDaemon(true);
        return thread;
    });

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
        scripts.shutdownNow();
        super.destroy();
    }

    /** Fetches the page off the main thread, runs its scripts and reports it on the main thread; a script URL runs in the page. */
    private void load(final String url) {
        if (url == null || destroyed) {
            return;
        }
        if (url.startsWith("javascript:")) {
            scripts.execute(() -> run(page, Uri.decode(url.substring("javascript:".length()))));
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        // the page's scope is made once the main thread's task that loads it is done, with the interfaces set by then
        CompletableFuture<org.mozilla.javascript.Scriptable> committed = new CompletableFuture<>();
        main.post(() -> {
            if (!destroyed) {
                getWebViewClient().onPageStarted(this, url, null);
            }
            committed.complete(scope());
        });
        scripts.execute(() -> {
            String page;
            try {
                page = fetch(url);
            } catch (IOException e) {
                page = null;
            }
            if (page != null) {
                this.page = committed.join();
                Matcher script = Pattern.compile("(?s)<script>(.*?)</script>").matcher(page);
                while (script.find()) {
                    run(this.page, script.group(1));
                }
            }
            Matcher found = Pattern.compile("<title>(.*?)</title>").matcher(page == null ? "" : page);
            final String title = page == null ? null : found.find() ? found.group(1) : "";
            main.post(() -> {
                if (destroyed) {
                    return;
                }
                if (title == null) {
                    getWebViewClient().onReceivedError(this, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", url);
                    return;
                }
                getWebChromeClient().onProgressChanged(this, 100);
                if (!title.isEmpty()) {
                    getWebChromeClient().onReceivedTitle(this, title);
                }
                getWebViewClient().onPageFinished(this, url);
            });
        });
    }

    /** A new page's global scope: the standard objects, the view's interfaces and XMLHttpRequest. */
    private org.mozilla.javascript.Scriptable scope() {
        org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
        try {
            org.mozilla.javascript.ScriptableObject scope = cx.initSafeStandardObjects();
            scope.put("window", scope, scope);
            for (Map.Entry<String, Object> bridge : interfaces.entrySet()) {
                scope.put(bridge.getKey(), scope, org.mozilla.javascript.Context.javaToJS(bridge.getValue(), scope));
            }
            org.mozilla.javascript.ScriptableObject.defineClass(scope, XMLHttpRequest.class);
            return scope;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

    /** Runs a script in the page's scope; an error ends that script only, as in a browser. No page, no run. */
    private static void run(org.mozilla.javascript.Scriptable scope, String script) {
        if (scope == null) {
            return;
        }
        org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            cx.getWrapFactory().setJavaPrimitiveWrap(false);
            cx.evaluateString(scope, script, "page", 1, null);
        } catch (org.mozilla.javascript.RhinoException e) {
            // dropped, as a page without a console drops it
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

    /** A page's synchronous request: open(method, url), send(body), then status and responseText. */
    public static class XMLHttpRequest extends org.mozilla.javascript.ScriptableObject {
        private String method;
        private String url;
        private int status;
        private String responseText = "";

        @Override
        public String getClassName() {
            return "XMLHttpRequest";
        }

        public void jsFunction_open(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public void jsFunction_send(Object body) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (body instanceof CharSequence) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            status = connection.getResponseCode();
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                responseText = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }

        public int jsGet_status() {
            return status;
        }

        public String jsGet_responseText() {
            return responseText;
        }
    }

    /** The page when the address answers with one; other schemes answer at once with an empty page. */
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
