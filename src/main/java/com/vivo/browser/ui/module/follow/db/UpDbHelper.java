package com.vivo.browser.ui.module.follow.db;

public class UpDbHelper {
    private String instance;

    public String getInstance() {
        return instance;
    }
}
