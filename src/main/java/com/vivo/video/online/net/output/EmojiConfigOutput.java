package com.vivo.video.online.net.output;

import android.support.annotation.Keep;

import java.util.List;
import java.util.Map;

/** The emoji configuration: its version and its content, an EmojiConfigBean as JSON text. */
@Keep
public class EmojiConfigOutput {
    public int configVersion;
    public String content;

    /** Keywords that turn into emoji, and the words that mark them. */
    @Keep
    public static class EmojiConfigBean {
        public List<String> flags;
        /** Each entry maps an emoji name to the words shown as it. */
        public List<Map<String, List<String>>> keys;
    }
}
