/*
 * One entry point in a list, passed as a Parcelable whose parcel holds a single JSON string
 * written by JsonUtils.encode and read back by JsonUtils.decode. Most fields are read-only here.
 * Only isMore and name can change, through setMore and setName, or by assigning the public isMore
 * field directly.
 */
package com.vivo.video.online.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.video.netlibrary.JsonUtils;

public class Entrance implements Parcelable {
    public String coverUrl;
    public String deepLinkUrl;
    public boolean isMore;
    private String albumId;

    public String getAlbumId() {
        return albumId;
    }
    private int albumType;

    public int getAlbumType() {
        return albumType;
    }
    private String alienEntranceId;

    public String getAlienEntranceId() {
        return alienEntranceId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
    private String h5Url;

    public String getH5Url() {
        return h5Url;
    }
    private String name;

    public String getName() {
        return name;
    }
    public void setMore(boolean more) {
        this.isMore = more;
    }

    /** The parcel carries the object as JSON text. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not used; the parcel holds only this one string.
        dest.writeString(JsonUtils.encode(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Entrance> CREATOR = new Creator<Entrance>() {
        @Override
        public Entrance createFromParcel(Parcel source) {
            // Reads the single string that writeToParcel wrote and decodes a new Entrance from it.
            return JsonUtils.decode(source.readString(), Entrance.class);
        }

        @Override
        public Entrance[] newArray(int size) {
            return new Entrance[size];
        }
    };

    public void setName(String name) {
        this.name = name;
    }
}
