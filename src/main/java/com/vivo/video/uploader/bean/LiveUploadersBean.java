/*
 * Carries one live-service uploader as public fields, each also reachable through plain accessors
 * that neither check nor derive anything. The accessors are uneven: age, sex and itemType have
 * getters only, while lastPublishTime and localLastPublishTime have setters only, so code that
 * reads those two uses the fields directly.
 */
package com.vivo.video.uploader.bean;

import android.support.annotation.Keep;

import java.util.List;

/** An uploader of the live service, shown in the followed list and the recommendations. */
@Keep
public class LiveUploadersBean {
    /**
     * Every field starts as null, 0 or false and keeps that value when the source leaves it out,
     * because nothing here fills in defaults.
     */
    public String uploaderId;
    public String name;
    public String channelId;
    public String childChannelId;
    public int liveUserType;
    public String signature;
    public int fansCount;
    /**
     * getUserIcons returns this same list object, so a caller that changes the list also changes
     * the bean; the list may be null or empty, and each UserIconsBeanX holds a single url.
     */
    public List<UserIconsBeanX> userIcons;
    /**
     * live and liveUserType are separate fields, and setting one leaves the other unchanged.
     */
    public boolean live;
    public int age;
    public int sex;
    public int itemType;
    /**
     * lastPublishTime and localLastPublishTime are set independently; nothing here copies one into
     * the other or compares them.
     */
    public long lastPublishTime;
    public long localLastPublishTime;

    public String getUploaderId() {
        return uploaderId;
    }

    public void setUploaderId(String uploaderId) {
        this.uploaderId = uploaderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChildChannelId() {
        return childChannelId;
    }

    public void setChildChannelId(String childChannelId) {
        this.childChannelId = childChannelId;
    }

    public int getLiveUserType() {
        return liveUserType;
    }

    public void setLiveUserType(int liveUserType) {
        this.liveUserType = liveUserType;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public List<UserIconsBeanX> getUserIcons() {
        return userIcons;
    }

    public void setUserIcons(List<UserIconsBeanX> userIcons) {
        this.userIcons = userIcons;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public int getItemType() {
        return itemType;
    }

    public void setLastPublishTime(long lastPublishTime) {
        this.lastPublishTime = lastPublishTime;
    }

    public void setLocalLastPublishTime(long localLastPublishTime) {
        this.localLastPublishTime = localLastPublishTime;
    }
    @Keep
    public static class UserIconsBeanX {
        public String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
