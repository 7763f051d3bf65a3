package com.vivo.video.online.shortvideo.network.output;

public class LiveCastStatusOutPut {
}
