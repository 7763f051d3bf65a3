/*
 * Holds the same fields and constructors as InterestAddInput, under a separate type for the
 * unfollow request body.
 */
package com.vivo.video.online.interest.network.input;

import android.support.annotation.Keep;

@Keep
public class InterestDeleteInput  extends InterestAddInput{

    public InterestDeleteInput(String uploaderId, int userType) {
        super(uploaderId, userType);
    }

    public InterestDeleteInput(String uploaderId, String source) {
        super(uploaderId, source);
    }
}
