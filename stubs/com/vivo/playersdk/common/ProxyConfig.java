/* Stand-in for the com.vivo.playersdk.common SDK class ProxyConfig: only the members its callers use. */
package com.vivo.playersdk.common;

public class ProxyConfig {
    public void setProxy(java.util.Map proxy) {  }
}
