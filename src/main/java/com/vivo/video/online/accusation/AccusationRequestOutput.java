package com.vivo.video.online.accusation;

import android.support.annotation.Keep;

/** The answer to a report; its body carries nothing the app reads. */
@Keep
public class AccusationRequestOutput {
}
