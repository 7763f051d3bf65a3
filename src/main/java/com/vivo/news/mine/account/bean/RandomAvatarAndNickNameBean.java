package com.vivo.news.mine.account.bean;

/**
 * A suggested nickname and avatar from random/generate.do.
 */
public class RandomAvatarAndNickNameBean {

    private String nickname;
    private String userAvatar;

    public String getNickname() {
        return nickname;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
