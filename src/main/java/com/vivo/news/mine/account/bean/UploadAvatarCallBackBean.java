/*
 * Carries two strings, headAvatar and smallAvatar, each behind a plain getter and setter; @Keep
 * stops code shrinking from renaming or removing the class and its members.
 */
package com.vivo.news.mine.account.bean;

import android.support.annotation.Keep;

@Keep
public class UploadAvatarCallBackBean {
    private String headAvatar;
    private String smallAvatar;

    public String getHeadAvatar() {
        return headAvatar;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public String getSmallAvatar() {
        return smallAvatar;
    }

    public void setSmallAvatar(String smallAvatar) {
        this.smallAvatar = smallAvatar;
    }
}
