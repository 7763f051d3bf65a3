package com.vivo.video.online.net.output;

import java.util.List;

public class EmojiConfigOutput {
    public int configVersion;
    public String content;

    public static class EmojiConfigBean {
    public boolean flags;
    public List<Object> keys;
}
}
