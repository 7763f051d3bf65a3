package com.vivo.video.online.storage;

public class LiveVideo {
}
