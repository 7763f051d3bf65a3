/*
 * Payload for an app-activation ad report, serialized with Gson so appId goes out under the key
 * "appid". Callers fill the public fields directly. reset clears only isopen so the item can be
 * reused, and equality rests on four identity strings.
 */
package com.vivo.video.sdk.download.report;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

@Keep
public class AdActivateAppReportItem {

    public String id;
    public String token;
    public String adUuid;
    public String positionid;
    public String materialids;
    public Integer isopen;
    @SerializedName("appid")
    public long appId;
    public Integer adtype;

    public void reset() {
        isopen = null;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when id, token, positionid and materialids all agree, with null matching null;
        // otherwise it falls back to identity.
        if (obj != null && obj instanceof AdActivateAppReportItem) {
            AdActivateAppReportItem other = (AdActivateAppReportItem) obj;

            if (TextUtils.equals(other.id, this.id) && TextUtils.equals(other.token, this.token)
                    && TextUtils.equals(other.positionid, this.positionid) && TextUtils.equals(other.materialids, this.materialids)) {
                return true;
            }

            return super.equals(obj);
        }
        return false;
    }
}
