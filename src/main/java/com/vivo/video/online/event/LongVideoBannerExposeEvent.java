/*
 * Describes one banner exposure for reporting, with four Gson-mapped strings added to the module
 * base event's fields. Equality and hashing use only the inherited channel and module id plus the
 * banner position. Two instances for the same banner slot therefore compare equal even when their
 * banner ids, module types or module numbers differ. Hash-based sets and maps keyed by this event
 * treat such instances as one entry.
 */
package com.vivo.video.online.event;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@Keep
public class LongVideoBannerExposeEvent extends LongVideoModuleBaseEvent {

    @SerializedName("banner_pos")
    private String bannerPos;

    @SerializedName("bannerid")
    private String bannerId;

    @SerializedName("module_type")
    private String moduleType;

    @SerializedName("module_num")
    private String moduleNum;

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getModuleNum() {
        return moduleNum;
    }

    public void setModuleNum(String moduleNum) {
        this.moduleNum = moduleNum;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getBannerPos() {
        return bannerPos;
    }

    public void setBannerPos(String bannerPos) {
        this.bannerPos = bannerPos;
    }

    /**
     * Hashes the same three values that equals compares, which keeps equal events in the same
     * bucket; bannerId, moduleType and moduleNum are left out on purpose of that match.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getMoudleId(), getChannel(), this.bannerPos);
    }

    /**
     * Subclasses are never equal to this class, because the getClass comparison rejects them.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        LongVideoBannerExposeEvent event = (LongVideoBannerExposeEvent) obj;
        // Channel, module id and banner position may be null on either side.
        return TextUtils.equals(event.getChannel(), this.getChannel())
                && Objects.equals(event.getMoudleId(), this.getMoudleId())
                && Objects.equals(event.getBannerPos(), this.getBannerPos());
    }

    /**
     * Prints only this class's four fields and not the inherited channel or module id, so the
     * reporter's log lines omit the values that equality depends on.
     */
    @Override
    public String toString() {
        return "LongVideoBannerExposeEvent{" +
                "bannerPos='" + bannerPos + '\'' +
                ", bannerId='" + bannerId + '\'' +
                ", moduleType='" + moduleType + '\'' +
                ", moduleNum='" + moduleNum + '\'' +
                '}';
    }
}
