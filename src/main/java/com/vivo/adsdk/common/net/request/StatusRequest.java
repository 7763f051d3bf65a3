/*
 * Probes a URL and reports only whether the status code is a success or a redirect, ignoring the
 * body. With withAppStoreHeader set, beforeExecute adds basic parameters plus the app-store
 * version code.
 */
package com.vivo.adsdk.common.net.request;

import com.vivo.adsdk.common.net.ErrorInfo;
import com.vivo.adsdk.common.net.RequestParams;
import com.vivo.adsdk.common.report.AppContextHolder;
import com.vivo.adsdk.common.report.ErrorReporter;
import com.vivo.adsdk.request.NetRequest;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class StatusRequest extends NetRequest {

    /**
     * Off by default, so no parameters are added unless setWithAppStoreHeader(true) is called
     * before execution.
     */
    private boolean withAppStoreHeader = false;

    @Override
    public Object parseResponse(int responseCode, InputStream in, Map headers)
            throws ErrorInfo {
        return parseStatus(responseCode, in, headers);
    }

    public static StatusRequest create() {
        return new StatusRequest();
    }

    /**
     * Every probe gets 10000 ms connect and read timeouts, and instances come only from create().
     */
    private StatusRequest() {
        setConnectTimeout(10000);
        setReadTimeout(10000);
        setPriority(1);
    }

    public boolean getWithAppStoreHeader() {
        return withAppStoreHeader;
    }

    public StatusRequest setWithAppStoreHeader(boolean withAppStoreHeader) {
        this.withAppStoreHeader = withAppStoreHeader;
        return this;
    }

    public Boolean parseStatus(int responseCode, InputStream in, Map<String, String> headers)
            throws ErrorInfo {
        // The range is inclusive: 200 and any 3xx such as 302 give true, while 404 or 500 give
        // false. Body and headers are never read, and no ErrorInfo is thrown.
        return responseCode >= HttpURLConnection.HTTP_OK && responseCode <= 399;
    }

    @Override
    protected void beforeExecute() {
        if (getWithAppStoreHeader()) {
            HashMap<String, String> commonParams = new HashMap<>();
            RequestParams.addBasicParams(commonParams);
            commonParams.put("appstoreVersion", String.valueOf(ErrorReporter.getVersionCode(AppContextHolder.getContext())));
            addParams(commonParams);
        }
    }
}
