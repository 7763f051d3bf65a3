// p12-generated
/* Stand-in for the com.vivo.ic.crashcollector.model SDK class CollectorInfo: only the members its callers use. */
package com.vivo.ic.crashcollector.model;

public class CollectorInfo {
    public java.lang.Object an;
    public java.lang.Object av;
    public java.lang.Object commitId;
    public java.lang.Object componentName;
    public java.lang.Object componentPkgName;
    public java.lang.Object crashInfo;
    public java.lang.Object crashTime;
    public int crashType;
    public java.lang.Object error_log;
    public java.lang.Object imei;
    public int isCrash;
    public java.lang.Object launchTime;
    public int launchType;
    public java.lang.String model;
    public java.lang.String pkgName;
    public java.lang.String processName;
    public java.lang.String rv;
    public java.lang.Object sdkVersion;
    public java.lang.Object versionCode;
    public java.lang.Object versionName;
}
