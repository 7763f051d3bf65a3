/*
 * Holds one report reason: its display title and a mutable selected flag that the adapter toggles.
 * It is parcelled as a flag byte followed by the title, and the Parcel constructor reads them back
 * in that order.
 */
package com.vivo.video.online.accusation;

import android.os.Parcel;
import android.os.Parcelable;

public class AccusationTitleData implements Parcelable {

    /**
     * 是否被选择
     */
    private boolean selected;

    /**
     * title
     */
    private String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
    }

    public AccusationTitleData() {
    }

    /**
     * Starts unselected. There is no title setter, so the title is fixed after construction.
     */
    public AccusationTitleData(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    protected AccusationTitleData(Parcel in) {
        this.selected = in.readByte() != 0;
        this.title = in.readString();
    }

    public static final Creator<AccusationTitleData> CREATOR = new Creator<AccusationTitleData>() {
        @Override
        public AccusationTitleData createFromParcel(Parcel source) {
            return new AccusationTitleData(source);
        }

        @Override
        public AccusationTitleData[] newArray(int size) {
            return new AccusationTitleData[size];
        }
    };
}
