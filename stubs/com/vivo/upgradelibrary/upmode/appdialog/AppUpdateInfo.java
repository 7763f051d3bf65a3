/* Stand-in for the upgrade library's answer to an upgrade query: its status and the found version. */
package com.vivo.upgradelibrary.upmode.appdialog;

public class AppUpdateInfo {
    public java.lang.String description;
    public java.lang.String durl;
    public java.lang.String filename;
    public boolean haveToasted;
    public boolean isSlient;
    public int level;
    public java.lang.String md5;
    public int modeFlag;
    public java.lang.String msg;
    public boolean needUpdate;
    public int originalLevel;
    public java.lang.String patch;
    public java.lang.String patchMd5;
    public com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo.PatchProperties patchProperties;
    public long patchSize;
    public long size;
    public int stat;
    public boolean userMode;
    public int vercode;
    public java.lang.String vername;
    public boolean willShowDialog;
    public AppUpdateInfo(int stat) {
        this.stat = stat;
    }

    public AppUpdateInfo() {
    }
    public static class PatchProperties {
        public long baseLength;
        public int baseVersion;
        public int newVersion;
        public long oldApkMd5Hash;
        public int oldVersion;
        public java.lang.Object patchLength;
        public long patchMd5Hash;
        public long patchSize;
        public java.lang.Object targetLength;
        public int targetVersion;
    }
}
