package com.vivo.content.common.player.config;

public class PlayOptionsFactory {
    public Object create(int arg0) {
        return null;
    }
}
