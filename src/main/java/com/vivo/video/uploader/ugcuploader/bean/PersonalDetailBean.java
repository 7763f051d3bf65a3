/*
 * Holds the profile data of one UGC user: identity, avatars, gender, age, location and activity
 * counts. Being Serializable, it can be passed whole in a Bundle or an Intent extra.
 */
package com.vivo.video.uploader.ugcuploader.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/** A UGC user's profile: who they are and their counts. */
@Keep
public class PersonalDetailBean implements Serializable {
    public String userId;
    public String userCode;
    public String nickname;
    public String description;
    /**
     * There are two avatar fields, and only the bigger one has a setter, so a caller can replace
     * it after the profile has loaded.
     */
    public String smallAvatar;
    public String biggerAvatar;
    public String source;
    /**
     * An int code; UploaderConstant.Male names code 1 and code 2. Any other value is not covered
     * by that enum.
     */
    public int gender;
    public int age;
    public String location;
    public int related;
    /**
     * The counts are long, so large totals don't overflow an int.
     */
    public long videoLikedNum;
    public long followNum;
    public long fansNum;
    public long videoNum;
    public long likeNum;

    public String getUserId() {
        return userId;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDescription() {
        return description;
    }

    public String getSmallAvatar() {
        return smallAvatar;
    }

    public String getBiggerAvatar() {
        return biggerAvatar;
    }

    public void setBiggerAvatar(String biggerAvatar) {
        this.biggerAvatar = biggerAvatar;
    }

    public String getSource() {
        return source;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getLocation() {
        return location;
    }

    public int getRelated() {
        return related;
    }

    public long getVideoLikedNum() {
        return videoLikedNum;
    }

    public long getFollowNum() {
        return followNum;
    }

    public long getFansNum() {
        return fansNum;
    }

    public long getVideoNum() {
        return videoNum;
    }

    public long getLikeNum() {
        return likeNum;
    }
}
