package com.vivo.video.online.live.manager;

public class LiveManager {
}
