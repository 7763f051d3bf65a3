/*
 * One directory of a ranking list, passed as a Parcelable whose parcel holds a single JSON string.
 * Only selected can change here, through setSelected; the id and the two names are read-only.
 */
package com.vivo.video.online.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.video.netlibrary.JsonUtils;

public class RankListChannelListBean implements Parcelable {
    private int directoryChannelId;

    public int getDirectoryChannelId() {
        return directoryChannelId;
    }
    private String directoryName;

    public String getDirectoryName() {
        return directoryName;
    }
    private String partnerDirectoryName;

    public String getPartnerDirectoryName() {
        return partnerDirectoryName;
    }
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The parcel carries the object as JSON text. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not used; the parcel holds just this one string, which createFromParcel reads
        // back.
        dest.writeString(JsonUtils.encode(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RankListChannelListBean> CREATOR = new Creator<RankListChannelListBean>() {
        @Override
        public RankListChannelListBean createFromParcel(Parcel source) {
            // Builds a new instance from that string, so changes made to the new object do not
            // reach the one that was written.
            return JsonUtils.decode(source.readString(), RankListChannelListBean.class);
        }

        @Override
        public RankListChannelListBean[] newArray(int size) {
            return new RankListChannelListBean[size];
        }
    };
}
