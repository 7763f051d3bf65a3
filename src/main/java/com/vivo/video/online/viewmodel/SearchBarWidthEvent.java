package com.vivo.video.online.viewmodel;

public class SearchBarWidthEvent {
    public int width;
}
