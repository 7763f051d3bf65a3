// p12-generated
/* Stand-in for the com.vivo.ic.crashcollector.common SDK class CommonFields: only the members its callers use. */
package com.vivo.ic.crashcollector.common;

public class CommonFields {
    public java.lang.Object an;
    public java.lang.Object av;
    public java.lang.Object imei;
    public java.lang.Object initTime;
    public java.lang.Object launchTime;
    public java.lang.Object launchType;
    public java.lang.Object model;
    public java.lang.String pkgName;
    public java.lang.Object processName;
    public java.lang.Object rv;
    public java.lang.Object sdkVersion;
    public java.lang.Object versionCode;
    public java.lang.Object versionName;
}
