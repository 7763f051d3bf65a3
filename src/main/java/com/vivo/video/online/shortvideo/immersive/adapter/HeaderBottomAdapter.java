package com.vivo.video.online.shortvideo.immersive.adapter;

public class HeaderBottomAdapter {
}
