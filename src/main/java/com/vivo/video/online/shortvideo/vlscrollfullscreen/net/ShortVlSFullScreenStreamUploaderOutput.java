package com.vivo.video.online.shortvideo.vlscrollfullscreen.net;

public class ShortVlSFullScreenStreamUploaderOutput {
}
