/*
 * Request for one user's profile: the uploader id and its source, both set through setters.
 */
package com.vivo.video.uploader.ugcuploader.net;

import android.support.annotation.Keep;

/** Asks for a UGC user's profile. */
@Keep
public class UserDetailInput {
    public String uploaderId;
    public String source;

    public void setUploaderId(String uploaderId) {
        this.uploaderId = uploaderId;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
