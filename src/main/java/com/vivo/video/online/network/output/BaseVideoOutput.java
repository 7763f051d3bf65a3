package com.vivo.video.online.network.output;

import android.support.annotation.Keep;

/** Base of the answers that carry a page of videos. */
@Keep
public class BaseVideoOutput {
}
