package com.vivo.video.online.net.input;

import android.support.annotation.Keep;

/** Asks for the emoji configuration newer than the version the app holds. */
@Keep
public class EmojiConfigInput {
    public int configVersion;
}
