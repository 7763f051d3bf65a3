package com.vivo.video.online.search.input;

import android.support.annotation.Keep;

/** Asks for the search home page blocks of a video type (1 short, 3 long). */
@Keep
public class OnlineSearchHotTopicInput {
    public int videoType;
}
