/*
 * Carries the long-video fields of a player request across a Parcel, for example inside an Intent
 * or Bundle. The protected constructor and writeToParcel read and write the same six values in the
 * same order, and CREATOR is what the platform calls to rebuild the object on the receiving side.
 */
package com.vivo.video.player.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Long-video part of a PlayerBean: album, episode, source and, for live programs, the program
 * and its live state. playMode 0 is on demand, 1 a live program.
 */
public class LongVideoModel implements Parcelable {
    public String videoSource;
    public String albumId;
    public String episodeId;
    public String programId;
    public int playMode;
    public int liveStatus;

    public LongVideoModel() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them (four strings, then
     * playMode and liveStatus); any mismatch shifts every later value into the wrong field.
     */
    protected LongVideoModel(Parcel in) {
        videoSource = in.readString();
        albumId = in.readString();
        episodeId = in.readString();
        programId = in.readString();
        playMode = in.readInt();
        liveStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoSource);
        dest.writeString(albumId);
        dest.writeString(episodeId);
        dest.writeString(programId);
        dest.writeInt(playMode);
        dest.writeInt(liveStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this field by its name CREATOR, so it must stay public, static and named
     * this way.
     */
    public static final Creator<LongVideoModel> CREATOR = new Creator<LongVideoModel>() {
        @Override
        public LongVideoModel createFromParcel(Parcel in) {
            return new LongVideoModel(in);
        }

        @Override
        public LongVideoModel[] newArray(int size) {
            return new LongVideoModel[size];
        }
    };
}
