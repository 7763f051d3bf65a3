package com.vivo.video.online.interest.network.output;

import android.support.annotation.Keep;

/** The answer to an unfollow request. */
@Keep
public class InterestDeleteOutput {
    /** Whether the uploader is no longer followed. */
    public boolean result;


    public boolean check() {
        return result;
    }
}
