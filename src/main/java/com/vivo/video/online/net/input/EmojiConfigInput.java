package com.vivo.video.online.net.input;

public class EmojiConfigInput {
    public int configVersion;
}
