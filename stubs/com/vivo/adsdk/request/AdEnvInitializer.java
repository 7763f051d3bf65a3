/* Stand-in for the com.vivo.adsdk.request SDK class AdEnvInitializer: only the members its callers use. */
package com.vivo.adsdk.request;

public class AdEnvInitializer {
    public static android.content.Context getContext() { return null; }
    public static void init(android.content.Context context) {  }
}
