package com.vivo.video.online.shortvideo.vlscrollfullscreen;

public interface VideoListProvider {
}
