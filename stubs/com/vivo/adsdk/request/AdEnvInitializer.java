// p12-generated
/* Stand-in for the com.vivo.adsdk.request SDK class AdEnvInitializer: only the members its callers use. */
package com.vivo.adsdk.request;

public class AdEnvInitializer {
    public static com.evmerel.account.sdk.d_2 getContext() { return null; }
    public static void init(android.content.Context a0) {  }
}
