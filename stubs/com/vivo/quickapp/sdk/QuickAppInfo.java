/* Stand-in for the quick-app SDK's platform information: the platform's version code and name. */
package com.vivo.quickapp.sdk;

public class QuickAppInfo {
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
}
