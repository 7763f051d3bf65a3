package com.vivo.video.online.shortvideo.network.output;

import android.support.annotation.Keep;

/** Whether any followed uploader is live now. */
@Keep
public class LiveCastStatusOutPut {
    private boolean haveCasting;

    public boolean isHaveCasting() {
        return haveCasting;
    }
}
