/*
 * Names the fan to remove by source and user id.
 */
package com.vivo.video.uploader.ugcuploader.net;

import android.support.annotation.Keep;

/** Removes a fan. */
@Keep
public class RemoveFanInput {
    public String source;
    public String userId;

    public RemoveFanInput(String source, String userId) {
        this.source = source;
        this.userId = userId;
    }

}
