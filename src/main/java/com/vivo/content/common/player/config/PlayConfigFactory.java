package com.vivo.content.common.player.config;

public class PlayConfigFactory {
    public Object create(int arg0) {
        return null;
    }
}
