/*
 * Mutable holder for one int code, set through the constructor or the public field.
 */
package com.vivo.video.baselibrary.monitor;

public class MonitorCode {
    public int code;

    public MonitorCode(int code) {
        this.code = code;
    }

}
