package com.vivo.video.online.widget.recyclerview;

public interface OnlineAdapterCallback {
}
