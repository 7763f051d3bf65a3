package com.vivo.video.online.shortvideo.network.input;

public class LiveCastStatusInput {
}
