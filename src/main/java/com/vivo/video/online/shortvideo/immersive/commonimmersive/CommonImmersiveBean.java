package com.vivo.video.online.shortvideo.immersive.commonimmersive;

public class CommonImmersiveBean {
}
