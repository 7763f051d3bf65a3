package com.vivo.video.online.live;

/** A live item in a list was clicked. */
public class LiveItemClickEvent {
}
