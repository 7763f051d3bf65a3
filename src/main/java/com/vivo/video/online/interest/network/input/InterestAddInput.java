/*
 * Request body for a follow call: the uploader id plus either a user type or a source string,
 * depending on the constructor.
 */
package com.vivo.video.online.interest.network.input;

import android.support.annotation.Keep;

@Keep
public class InterestAddInput {

    public String uploaderId;
    public int userType;
    public String source;

    /**
     * Leaves source null.
     */
    public InterestAddInput(String uploaderId, int userType) {
        this.uploaderId = uploaderId;
        this.userType = userType;
    }

    /**
     * Leaves userType at 0.
     */
    public InterestAddInput(String uploaderId, String source) {
        this.uploaderId = uploaderId;
        this.source = source;
    }

}
