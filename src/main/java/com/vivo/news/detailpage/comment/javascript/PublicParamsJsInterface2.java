/*
 * Collects device, app and network fields into a semicolon-separated key=value string when page
 * script calls retrievePublicParams, then, on the main thread, injects a cached base script into
 * the bound WebView and passes the string to the page's passPublicParams function. The base script
 * is read once from assets into a static field shared by every instance. releaseWebView drops the
 * WebView reference, after which both a new call and an injection already posted do nothing. The
 * two-argument constructor also takes a flag that adds a pendant version field.
 */
package com.vivo.news.detailpage.comment.javascript;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.base.utils.PackageUtils;
import com.vivo.support.browser.utils.PendantVersionUtils;
import com.vivo.support.browser.webkit.filter.AssetFilterReader;
import com.vivo.support.browser.webkit.bridge.BrowserInfoProvider;

/**
 * JavaScript interface 提供一些公共参数数据.
 */
public class PublicParamsJsInterface2 implements BrowserInfoProvider {

    /**
     * Static, so one asset read serves all instances; once non-empty it stays cached for the life
     * of the process.
     */
    private static String baseJs;// 缓存的 base_js_file.txt 内容

    private WebView webView;

    /**
     * When true, the params string ends with ";pendantversion=<code>" after the fixed "cs=0"
     * field.
     */
    private boolean showPendant = false;

    private Handler handler;

    public PublicParamsJsInterface2(WebView webView) {
        this(webView, false);
    }

    public PublicParamsJsInterface2(WebView webView, boolean showPendant) {
        this.webView = webView;
        this.showPendant = showPendant;
        // Bound to the main looper because WebView.loadUrl must run on the UI thread, while
        // JavaScript interface methods are called on a WebView background thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @JavascriptInterface
    public void retrievePublicParams() {
        if (webView == null) return;
        // Fields are joined as name=value with ';' between them, e.g.
        // "imei=...;u=...;model=...;...;cs=0", with no trailing separator unless the pendant field
        // follows.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("imei").append("=")
                .append(DeviceInfo.getInstance().getDeviceId()).append(";");
        stringBuffer.append("u").append("=")
                .append(DeviceInfo.getInstance().getUfsid()).append(";");
        stringBuffer.append("model").append("=")
                .append(DeviceInfo.getInstance().getProductName()).append(";");
        stringBuffer.append("elapsedtime").append("=")
                .append(SystemClock.elapsedRealtime()).append(";");
        stringBuffer.append("appversion").append("=")
                .append(DeviceInfo.getInstance().getVersionCode()).append(";");
        stringBuffer.append("apppackage").append("=")
                .append(DeviceInfo.getInstance().getPackageName()).append(";");
        stringBuffer.append("networktype").append("=")
                .append(NetworkUtils.getNetworkTypeName(webView.getContext())).append(";");
        stringBuffer.append("sysversion").append("=")
                .append(DeviceInfo.getInstance().getSysVersion()).append(";");
        stringBuffer.append("vername").append("=")
                .append(DeviceInfo.getInstance().getVersionName()).append(";");
        stringBuffer.append("language").append("=")
                .append(PackageUtils.getLanguage2()).append(";");
        stringBuffer.append("sdkversion").append("=")
                .append(Build.VERSION.SDK_INT).append(";");
        stringBuffer.append("androidversion").append("=")
                .append(Build.VERSION.RELEASE).append(";");
        stringBuffer.append("cs").append("=")
                .append(0);
        if (showPendant) {
            stringBuffer.append(";");
            stringBuffer.append("pendantversion").append("=")
                    .append(PendantVersionUtils.getPendantVersionCode());
        }

        // An empty read leaves baseJs empty, so the asset is tried again on the next call.
        if (TextUtils.isEmpty(baseJs)) {
            baseJs = AssetFilterReader.readAssetFilter(webView.getContext(), "base_js_file.txt");
        }

        handler.post(() -> {
            // Checked again here because releaseWebView may run between posting and execution.
            if (webView == null) return;
            // The base script is loaded before passPublicParams is invoked, so whatever it defines
            // is in place when the call runs.
            webView.loadUrl("javascript:" + baseJs);
            webView.loadUrl("javascript:passPublicParams(\"" + stringBuffer.toString() + "\")");
        });
    }

    public void releaseWebView(){
        webView = null;
    }

    @Override
    public String getValue() {
        return "vivoClient";
    }
}
