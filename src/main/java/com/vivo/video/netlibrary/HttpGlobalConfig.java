/*
 * Process-wide settings in volatile statics, so a value set on any thread is seen by request
 * threads without locking. EasyNet reads the debug flag, fetchers, signing policy and monitor as
 * each request is built or reported, so a change reaches only later requests; when one of them is
 * null, EasyNet skips that step.
 */
package com.vivo.video.netlibrary;

/**
 * Settings shared by all requests: the host that relative paths join, the envelope type, the
 * common parameters, cookies, url signing and the monitor.
 */
public class HttpGlobalConfig {

    static volatile boolean sDebug;
    static volatile String sHost;
    static volatile Class<? extends IServerResponse> sResponseType;
    static volatile IParamsFetcher sParamsFetcher;
    static volatile ICookieFetcher sCookieFetcher;
    static volatile UrlEncryptPolicy sUrlEncryptPolicy;
    static volatile NetworkMonitor sNetworkMonitor;

    public static void debug(boolean debug) {
        sDebug = debug;
    }

    public static void setHost(String host) {
        sHost = host;
    }

    public static String getHost() {
        return sHost;
    }

    public static void setResponseType(Class<? extends IServerResponse> responseType) {
        sResponseType = responseType;
    }

    public static void setCommonParamsFetcher(IParamsFetcher fetcher) {
        sParamsFetcher = fetcher;
    }

    public static void setCookieFetcher(ICookieFetcher fetcher) {
        sCookieFetcher = fetcher;
    }

    public static void setUrlEncryptPolicy(UrlEncryptPolicy policy) {
        sUrlEncryptPolicy = policy;
    }

    public static void setNetworkMonitor(NetworkMonitor monitor) {
        sNetworkMonitor = monitor;
    }
}
