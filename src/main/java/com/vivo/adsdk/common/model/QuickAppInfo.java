/*
 * A plain holder for two version pairs: a package version code and name, and a platform version
 * code and name. They are filled through setters and read back through getters;
 * RequestParams.addQuickAppParams copies all four into request parameters as strings.
 */
package com.vivo.adsdk.common.model;

public class QuickAppInfo {
    /**
     * 快应用版本号
     */
    private int pkgVersionCode;

    /**
     * 快应用版本名称
     */
    private String pkgVersionName;

    /**
     * 快应用平台的版本号
     */
    private int pVersion;

    /**
     * 快应用平台的版本名称
     */
    private String pVersionName;

    public int getPkgVersionCode() {
        return pkgVersionCode;
    }

    public void setPkgVersionCode(int pkgVersionCode) {
        this.pkgVersionCode = pkgVersionCode;
    }

    public String getPkgVersionName() {
        return pkgVersionName;
    }

    public void setPkgVersionName(String pkgVersionName) {
        this.pkgVersionName = pkgVersionName;
    }

    public int getPVersion() {
        return pVersion;
    }

    public void setPVersion(int pVersion) {
        this.pVersion = pVersion;
    }

    public String getPVersionName() {
        return pVersionName;
    }

    public void setPVersionName(String pVersionName) {
        this.pVersionName = pVersionName;
    }
}
