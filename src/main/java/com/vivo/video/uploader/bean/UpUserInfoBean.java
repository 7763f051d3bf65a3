/*
 * Holds one uploader from the server as public fields with plain accessors, plus two nested types
 * for icon links and for the uploader's tabs. Nothing is computed: every getter returns its field
 * as stored, including the lists, which callers share with the bean rather than receive as copies.
 */
package com.vivo.video.uploader.bean;

import android.support.annotation.Keep;

import java.util.List;

/** An uploader as the server gives it. */
@Keep
public class UpUserInfoBean {
    public String uploaderId;
    public String name;
    public String desc;
    /**
     * avatarUrl and userIcons share the UserIcons element type but are separate lists; avatarUrl
     * has a getter only, so it can only be changed through the field.
     */
    public List<UserIcons> avatarUrl;
    public List<UserIcons> userIcons;
    /**
     * The three counts are long, wider than the int fansCount on LiveUploadersBean, so moving a
     * count from this bean into that one needs a narrowing cast.
     */
    public long followerCount;
    public long videoCount;
    public long playCount;
    /**
     * lastPublishTime has a getter only, while localLastPublishTime can also be set, so the two
     * values can differ after loading.
     */
    public long lastPublishTime;
    public long localLastPublishTime;
    public List<TabBean> tabs;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<UserIcons> getAvatarUrl() {
        return avatarUrl;
    }

    public List<UserIcons> getUserIcons() {
        return userIcons;
    }

    public void setUserIcons(List<UserIcons> userIcons) {
        this.userIcons = userIcons;
    }

    public long getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(long followerCount) {
        this.followerCount = followerCount;
    }

    public long getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(long videoCount) {
        this.videoCount = videoCount;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public long getLastPublishTime() {
        return lastPublishTime;
    }

    public long getLocalLastPublishTime() {
        return localLastPublishTime;
    }

    public void setLocalLastPublishTime(long localLastPublishTime) {
        this.localLastPublishTime = localLastPublishTime;
    }

    public List<TabBean> getTabs() {
        return tabs;
    }

    public void setTabs(List<TabBean> tabs) {
        this.tabs = tabs;
    }
    @Keep
    public static class UserIcons {
        public String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
    /**
     * tabName has no accessor and tabType has no setter; setUploaderId lets a caller attach an
     * uploader id to a tab after the tab is built.
     */
    @Keep
    public static class TabBean {
        public String tabName;
        public int tabType;
        public String uploaderId;

        public int getTabType() {
            return tabType;
        }

        public void setUploaderId(String uploaderId) {
            this.uploaderId = uploaderId;
        }
    }

}
