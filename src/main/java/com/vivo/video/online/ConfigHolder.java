package com.vivo.video.online;

public class ConfigHolder {

    // TODO method get()
}
