/*
 * Payload for ad download reports, serialized with Gson under key names such as module_id, appid,
 * app_num and package. Identity fields describe the ad, while the nullable fields carry per-event
 * data that reset clears between events.
 */
package com.vivo.video.sdk.download.report;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class AdReportItem {
    public String id;
    @SerializedName("module_id")
    public String moduleId;
    public String token;
    public String adUuid;
    @Expose(deserialize = false, serialize = false)
    public Boolean isSupportDeepLink;
    @Expose(deserialize = false, serialize = false)
    public String downloadReportUrl;
    public Integer adtype;
    public String positionid;
    public String materialids;
    public int adstyle;
    public int dlfrom;
    public Integer scene;
    public Integer failType;
    public Integer errorCode;
    @SerializedName("appid")
    public long appId;
    @SerializedName("app_num")
    public Integer appNum;
    public Integer progress;
    @SerializedName("package")
    public String packageName;

    /**
     * Leaves id, token, positionid, materialids, adstyle, dlfrom, appId and the other identity
     * fields untouched, so equals still matches after a reset.
     */
    public void reset() {
        scene = null;
        errorCode = null;
        appNum = null;
        progress = null;
        packageName = null;
        failType = null;
        downloadReportUrl = null;
        isSupportDeepLink = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof AdReportItem) {
            AdReportItem other = (AdReportItem) obj;

            // adstyle and dlfrom must match too, unlike in AdActivateAppReportItem. Strings
            // compare null-safely, and on a mismatch it falls back to identity.
            if (TextUtils.equals(other.id, this.id) && TextUtils.equals(other.token, this.token)
                    && TextUtils.equals(other.positionid, this.positionid) && TextUtils.equals(other.materialids, this.materialids)
                    && other.adstyle == this.adstyle && other.dlfrom == this.dlfrom) {
                return true;
            }

            return super.equals(obj);
        }
        return false;
    }
}
