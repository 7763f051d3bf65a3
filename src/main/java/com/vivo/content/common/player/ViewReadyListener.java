package com.vivo.content.common.player;

public interface ViewReadyListener {
}
