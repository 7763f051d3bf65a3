package com.vivo.video.online.interest.network.output;

import android.support.annotation.Keep;

/** The answer to a follow request. */
@Keep
public class NoLoginInterestAddOutput {
    /** Whether the uploader is now followed. */
    public boolean result;
    /** Whether this was the user's first follow. */
    public boolean firstInterest;
    /** Whether a logged-out user may follow more uploaders. */
    public boolean canSubscribed;

    public boolean check() {
        return result;
    }

    public boolean checkFirstInterest() {
        return firstInterest;
    }
}
