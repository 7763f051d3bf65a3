/*
 * Request holder for one uploader id, marked @Keep so code shrinking retains it.
 */
package com.vivo.video.uploader.net.input;

import android.support.annotation.Keep;

@Keep
public class UploaderDetailInput {

    private String uploaderId;

    public String getUploaderId() {
        return uploaderId;
    }

    public void setUploaderId(String uploaderId) {
        this.uploaderId = uploaderId;
    }
}
