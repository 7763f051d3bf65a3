package com.vivo.video.online;

public class OnlineManager {
}
