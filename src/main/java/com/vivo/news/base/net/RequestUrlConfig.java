/*
 * Wraps the network library's UrlConfig so that every fluent setter returns this subclass, which
 * keeps call chains able to reach buildOrDowngradeToHttp. The constructor can point the URL at a
 * content server named by a system property. build() runs the parent build and then, when
 * ConditionGate does not allow it, swaps a leading https scheme for http. Callers chain the
 * setters and finish with build().
 */
package com.vivo.news.base.net;

import android.text.TextUtils;

import com.vivo.video.baselibrary.gate.ConditionGate;
import com.vivo.video.netlibrary.IServerResponse;
import com.vivo.video.netlibrary.MultipartFormData;
import com.vivo.video.netlibrary.UrlConfig;

public class RequestUrlConfig extends UrlConfig {
    public RequestUrlConfig(String url) {
        // The "content.server" setting keeps the host as the first path segment on the local content server.
        super(System.getProperty("content.server") == null || url == null ? url
                : url.replaceFirst("^https?://", System.getProperty("content.server") + "/"));
    }

    /**
     * Each override below calls the matching parent setter and returns this, so a chain keeps the
     * RequestUrlConfig type.
     */
    @Override
    public RequestUrlConfig usePost() {
        super.usePost();
        return this;
    }

    @Override
    public RequestUrlConfig setUpload() {
        super.setUpload();
        return this;
    }

    @Override
    public RequestUrlConfig retry(int retryCount) {
        super.retry(retryCount);
        return this;
    }

    @Override
    public RequestUrlConfig timeout(int timeout) {
        super.timeout(timeout);
        return this;
    }

    @Override
    public RequestUrlConfig needCookie() {
        super.needCookie();
        return this;
    }

    @Override
    public RequestUrlConfig removeHost() {
        super.removeHost();
        return this;
    }

    @Override
    public RequestUrlConfig removeCommonParams() {
        super.removeCommonParams();
        return this;
    }

    @Override
    public RequestUrlConfig key(String key) {
        super.key(key);
        return this;
    }

    @Override
    public RequestUrlConfig tag(Object tag) {
        super.tag(tag);
        return this;
    }

    @Override
    public RequestUrlConfig setMultipartFormData(MultipartFormData multipartFormData) {
        super.setMultipartFormData(multipartFormData);
        return this;
    }

    @Override
    public RequestUrlConfig setResponseType(Class<? extends IServerResponse> responseType) {
        super.setResponseType(responseType);
        return this;
    }

    @Override
    public RequestUrlConfig setSign() {
        super.setSign();
        return this;
    }

    @Override
    public RequestUrlConfig setCommonParamsInPostBody(boolean common) {
        super.setCommonParamsInPostBody(common);
        return this;
    }

    @Override
    public RequestUrlConfig setMonitor() {
        super.setMonitor();
        return this;
    }

    /**
     * The declared type is UrlConfig, but the object returned is this same RequestUrlConfig,
     * possibly with its scheme downgraded.
     */
    @Override
    public UrlConfig build() {
        return buildOrDowngradeToHttp();
    }

    public RequestUrlConfig buildOrDowngradeToHttp() {
        // The parent build runs first, so the scheme check below sees mUrl as the parent leaves
        // it.
        super.build();
        if(!ConditionGate.isAllowed()) {
            // 替换 https->http
            if(!TextUtils.isEmpty(mUrl) && mUrl.startsWith("https")) {
                mUrl = mUrl.replaceFirst("https", "http");
            }
        }
        return this;
    }
}
