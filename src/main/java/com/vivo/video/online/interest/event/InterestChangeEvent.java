package com.vivo.video.online.interest.event;

public class InterestChangeEvent {
}
