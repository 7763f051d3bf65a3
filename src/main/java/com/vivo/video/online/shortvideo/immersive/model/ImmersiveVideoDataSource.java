package com.vivo.video.online.shortvideo.immersive.model;

public class ImmersiveVideoDataSource {

    // TODO method create()
}
