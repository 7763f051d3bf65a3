package com.vivo.content.common.player.config;

public class PlayOptions {
}
