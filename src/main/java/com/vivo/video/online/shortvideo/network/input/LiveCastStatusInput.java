package com.vivo.video.online.shortvideo.network.input;

import android.support.annotation.Keep;

/** Asks whether any followed uploader is live now. */
@Keep
public class LiveCastStatusInput {
}
