/*
 * Bridges JavaScript on a web page to the app's download helper. invokeLocal decodes a JSON
 * argument holding a callback name and a payload. It then routes that by function name to query
 * package status, start a download, update progress or list installed apps. invokeLocal and
 * isInstalledAndOverTheVersion first check that the url given at construction is trusted.
 * getAdInfo hands back the helper's ad detail JSON.
 */
package com.vivo.video.sdk.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.WebUtils;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.sdk.download.model.WebAppInfo;
import com.vivo.video.sdk.download.model.WrapWebInfo;

public class AppWebClientJsInterface {

    private AppWebDownloadHelper adsInfo;
    private String url;
    private Context context;

    @Keep
    private static class JsValueData {
        String callback;
        WrapWebInfo<String> info;
    }

    /**
     * Same shape as JsValueData, but the payload is a WebAppInfo; used only for
     * queryPackageStatus.
     */
    @Keep
    private static class JsValueData2 {
        String callback;
        WrapWebInfo<WebAppInfo> info;
    }

    public AppWebClientJsInterface(Context context, String url, AppWebDownloadHelper adsInfo) {
        this.context = context;
        this.adsInfo = adsInfo;
        this.url = url;
    }

    @JavascriptInterface
    public void invokeLocal(String funName, String arg) {
        Logger.info("AppWebClientJsInterface", "invokeLocal funName:" + funName + "  info :" + arg);
        if (TextUtils.isEmpty(funName)) {
            return;
        }

        // The url was fixed at construction; calls made while it is untrusted are dropped
        // silently.
        if (!WebUtils.isTrustedUrl(url)) {
            return;
        }
        Logger.info("AppWebClientJsInterface", "info:" + arg);
        // queryPackageStatus is decoded separately because its payload is a WebAppInfo object
        // rather than a string.
        if ("queryPackageStatus".equals(funName)) {
            JsValueData2 info = JsonUtils.decode(arg, JsValueData2.class);
            if (info == null) {
                Logger.error("AppWebClientJsInterface", "parse info error");
                return;
            }
            adsInfo.queryPackageStatus(info.info, info.callback);
        } else {
            // A null result means the JSON could not be decoded; the call is dropped after
            // logging.
            JsValueData info = JsonUtils.decode(arg, JsValueData.class);
            if (info == null) {
                Logger.error("AppWebClientJsInterface", "parse info error");
                return;
            }
            if ("downloadApp".equals(funName)) {
                adsInfo.startDownload(info.info);
            } else if ("updateDownloadProgress".equals(funName)) {
                adsInfo.updateDownloadProgress(info.info, info.callback);
            } else if ("getInstalledAppList".equals(funName)) {
                adsInfo.notifyPageWithApps(info.callback);
            } else {
                Logger.error("AppWebClientJsInterface", "invokeLocal funName mismatched!");
            }
        }
    }

    @JavascriptInterface
    public boolean isInstalledAndOverTheVersion(String pkName, int versionCode) {
        if (!WebUtils.isTrustedUrl(url)) {
            return false;
        }
        if(TextUtils.isEmpty(pkName)){
            return false;
        }
        PackageInfo packageInfo = getPackageInfo(pkName);
        // The installed version must be at least the requested one: installed 120 with request 100
        // gives true, request 130 gives false; a missing package gives null and so false.
        if(packageInfo != null && packageInfo.versionCode >= versionCode){
            Logger.debug("AppWebClientJsInterface", pkName + " is installed true");
            return true;
        }
        Logger.debug("AppWebClientJsInterface", pkName + " is installed false");
        return false;
    }

    /**
     * Returns null when the package is not installed, after logging the NameNotFoundException.
     */
    public static PackageInfo getPackageInfo(String pkName) {
        PackageManager packageManager = GlobalContext.getContext().getPackageManager();
        try {
            return packageManager.getPackageInfo(pkName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.printStackTrace(e);
            return null;
        }
    }

    @JavascriptInterface
    public String getAdInfo() {
        // Returns null when the bridge was built without a helper.
        if (adsInfo != null) {
            return adsInfo.getAdDetailJson();
        }
        return null;
    }

}
