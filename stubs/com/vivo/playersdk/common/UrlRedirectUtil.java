/* Stand-in for the com.vivo.playersdk.common SDK class UrlRedirectUtil: only the members its callers use. */
package com.vivo.playersdk.common;

public class UrlRedirectUtil {
    public UrlRedirectUtil(com.vivo.playersdk.common.UrlRedirectUtil.UrlRedirectListener a0, com.vivo.playersdk.common.ProxyConfig a1) {  }
    public UrlRedirectUtil() {  }
    public void redirect(java.lang.String a0) {  }
    public static class UrlRedirectListener {
        public void onUrlRedirected(java.lang.String a0) {  }
    }
}
