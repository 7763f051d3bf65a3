/*
 * Holds a live anchor's room ids and follow state. The nested Uploader carries the ids, and the
 * outer class adds only followed, which is an int rather than a boolean.
 */
package com.vivo.video.uploader.net.output;

import android.support.annotation.Keep;

/** A live anchor's room and the follow state. */
@Keep
public class LiveUploadDetail {
    public Uploader uploader;
    public int followed;

    public Uploader getUploader() {
        return uploader;
    }

    public int getFollowed() {
        return followed;
    }
    /**
     * Inside this file the name Uploader means this nested class, not
     * com.vivo.video.uploader.core.Uploader; code that uses both must write the full name for one
     * of them.
     */
    @Keep
    public static class Uploader {
        public String uploaderId;
        public String channelId;
        public String childChannelId;
        public String partnerUploaderId;

        public String getUploaderId() {
            return uploaderId;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getChildChannelId() {
            return childChannelId;
        }

        public String getPartnerUploaderId() {
            return partnerUploaderId;
        }
    }

}
