/*
 * One shared instance, reached through getInstance, exposes a source, a duration kept as a string,
 * and an int type through getters only.
 */
package com.vivo.content.common.player.capture;

public class CaptureShareData {

    private static final CaptureShareData INSTANCE = new CaptureShareData();

    public static CaptureShareData getInstance() {
        return INSTANCE;
    }
    private String source;

    public String getSource() {
        return source;
    }

    private String duration;

    public String getDuration() {
        return duration;
    }

    private int type;

    public int getType() {
        return type;
    }
}
