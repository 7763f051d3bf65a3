package com.vivo.video.online.shortvideo.detail.event;

public class ShortEnterDetailEvent {
}
