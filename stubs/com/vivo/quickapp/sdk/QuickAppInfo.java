/* Stand-in for the quick-app SDK's platform information: the platform's version code and name.
 * The callers read it under the com.vivo.hybrid names too, as their QuickAppInfo. */
package com.vivo.quickapp.sdk;

public class QuickAppInfo implements com.vivo.hybrid.api.QuickAppInfo, com.vivo.hybrid.bean.QuickAppInfo,
        com.vivo.hybrid.info.QuickAppInfo, com.vivo.hybrid.platform.QuickAppInfo {
    private final int platformVersion;
    private final String platformVersionName;

    public QuickAppInfo(int platformVersion, String platformVersionName) {
        this.platformVersion = platformVersion;
        this.platformVersionName = platformVersionName;
    }

    public int getPlatformVersion() {
        return platformVersion;
    }

    public String getPlatformVersionName() {
        return platformVersionName;
    }

    @Override
    public int getVersionCode() {
        return platformVersion;
    }

    @Override
    public String getVersionName() {
        return platformVersionName;
    }
}
