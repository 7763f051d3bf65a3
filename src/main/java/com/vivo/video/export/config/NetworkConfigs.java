/*
 * Builds the plug-ins the network library is set up with: the response class, fetchers for common
 * params and cookies, a URL signing policy and a request monitor. Each factory returns a new
 * object per call, and this class holds no state. The two fetchers turn a freshly created input
 * object into a map on every invocation, so the values match the moment of each request. The
 * monitor forwards only calls whose UrlConfig is non-null and marked for monitoring.
 */
package com.vivo.video.export.config;

import android.os.Handler;
import android.os.Looper;

import com.vivo.video.baselibrary.encrypt.UrlSigner;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.commonconfig.host.HostConfig;
import com.vivo.news.init.network.HostServerResponse;
import com.vivo.news.init.network.input.CommonParamsInput;
import com.vivo.news.init.network.input.CookieInput;
import com.vivo.video.netlibrary.ICookieFetcher;
import com.vivo.video.netlibrary.IParamsFetcher;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.netlibrary.NetworkMonitor;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.netlibrary.UrlEncryptPolicy;
import com.vivo.video.sdk.report.inhouse.monitor.PageLoadMonitor;

import java.util.Locale;

public class NetworkConfigs {

    public static Class<? extends HostServerResponse> getHostResponseClass() {
        return HostServerResponse.class;
    }

    public static IParamsFetcher getCommonParamsFetcher() {
        return () -> JsonUtils.toMap(CommonParamsInput.create());
    }

    public static ICookieFetcher getCookieFetcher() {
        return () -> JsonUtils.toMap(CookieInput.create());
    }

    public static UrlEncryptPolicy getUrlEncryptPolicy() {
        return url -> {
            String signed = UrlSigner.sign(url);
            // An empty signature yields an empty string, so nothing is added. Otherwise the result
            // is "s=" followed by the signature; for example, signature abc gives s=abc.
            return StringUtils.isEmpty(signed) ? "" : "s=" + signed;
        };
    }

    public static NetworkMonitor getNetworkMonitor() {
        return new NetworkMonitor() {
            @Override
            public void reportSuccess(UrlConfig urlConfig, long step, int finalCode) {
                // Null configs, and configs not marked for monitoring in the check below, are
                // dropped before PageLoadMonitor sees them.
                if (urlConfig == null) {
                    return;
                }

                if (!urlConfig.isMonitor()) {
                    return;
                }

                PageLoadMonitor.reportSuccess(urlConfig.getUrl(), step, finalCode);
            }

            @Override
            public void reportFailed(UrlConfig urlConfig, long duration, int finalCode, String message) {
                // Failures go through the same null and monitor checks as successes, so an
                // unmonitored URL produces neither a report nor a toast.
                if (urlConfig == null) {
                    return;
                }

                if (!urlConfig.isMonitor()) {
                    return;
                }

                PageLoadMonitor.reportFailed(urlConfig.getUrl(), duration, finalCode, message);

                if (HostConfig.isShowToastWhenNetworkError()) {
                    // Posting to the main looper shows the toast on the main thread, 500 ms later,
                    // whichever thread reports the failure.
                    new Handler(Looper.getMainLooper()).postDelayed(() ->
                            ToastUtils.showText(String.format(Locale.getDefault(),
                                    "[fail]url: %s, duration: %d, code: %d, errorMsg: %s",
                                    urlConfig.getUrl(), duration, finalCode, message)), 500);
                }
            }
        };
    }
}
