package com.vivo.video.online.bullet.model;

import android.support.annotation.Keep;

/** The result of sending a bullet: status 0 sent, others refused (too often, not allowed, ...). */
@Keep
public class BulletSendOutput {
    public int status;
    public String bulletId;
    public String content;

    public String getBulletId() {
        return bulletId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
