package com.vivo.video.online.widget.recyclerview;

public class OnlinePreLoadMoreWrapper {
}
