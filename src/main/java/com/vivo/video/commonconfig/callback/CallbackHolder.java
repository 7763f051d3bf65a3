/*
 * Keeps one Listener in a single shared, eagerly created instance; each setListener call replaces
 * the listener stored before.
 */
package com.vivo.video.commonconfig.callback;

public class CallbackHolder {
    private static final CallbackHolder instance = new CallbackHolder();

    Listener listener;

    public static CallbackHolder getInstance() {
        return instance;
    }

    /** 设置 listener **/
    public void setListener(Listener listener) {
        this.listener = listener;
    }


}
