/*
 * Builds the global hooks that NetworkInitializer hands to the HTTP layer. They are the response
 * type, lambdas that rebuild common parameters and cookies on each fetch, a URL signing policy,
 * and a monitor for request outcomes. Nothing is cached here. Every fetcher call creates a fresh
 * input object, so timestamps, nonces and account values are current at each fetch.
 */
package com.vivo.news.init.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.content.common.baseutils.ToastUtils;
import com.vivo.news.init.network.input.CommonParamsInput;
import com.vivo.news.init.network.input.CookieInput;
import com.vivo.video.baselibrary.encrypt.UrlSigner;
import com.vivo.video.commonconfig.host.HostConfig;
import com.vivo.video.netlibrary.ICookieFetcher;
import com.vivo.video.netlibrary.IParamsFetcher;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.netlibrary.NetworkMonitor;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.netlibrary.UrlEncryptPolicy;
import com.vivo.video.sdk.report.inhouse.monitor.PageLoadMonitor;

import java.util.Locale;

/**
 * 网络配置
 */
public class NetworkConfig {

    /**
     * 通用返回类型
     */
    public static Class<? extends HostServerResponse> getResponseType() {
        return HostServerResponse.class;
    }

    /**
     * 通用参数提供
     *
     * @return IParamsFetcher
     */
    public static IParamsFetcher getCommonParamsFetcher() {
        // Calls CommonParamsInput.create() each time, so each map carries a new timestamp and
        // nonce.
        return () -> JsonUtils.toMap(CommonParamsInput.create());
    }

    /**
     * Cookie提供
     *
     * @return ICookieFetcher
     */
    public static ICookieFetcher getCookieFetcher() {
        // CookieInput.create() returns null when the user id or token is empty, and that null goes
        // straight into JsonUtils.toMap.
        return () -> JsonUtils.toMap(CookieInput.create());
    }

    /**
     * 设置对请求接地址进行加密的处理逻辑
     */
    public static UrlEncryptPolicy getUrlEncryptPolicy() {
        return url -> {
            String signature = UrlSigner.sign(url);
            // An empty signature yields an empty string rather than a bare "s="; a signature abc
            // gives "s=abc".
            return !TextUtils.isEmpty(signature) ? ("s=" + signature ): "";
        };
    }

    public static NetworkMonitor getNetworkMonitor() {
        return new NetworkMonitor() {
            @Override
            public void reportSuccess(UrlConfig config, long duration, int code) {
                // Only requests whose config asks for monitoring are reported, and a null config
                // is skipped.
                if(config == null || !config.isMonitor())
                {
                    return;
                }
                PageLoadMonitor.reportSuccess(config.getUrl(), duration, code);
            }

            @Override
            public void reportFailed(UrlConfig config, long duration, int code, String errorMsg) {
                if(config == null || !config.isMonitor()) {
                    return;
                }
                PageLoadMonitor.reportFailed(config.getUrl(), duration, code, errorMsg);
                // 按配置以Toast展示失败信息
                if (HostConfig.isShowToastWhenNetworkError()) {
                    // Toasts must run on the main thread, so the message is posted to the main
                    // looper with a 500 ms delay.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> ToastUtils.show(
                            String.format(Locale.getDefault(), "[fail]url: %s, duration: %d, code: %d, errorMsg: %s",
                                    config.getUrl(), duration, code, errorMsg)), 500);
                }
            }
        };
    }

}
