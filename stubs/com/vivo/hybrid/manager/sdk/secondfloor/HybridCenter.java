/* Stand-in for the quick-app platform's centre, which is told that a quick app or game was opened.
 * No platform runs on this host, so there is no one to tell. */
package com.vivo.hybrid.manager.sdk.secondfloor;

public class HybridCenter {
    public static void notifyHybridOpened(String packageName) {
    }
}
