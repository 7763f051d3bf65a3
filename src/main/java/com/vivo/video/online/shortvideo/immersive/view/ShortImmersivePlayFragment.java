package com.vivo.video.online.shortvideo.immersive.view;

public class ShortImmersivePlayFragment {
}
