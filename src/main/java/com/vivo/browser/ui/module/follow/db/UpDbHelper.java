package com.vivo.browser.ui.module.follow.db;

public class UpDbHelper {

    private static final UpDbHelper INSTANCE = new UpDbHelper();

    public static UpDbHelper getInstance() {
        return INSTANCE;
    }

    public Object replace(java.lang.String arg0, android.content.ContentValues arg1) {
        return null;
    }
}
