/* Stand-in for the com.vivo.analytics.util SDK class DelayPolicy: only the members its callers use. */
package com.vivo.analytics.util;

public class DelayPolicy {
    public long getDelay(java.lang.String a0) { return 0; }
    public void resetPolicy(java.lang.String a0) {  }
}
