/*
 * A Gson model of the user detail response. PersonalInfoFetcher copies every field except the
 * bigger and tiny avatars into a UserProfile.
 */
package com.vivo.video.export.account.output;

import android.support.annotation.Keep;

/**
 * 个人信息
 */
@Keep
public class PersonInfoOutput {
    public String userId;
    public String smallAvatar;
    public String biggerAvatar;
    public String tinyAvatar;
    public String nickname;
    public String location;
    public int age;
    public int gender;
    public String birthday;
}
