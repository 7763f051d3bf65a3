package com.vivo.content.common.vcard;

public class VCardDelegate {
    private long instance;

    public long getInstance() {
        return instance;
    }
}
