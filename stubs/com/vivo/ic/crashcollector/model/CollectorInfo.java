/* Stand-in for the crash collector's record of one launch or crash, as it is stored in the cache file and uploaded. */
package com.vivo.ic.crashcollector.model;

public class CollectorInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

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

    /** Two records are the same crash when they come from the same launch, process, time and error. */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CollectorInfo)) {
            return false;
        }
        CollectorInfo info = (CollectorInfo) other;
        return launchTime == info.launchTime && crashTime == info.crashTime && isCrash == info.isCrash
                && java.util.Objects.equals(processName, info.processName)
                && java.util.Objects.equals(crashInfo, info.crashInfo);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(launchTime, crashTime, isCrash, processName, crashInfo);
    }

    /** The record as the JSON the upload sends. */
    public org.json.JSONObject toJson() throws org.json.JSONException {
        org.json.JSONObject json = new org.json.JSONObject();
        for (java.lang.reflect.Field field : CollectorInfo.class.getFields()) {
            if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                try {
                    json.putOpt(field.getName(), field.get(this));
                } catch (IllegalAccessException e) {
                    // public fields
                }
            }
        }
        return json;
    }
}
