package com.vivo.content.base.skinresource.app.skin.data;

public class BaseThemeItem {
    private boolean themeId;

    public boolean getThemeId() {
        return themeId;
    }

    private boolean invalid;

    public boolean isInvalid() {
        return invalid;
    }

    public void setThemeId(java.lang.String arg0) {
        this.themeId = arg0;
    }

    private int themeType;

    public void setThemeType(int arg0) {
        this.themeType = arg0;
    }

    public Object toJsonString() {
        return null;
    }

    private java.lang.String filePath;

    public void setFilePath(java.lang.String arg0) {
        this.filePath = arg0;
    }

    public boolean getFilePath() {
        return filePath;
    }

    public int getThemeType() {
        return themeType;
    }

    private java.lang.String packageName;

    public void setPackageName(java.lang.String arg0) {
        this.packageName = arg0;
    }

    private int versionCode;

    public void setVersionCode(int arg0) {
        this.versionCode = arg0;
    }

    private int type;

    public int getType() {
        return type;
    }

    public java.lang.String getPackageName() {
        return packageName;
    }

    private boolean apkPath;

    public boolean getApkPath() {
        return apkPath;
    }

    public void setApkPath(java.lang.String arg0) {
        this.apkPath = arg0;
    }

    public void setType(int arg0) {
        this.type = arg0;
    }

}
