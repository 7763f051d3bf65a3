/* Stand-in for the com.vivo.v5.compat SDK class InterceptorAdapter: only the members its callers use. */
package com.vivo.v5.compat;

public class InterceptorAdapter implements com.vivo.v5.compat.Interceptor {
    public void setCoreInterceptor(com.vivo.v5.webkit.WebView.CompatInterceptor interceptor) {  }
}
