package com.vivo.video.online.shortvideo.immersive;

public class ImmersiveVideoManager {
}
