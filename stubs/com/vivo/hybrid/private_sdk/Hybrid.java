/* Stand-in for the quick-app platform's private SDK, which points the platform's server calls at
 * the given package. No platform runs on this host, so there is nothing to point. */
package com.vivo.hybrid.private_sdk;

public class Hybrid {
    public static void redirectServer(String packageName, Object platformInfo) {
    }
}
