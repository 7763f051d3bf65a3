/*
 * Holds one followed uploader as a row of UP_USER_INFO_ENTITY. UpUserInfoEntityDao fills the
 * twelve stored fields straight from a cursor and reads them back when binding a write.
 * getUserIconsList turns the avatarUrl JSON into icon objects on demand. showRedDot,
 * liveUploadersBean and uploaderType are set by callers and never reach the table, so an entity
 * read back from the database always has their defaults.
 */
package com.vivo.video.uploader.storage;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.video.uploader.bean.LiveUploadersBean;
import com.vivo.video.uploader.bean.UpUserInfoBean;

import java.util.List;

/**
 * A followed uploader as stored in table "UP_USER_INFO_ENTITY" (see {@link UpUserInfoEntityDao}).
 * avatarUrl holds the uploader's icons as JSON. The last three fields live only in memory: the
 * header list mixes stored uploaders with live anchors.
 */
@Keep
public class UpUserInfoEntity extends BaseVideo {
    /**
     * Null until the entity is inserted; the DAO then copies the new row id in here, and binds
     * nothing for it while it is null.
     */
    public Long id;
    /**
     * Its column is UNIQUE, so two stored rows never share an uploaderId.
     */
    public String uploaderId;
    public String name;
    /**
     * Holds a JSON list of icons, not a single URL; getUserIconsList decodes it.
     */
    public String avatarUrl;
    public String desc;
    /**
     * Primitive, like the counters below, because its column is NOT NULL; an entity that never set
     * it is stored with 0.
     */
    public long lastPublishTime;
    public long localLastPublishTime;
    public long followerCount;
    public long playCount;
    public long videoCount;
    public int followed;
    public int itemType;

    public boolean showRedDot;
    public LiveUploadersBean liveUploadersBean;
    public int uploaderType;

    public UpUserInfoEntity() {
    }

    /**
     * The parameters follow the DAO's column order, from _id to ITEM_TYPE.
     */
    public UpUserInfoEntity(Long id, String uploaderId, String name, String avatarUrl, String desc,
                            long lastPublishTime, long localLastPublishTime, long followerCount,
                            long playCount, long videoCount, int followed, int itemType) {
        this.id = id;
        this.uploaderId = uploaderId;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.desc = desc;
        this.lastPublishTime = lastPublishTime;
        this.localLastPublishTime = localLastPublishTime;
        this.followerCount = followerCount;
        this.playCount = playCount;
        this.videoCount = videoCount;
        this.followed = followed;
        this.itemType = itemType;
    }

    /** The icons decoded from avatarUrl; null when there are none. */
    public List<UpUserInfoBean.UserIcons> getUserIconsList() {
        // A new Gson parses the string on every call, and nothing is cached. A null or empty
        // avatarUrl yields null, and malformed JSON makes Gson throw a JsonSyntaxException.
        return new Gson().fromJson(avatarUrl, new TypeToken<List<UpUserInfoBean.UserIcons>>() {
        }.getType());
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUploaderId() {
        return uploaderId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDesc() {
        return desc;
    }

    public long getLastPublishTime() {
        return lastPublishTime;
    }

    public void setLastPublishTime(long lastPublishTime) {
        this.lastPublishTime = lastPublishTime;
    }

    public long getLocalLastPublishTime() {
        return localLastPublishTime;
    }

    public void setLocalLastPublishTime(long localLastPublishTime) {
        this.localLastPublishTime = localLastPublishTime;
    }

    public long getFollowerCount() {
        return followerCount;
    }

    public long getPlayCount() {
        return playCount;
    }

    public long getVideoCount() {
        return videoCount;
    }

    public int getFollowed() {
        return followed;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public LiveUploadersBean getLiveUploadersBean() {
        return liveUploadersBean;
    }

    public void setLiveUploadersBean(LiveUploadersBean liveUploadersBean) {
        this.liveUploadersBean = liveUploadersBean;
    }

    public int getUploaderType() {
        return uploaderType;
    }

    public void setUploaderType(int uploaderType) {
        this.uploaderType = uploaderType;
    }
}
