package com.vivo.content.common.player.capture;

public class CaptureShareData {
    private String instance;

    public String getInstance() {
        return instance;
    }
}
