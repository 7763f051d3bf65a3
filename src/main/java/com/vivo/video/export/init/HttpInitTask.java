/*
 * Configures the shared HTTP layer in a set order. Host encryption is initialized first, debug
 * logging follows the ConditionGate blocked state, and the request hosts are set. Then the
 * response type, common parameters, cookies, URL encryption and network monitor come from
 * NetworkConfigs. Last, the user agent is fetched on a pool thread.
 */
package com.vivo.video.export.init;

import android.content.Context;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.gate.ConditionGate;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.baselibrary.utils.WebUtils;
import com.vivo.video.commonconfig.host.HostConfig;
import com.vivo.video.export.config.NetworkConfigs;
import com.vivo.video.export.encrypt.HostEncryptManager;
import com.vivo.video.netlibrary.HttpGlobalConfig;

public class HttpInitTask extends InitTask {

    /**
     * This flag is read only while the hosts are configured, so it must be set to true before
     * doInit runs to have any effect.
     */
    public static boolean sUseHttp = false;

    @Override
    public void doInit(Context context) {
        HostEncryptManager.init(context);

        boolean isDebug = ConditionGate.isBlocked();
        HttpGlobalConfig.debug(isDebug);
        configureHosts();

        HttpGlobalConfig.setResponseType(NetworkConfigs.getHostResponseClass());
        HttpGlobalConfig.setCommonParamsFetcher(NetworkConfigs.getCommonParamsFetcher());
        HttpGlobalConfig.setCookieFetcher(NetworkConfigs.getCookieFetcher());
        HttpGlobalConfig.setUrlEncryptPolicy(NetworkConfigs.getUrlEncryptPolicy());
        HttpGlobalConfig.setNetworkMonitor(NetworkConfigs.getNetworkMonitor());
        prefetchAsync();
    }

    private void configureHosts() {
        // The main request host depends on whether the host is the UGC app; the "content.server"
        // setting points it at the local content server. The comment and uploader hosts are fixed.
        String domain = System.getProperty("content.server", HostApp.isUgcApp() ? "https://ugc-host.example" : "https://main-host.example");
        HttpGlobalConfig.setHost(applyHttpScheme(domain));
        HostConfig.setCommentHost(applyHttpScheme("https://comment-host.example"));
        HostConfig.setUploaderHost(applyHttpScheme("https://uploader-host.example"));
    }

    private String applyHttpScheme(String url) {
        return sUseHttp ? url.replace("https", "http") : url;
    }

    /**
     * Moves the user-agent call off the calling thread; its return value is discarded.
     */
    private void prefetchAsync() {
        ThreadPools
                .getThreadPoolExecutor()
                .execute(WebUtils::getUserAgent);
    }
}
