package com.vivo.video.netlibrary;

/**
 * One endpoint and how to call it. A relative path is joined to the host set through
 * {@link HttpGlobalConfig#setHost}; an absolute url is used as it is.
 */
public class UrlConfig {

    /** Prefix that {@link #appendPrefix} and {@link #setPrefix} put before a path. */
    private static final String PREFIX = "";

    protected String mUrl;
    private boolean post;
    private boolean sign;
    private boolean monitor;
    private boolean prefix;
    private boolean removeHost;
    private boolean commonParams = true;
    private boolean commonParamsInPostBody;
    private boolean upload;
    private boolean cookie;
    private int retryCount;
    private int timeout;
    private String key;
    private Object tag;
    private MultipartFormData multipartFormData;
    private Class<? extends IServerResponse> responseType;

    public UrlConfig(String url) {
        mUrl = url;
    }

    public static String appendPrefix(String path) {
        return PREFIX + path;
    }

    public UrlConfig usePost() {
        post = true;
        return this;
    }

    public UrlConfig setSign() {
        sign = true;
        return this;
    }

    public UrlConfig setMonitor() {
        monitor = true;
        return this;
    }

    public UrlConfig setPrefix() {
        prefix = true;
        return this;
    }

    public UrlConfig removeHost() {
        removeHost = true;
        return this;
    }

    public UrlConfig removeCommonParams() {
        commonParams = false;
        return this;
    }

    public UrlConfig setUpload() {
        upload = true;
        return this;
    }

    public UrlConfig setMultipartFormData(MultipartFormData multipartFormData) {
        this.multipartFormData = multipartFormData;
        return this;
    }

    public UrlConfig retry(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /** Timeout of the whole call, in milliseconds; 0 keeps the client's default. */
    public UrlConfig timeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public UrlConfig needCookie() {
        cookie = true;
        return this;
    }

    public UrlConfig key(String key) {
        this.key = key;
        return this;
    }

    public UrlConfig tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public UrlConfig setResponseType(Class<? extends IServerResponse> responseType) {
        this.responseType = responseType;
        return this;
    }

    public UrlConfig setCommonParamsInPostBody(boolean common) {
        commonParamsInPostBody = common;
        return this;
    }

    /** Ends the chain; the prefix, when asked for, goes before a relative path here. */
    public UrlConfig build() {
        if (prefix && mUrl != null && !isAbsolute(mUrl) && !mUrl.startsWith(PREFIX)) {
            mUrl = appendPrefix(mUrl);
        }
        return this;
    }

    /** The url as given: an absolute url, or a path relative to the global host. */
    public String getUrl() {
        return mUrl;
    }

    /** The absolute url that the request goes to. */
    public String getFullUrl() {
        return resolve(mUrl, removeHost ? null : HttpGlobalConfig.sHost);
    }

    static boolean isAbsolute(String url) {
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** Joins a relative path to the host, with one slash between them and none doubled in the path. */
    static String resolve(String url, String host) {
        if (url == null) {
            return null;
        }
        if (isAbsolute(url) || host == null || host.isEmpty()) {
            return url;
        }
        int end = url.indexOf('?');
        if (end < 0) {
            end = url.length();
        }
        String path = url.substring(0, end).replaceAll("/{2,}", "/") + url.substring(end);
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        String base = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        return base + "/" + path;
    }

    public boolean isMonitor() {
        return monitor;
    }

    public boolean isPost() {
        return post;
    }

    public boolean isSign() {
        return sign;
    }

    public boolean isUseCommonParams() {
        return commonParams;
    }

    public boolean isCommonParamsInPostBody() {
        return commonParamsInPostBody;
    }

    public boolean isUpload() {
        return upload;
    }

    public boolean isNeedCookie() {
        return cookie;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getKey() {
        return key;
    }

    public Object getTag() {
        return tag;
    }

    public MultipartFormData getMultipartFormData() {
        return multipartFormData;
    }

    public Class<? extends IServerResponse> getResponseType() {
        return responseType != null ? responseType : HttpGlobalConfig.sResponseType;
    }
}
