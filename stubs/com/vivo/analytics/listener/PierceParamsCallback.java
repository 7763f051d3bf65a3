/* Stand-in for the com.vivo.analytics.listener SDK class PierceParamsCallback: only the members its callers use. */
package com.vivo.analytics.listener;

public class PierceParamsCallback {
    public void onPierceParams(java.lang.Object a0) {  }
}
