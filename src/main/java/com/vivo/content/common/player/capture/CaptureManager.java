package com.vivo.content.common.player.capture;

public class CaptureManager {
}
