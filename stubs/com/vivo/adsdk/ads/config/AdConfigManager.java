/* Stand-in for the com.vivo.adsdk.ads.config SDK class AdConfigManager: only the members its callers use. */
package com.vivo.adsdk.ads.config;

public class AdConfigManager {
    public long getBackgroundCheckInterval() { return 0; }
    private static com.vivo.adsdk.ads.config.AdConfigManager sInstance2;
    public static com.vivo.adsdk.ads.config.AdConfigManager getInstance() { if (sInstance2 == null) sInstance2 = new com.vivo.adsdk.ads.config.AdConfigManager(); return sInstance2; }
}
