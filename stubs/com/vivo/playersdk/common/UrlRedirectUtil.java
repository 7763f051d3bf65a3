/* Stand-in for the com.vivo.playersdk.common SDK class UrlRedirectUtil: only the members its callers use. */
package com.vivo.playersdk.common;

public class UrlRedirectUtil {
    public UrlRedirectUtil(com.vivo.playersdk.common.UrlRedirectUtil.UrlRedirectListener listener, com.vivo.playersdk.common.ProxyConfig proxyConfig) {  }
    public void redirect(java.lang.String url) {  }
    public static class UrlRedirectListener {
        public void onUrlRedirected(java.lang.String resultUrl) {  }
    }
}
