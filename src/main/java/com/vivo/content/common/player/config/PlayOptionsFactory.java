package com.vivo.content.common.player.config;

public class PlayOptionsFactory {
    public static Object create(int arg0) {
        return null;
    }
}
