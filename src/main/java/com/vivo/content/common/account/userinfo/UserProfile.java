/*
 * Holds a user's profile fields and converts them to and from JSON with matching keys, so what
 * toString writes is what fromJson and fromJsonObject read back. Integer fields use -1 when a
 * value is absent. copy gives a field-by-field duplicate, which clone also returns.
 */
package com.vivo.content.common.account.userinfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */
public class UserProfile implements Cloneable {

    /**
     * 用户 Id
     */
    public String userId;

    /**
     * 用户头像
     */
    public String smallAvatar;

    /**
     * 用户头像
     */
    public String biggerAvatar;

    /**
     * 用户昵称
     */
    public String nickname;

    /**
     * 性别
     */
    public int gender = -1;

    /**
     * -1 marks an unknown age, the same fallback the JSON readers use for a missing key.
     */
    public int age = -1;

    /**
     * 生日
     */
    public String birthday;

    /**
     * 所在地区
     */
    public String location;

    /**
     * Delegates to copy, so no CloneNotSupportedException is actually raised here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    /**
     * Malformed JSON is logged and still yields a profile with null strings and -1 ints. A missing
     * key yields an empty string, so {"age":30} gives age 30, userId "" and gender -1.
     */
    public static UserProfile fromJson(String json) {
        UserProfile profile = new UserProfile();
        try {
            JSONObject jsonObject = new JSONObject(json);
            profile.userId = jsonObject.optString("userId");
            profile.smallAvatar = jsonObject.optString("smallAvatar");
            profile.biggerAvatar = jsonObject.optString("biggerAvatar");
            profile.nickname = jsonObject.optString("nickname");
            profile.gender = jsonObject.optInt("gender", -1);
            profile.age = jsonObject.optInt("age", -1);
            profile.birthday = jsonObject.optString("birthday");
            profile.location = jsonObject.optString("location");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return profile;
    }

    /**
     * Same mapping without parsing; the caller must pass a non-null object.
     */
    public static UserProfile fromJsonObject(JSONObject jsonObject) {
        UserProfile profile = new UserProfile();
        profile.userId = jsonObject.optString("userId");
        profile.smallAvatar = jsonObject.optString("smallAvatar");
        profile.biggerAvatar = jsonObject.optString("biggerAvatar");
        profile.nickname = jsonObject.optString("nickname");
        profile.gender = jsonObject.optInt("gender", -1);
        profile.age = jsonObject.optInt("age", -1);
        profile.birthday = jsonObject.optString("birthday");
        profile.location = jsonObject.optString("location");
        return profile;
    }

    /**
     * A null string field is left out of the output, so a round trip through fromJson turns it
     * into an empty string.
     */
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("smallAvatar", smallAvatar);
            jsonObject.put("biggerAvatar", biggerAvatar);
            jsonObject.put("nickname", nickname);
            jsonObject.put("gender", gender);
            jsonObject.put("age", age);
            jsonObject.put("birthday", birthday);
            jsonObject.put("location", location);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Copies the eight typed fields; nickName and avatar are not copied and stay null.
     */
    public UserProfile copy() {
        UserProfile profile = new UserProfile();
        profile.age = this.age;
        profile.smallAvatar = this.smallAvatar;
        profile.biggerAvatar = this.biggerAvatar;
        profile.birthday = this.birthday;
        profile.gender = this.gender;
        profile.location = this.location;
        profile.userId = this.userId;
        profile.nickname = this.nickname;
        return profile;
    }

    public Object nickName;

    public Object avatar;
}
