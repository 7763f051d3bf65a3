/*
 * Carries one page request for an uploader's video list. The constructor sets all five fields, and
 * setPcursor later changes only the cursor, so the same object can ask for the next page.
 */
package com.vivo.video.uploader.net.input;

import android.support.annotation.Keep;

/** Pages through one uploader's videos of a type (1 short, 2 small). */
@Keep
public class UploaderListInput {
    public String uploaderId;
    public int videoType;
    public int pageNumber;
    public int pageSize;
    public String pcursor;

    public void setPcursor(String pcursor) {
        this.pcursor = pcursor;
    }

    public UploaderListInput(String uploaderId, int videoType, int pageNumber, int pageSize, String pcursor) {
        this.uploaderId = uploaderId;
        this.videoType = videoType;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.pcursor = pcursor;
    }

    /**
     * String concatenation prints a null uploaderId or pcursor as the text null.
     */
    @Override
    public String toString() {
        return "UploaderListInput{uploaderId=" + uploaderId + ", videoType=" + videoType + ", pageNumber="
                + pageNumber + ", pageSize=" + pageSize + ", pcursor=" + pcursor + "}";
    }

}
