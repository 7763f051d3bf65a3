/*
 * A Parcelable with no fields of its own. writeToParcel stores one JSON string from
 * JsonUtils.encode, and CREATOR decodes that string into a new instance. The parcel format is that
 * one string alone, and reading and writing must stay matched on it.
 */
package com.vivo.video.online.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.video.netlibrary.JsonUtils;

public class LongVideoPreview implements Parcelable {

    /** The parcel carries the object as JSON text. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JsonUtils.encode(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LongVideoPreview> CREATOR = new Creator<LongVideoPreview>() {
        @Override
        public LongVideoPreview createFromParcel(Parcel source) {
            return JsonUtils.decode(source.readString(), LongVideoPreview.class);
        }

        @Override
        public LongVideoPreview[] newArray(int size) {
            return new LongVideoPreview[size];
        }
    };
}
