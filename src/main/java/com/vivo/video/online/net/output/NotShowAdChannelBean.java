package com.vivo.video.online.net.output;

import android.support.annotation.Keep;

/** A long-video channel in which no ads are shown. */
@Keep
public class NotShowAdChannelBean {
    public String channelId;
}
