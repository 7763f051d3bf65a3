/*
 * Payload for partial settings-row refresh; the default type -1 makes BaseSettingAdapter fully
 * rebind.
 */
package com.vivo.news.mine.settings;

/**
 * 设置页面本地刷新Payload
 */
public class SettingPayload {

    private int type = -1;

    public int getType() {
        return type;
    }

    public SettingPayload setType(int type) {
        this.type = type;
        return this;
    }
}
