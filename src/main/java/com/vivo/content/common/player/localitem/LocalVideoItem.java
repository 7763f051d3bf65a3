/*
 * Holds a local video's metadata behind read-only getters; getDurationMillis turns the raw
 * durationText into a number.
 */
package com.vivo.content.common.player.localitem;

import android.net.Uri;

public class LocalVideoItem {

    private String videoId;
    private Uri videoPlayUrl;
    private String durationText;
    private String duration;
    private long totalSize;
    private String path;
    private String mimeType;
    private String miniCover;

    public String getMiniCover() {
        return miniCover;
    }

    public String getPath() {
        return path;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * The play length in milliseconds, read from durationText (the media store's duration
     * column); 0 when it is missing or not a number.
     */
    public long getDurationMillis() {
        if (durationText == null) {
            return 0;
        }
        try {
            // trim lets padded text parse, e.g. " 5000 " gives 5000, while "5.0" throws and yields
            // 0.
            return Long.parseLong(durationText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        // The labels differ from the field names: mDruation shows durationText, mVideoName shows
        // duration and mOrientation shows miniCover.
        return "VLocalitem{" +
                "mVideoId='" + videoId + '\'' +
                ", mVideoPlayUrl=" + videoPlayUrl +
                ", mDruation='" + durationText + '\'' +
                ", mVideoName='" + duration + '\'' +
                ", mTotalSize=" + totalSize +
                ", mPath='" + path + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", mOrientation='" + miniCover + '\'' +
                '}';
    }

}
