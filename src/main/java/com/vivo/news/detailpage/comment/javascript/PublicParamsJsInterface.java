/*
 * Gives a web page a JSON object of device, app and network parameters for reporting. It also adds
 * itself to a WebView, and removes itself, under the same JavaScript name that getValue returns.
 */
package com.vivo.news.detailpage.comment.javascript;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.base.utils.PackageUtils;
import com.vivo.news.search.resultpage.jsbridge.WebViewJsRegistrar;
import com.vivo.support.browser.webkit.bridge.BrowserInfoProvider;

import org.json.JSONObject;

public class PublicParamsJsInterface  implements WebViewJsRegistrar, BrowserInfoProvider {

    private Context context;

    public PublicParamsJsInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public String getReportPublicParams() {
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the exception is swallowed and the later fields are skipped, but the
        // fields added so far are still returned.
        try {
            jsonObject.put("imei", DeviceInfo.getInstance().getDeviceId());
            jsonObject.put("u", DeviceInfo.getInstance().getUfsid());
            jsonObject.put("model", DeviceInfo.getInstance().getProductName());
            // Milliseconds since boot, including deep sleep, read fresh on every call.
            jsonObject.put("elapsedtime", SystemClock.elapsedRealtime());
            jsonObject.put("appversion", DeviceInfo.getInstance().getVersionCode());
            jsonObject.put("apppackage", DeviceInfo.getInstance().getPackageName());
            jsonObject.put("networktype", NetworkUtils.getNetworkTypeName(context));
            jsonObject.put("sysversion", DeviceInfo.getInstance().getSysVersion());
            jsonObject.put("vername", DeviceInfo.getInstance().getVersionName());
            // The language and SDK fields are read on every call, so they track the device's
            // current settings.
            jsonObject.put("language", PackageUtils.getLanguage2());
            jsonObject.put("sdkversion", Build.VERSION.SDK_INT);
            jsonObject.put("androidversion",  Build.VERSION.RELEASE);
            jsonObject.put("cs", 0);
        } catch (Exception e) {
            // ignore
        }
        return jsonObject.toString();
    }

    @Override
    public void registerJsInterface(@NonNull WebView webView) {
        // The name must match getValue and the removal below, so that unregister removes this same
        // binding.
        webView.addJavascriptInterface(this, "vivoReportPublicParams");
    }

    @Override
    public void unregisterJsInterface(@NonNull WebView webView) {
        webView.removeJavascriptInterface("vivoReportPublicParams");
    }

    @Override
    public String getValue() {
        return "vivoReportPublicParams";
    }
}
