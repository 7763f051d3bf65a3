/* Stand-in for the com.vivo.analytics.util SDK class DelayPolicy: only the members its callers use. */
package com.vivo.analytics.util;

public class DelayPolicy {
    public long getDelay(java.lang.String appId) { return 0; }
    public void resetPolicy(java.lang.String appId) {  }
}
