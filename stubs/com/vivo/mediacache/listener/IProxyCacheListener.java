/* Stand-in for the com.vivo.mediacache.listener SDK class IProxyCacheListener: only the members its callers use. */
package com.vivo.mediacache.listener;

public class IProxyCacheListener {
    public void onProxyCacheInfo(int a0, java.util.Map<java.lang.String, java.lang.Object> a1) {  }
}
