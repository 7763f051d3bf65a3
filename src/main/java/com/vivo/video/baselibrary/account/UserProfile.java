package com.vivo.video.baselibrary.account;

/**
 * The signed-in user's profile as the user-info request returns it.
 */
public class UserProfile {
    public String userId;
    public String smallAvatar;
    public String biggerAvatar;
    public String avatarUrl;
    public String nickname;
    public String displayName;
    public String location;
    public int age;
    public int gender;
    public String birthday;

    public UserProfile() {
    }

    public UserProfile(String userId, String smallAvatar, String nickname, String location, int age, int gender,
                       String birthday) {
        this.userId = userId;
        this.smallAvatar = smallAvatar;
        this.avatarUrl = smallAvatar;
        this.nickname = nickname;
        this.displayName = nickname;
        this.location = location;
        this.age = age;
        this.gender = gender;
        this.birthday = birthday;
    }
}
