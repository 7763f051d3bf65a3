package com.vivo.content.base.security.sign;

public class UrlSignHelper {
    private String instance;

    public String getInstance() {
        return instance;
    }
}
