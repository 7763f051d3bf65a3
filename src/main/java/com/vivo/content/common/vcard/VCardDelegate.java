package com.vivo.content.common.vcard;

public class VCardDelegate {
    private boolean instance;

    public boolean getInstance() {
        return instance;
    }
}
