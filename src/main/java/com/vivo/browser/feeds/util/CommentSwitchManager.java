package com.vivo.browser.feeds.util;

public class CommentSwitchManager {
    private long instance;

    public long getInstance() {
        return instance;
    }
}
