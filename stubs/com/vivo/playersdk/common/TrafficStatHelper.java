/* Stand-in for the com.vivo.playersdk.common SDK class TrafficStatHelper: only the members its callers use. */
package com.vivo.playersdk.common;

public class TrafficStatHelper {
    public TrafficStatHelper(android.content.Context context) {  }
    public TrafficStatHelper() {  }
    public long getTrafficBytes() { return 0; }
}
