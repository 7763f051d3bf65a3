package com.vivo.video.online.like.config;

public class LikeEvent {
}
