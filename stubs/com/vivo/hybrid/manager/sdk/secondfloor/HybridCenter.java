/* Stand-in for the com.vivo.hybrid.manager.sdk.secondfloor SDK class HybridCenter: only the members its callers use. */
package com.vivo.hybrid.manager.sdk.secondfloor;

public class HybridCenter {
    public static void notifyHybridOpened(java.lang.String a0) {  }
}
