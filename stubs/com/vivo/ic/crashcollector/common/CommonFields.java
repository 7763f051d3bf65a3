/* Stand-in for the com.vivo.ic.crashcollector.common SDK class CommonFields: only the members its callers use. */
package com.vivo.ic.crashcollector.common;

public class CommonFields {
    public java.lang.String an;
    public int av;
    public java.lang.String imei;
    public long initTime;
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
