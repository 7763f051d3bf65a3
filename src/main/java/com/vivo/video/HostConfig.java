package com.vivo.video;

/**
 * Resources that the host app puts in place of the module's own; 0 keeps the module's own.
 */
public class HostConfig {

    private static final HostConfig INSTANCE = new HostConfig();

    private volatile int backIconRes;

    public static HostConfig getInstance() {
        return INSTANCE;
    }

    public int getBackIconRes() {
        return backIconRes;
    }

    public void setBackIconRes(int backIconRes) {
        this.backIconRes = backIconRes;
    }
}
