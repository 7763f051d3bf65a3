package com.vivo.video.online;

public class ConfigHolder {
}
