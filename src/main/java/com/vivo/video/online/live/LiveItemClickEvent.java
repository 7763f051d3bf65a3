package com.vivo.video.online.live;

public class LiveItemClickEvent {
}
