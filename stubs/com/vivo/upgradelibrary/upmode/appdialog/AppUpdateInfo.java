// p12-generated
/* Stand-in for the com.vivo.upgradelibrary.upmode.appdialog SDK class AppUpdateInfo: only the members its callers use. */
package com.vivo.upgradelibrary.upmode.appdialog;

public class AppUpdateInfo {
    public java.lang.Object description;
    public java.lang.Object durl;
    public java.lang.String filename;
    public boolean haveToasted;
    public java.lang.Object isSlient;
    public int level;
    public java.lang.Object md5;
    public java.lang.Object modeFlag;
    public java.lang.Object msg;
    public java.lang.Object needUpdate;
    public java.lang.Object originalLevel;
    public java.lang.CharSequence patch;
    public java.lang.Object patchMd5;
    public java.lang.Object patchProperties;
    public java.lang.Object patchSize;
    public java.lang.Object size;
    public int stat;
    public boolean userMode;
    public java.lang.Object vercode;
    public java.lang.Object vername;
    public java.lang.Object willShowDialog;
    public AppUpdateInfo(int a0) { }
    public AppUpdateInfo() { }
    public static class PatchProperties {
    }
}
