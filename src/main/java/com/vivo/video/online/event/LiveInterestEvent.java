package com.vivo.video.online.event;

public class LiveInterestEvent {
}
