package com.vivo.video.online.listener;

public interface AnthologyItemListener {
}
