/* Stand-in for the com.vivo.ic.crashcollector.model SDK class CollectorInfo: only the members its callers use. */
package com.vivo.ic.crashcollector.model;

public class CollectorInfo {
    public java.lang.String an;
    public int av;
    public java.lang.String commitId;
    public java.lang.String componentName;
    public java.lang.String componentPkgName;
    public java.lang.String crashInfo;
    public long crashTime;
    public int crashType;
    public java.lang.String error_log;
    public java.lang.String imei;
    public int isCrash;
    public long launchTime;
    public int launchType;
    public java.lang.String model;
    public java.lang.String pkgName;
    public java.lang.String processName;
    public java.lang.String rv;
    public java.lang.String sdkVersion;
    public int versionCode;
    public java.lang.String versionName;
}
