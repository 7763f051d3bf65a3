package com.vivo.browser.feeds.util;

public class CommentSwitchManager {
    private boolean instance;

    public boolean getInstance() {
        return instance;
    }
}
