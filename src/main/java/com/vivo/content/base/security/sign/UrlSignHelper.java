package com.vivo.content.base.security.sign;

public class UrlSignHelper {

    private static final UrlSignHelper INSTANCE = new UrlSignHelper();

    public static UrlSignHelper getInstance() {
        return INSTANCE;
    }
}
