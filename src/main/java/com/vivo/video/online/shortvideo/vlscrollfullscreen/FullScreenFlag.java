package com.vivo.video.online.shortvideo.vlscrollfullscreen;

public class FullScreenFlag {
}
