package com.vivo.video.online.model;

public class LongVideoPreview {
}
