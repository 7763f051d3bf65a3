package com.vivo.video.online.interest.network.output;

import android.support.annotation.Keep;

/** The answer to an unfollow request. */
@Keep
public class NoLoginInterestDeleteOutput {
    /** Whether the uploader is no longer followed. */
    public boolean result;
    /** Whether a logged-out user may follow more uploaders. */
    public boolean canSubscribed;

    public boolean check() {
        return result;
    }
}
