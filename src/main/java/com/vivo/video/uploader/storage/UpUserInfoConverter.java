/*
 * Copies an uploader bean into a new storage entity and encodes the icon collection as JSON for
 * avatarUrl. It also fixes followed at 1 and the item type at 3, so every converted entity is
 * stored as a followed uploader.
 */
package com.vivo.video.uploader.storage;

import android.support.annotation.NonNull;

import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.uploader.bean.UpUserInfoBean;

public class UpUserInfoConverter {
    public static UpUserInfoEntity toEntity(@NonNull UpUserInfoBean bean) {
        UpUserInfoEntity entity = new UpUserInfoEntity();
        entity.uploaderId = bean.uploaderId;
        entity.name = bean.name;
        entity.avatarUrl = JsonUtils.encode(bean.getUserIcons());
        entity.desc = bean.desc;
        entity.lastPublishTime = bean.lastPublishTime;
        entity.localLastPublishTime = bean.localLastPublishTime;
        entity.followerCount = bean.followerCount;
        entity.playCount = bean.playCount;
        entity.videoCount = bean.videoCount;
        entity.followed = 1;
        entity.setItemType(3);
        return entity;
    }
}
