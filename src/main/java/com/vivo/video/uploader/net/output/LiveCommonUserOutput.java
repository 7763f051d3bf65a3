/*
 * Holds one live-service user behind getters only; with no setters, the values come only from
 * filling the public fields.
 */
package com.vivo.video.uploader.net.output;

import android.support.annotation.Keep;

/** A user of the live service. */
@Keep
public class LiveCommonUserOutput {
    public String nickname;
    public String smallAvatar;
    public long followCount;
    /**
     * followed is a boolean here, while LiveUploadDetail and LiveUploaderDetailOutput carry follow
     * state as an int.
     */
    public boolean followed;
    public int age;
    public int sex;

    public String getNickname() {
        return nickname;
    }

    public String getSmallAvatar() {
        return smallAvatar;
    }

    public long getFollowCount() {
        return followCount;
    }

    public boolean isFollowed() {
        return followed;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }
}
