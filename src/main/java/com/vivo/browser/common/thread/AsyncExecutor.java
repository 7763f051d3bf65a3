package com.vivo.browser.common.thread;

public class AsyncExecutor {
    public Object execute(java.lang.Runnable arg0) {
        return null;
    }
}
