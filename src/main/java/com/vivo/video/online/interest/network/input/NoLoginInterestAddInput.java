package com.vivo.video.online.interest.network.input;

import android.support.annotation.Keep;

/** A follow by a logged-out user, with the channel it was made from. */
@Keep
public class NoLoginInterestAddInput extends InterestAddInput {
    public String channelName;

    public NoLoginInterestAddInput(String uploaderId, int userType, String channelName) {
        super(uploaderId, userType);
        this.channelName = channelName;
    }
}
