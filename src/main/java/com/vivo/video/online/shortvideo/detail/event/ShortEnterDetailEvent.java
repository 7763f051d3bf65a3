package com.vivo.video.online.shortvideo.detail.event;

/** The short-video detail page opened; list players let go of their views. */
public class ShortEnterDetailEvent {
}
