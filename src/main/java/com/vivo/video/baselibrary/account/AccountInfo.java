/*
 * Carries one account's identity fields and an optional profile, and derives the nickname, avatar
 * and display name from that profile, falling back to "" or the default login name when it is
 * absent.
 */
package com.vivo.video.baselibrary.account;

import android.text.TextUtils;

import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.utils.ResourceUtils;

public class AccountInfo {

    public String openId;

    public String token;

    public String userName;

    public String uuid;

    public String email;

    public String phoneNumber;

    public UserProfile profile;

    /**
     * Gives "" only when there is no profile; a profile without a nickname passes its own value
     * through, which may be null.
     */
    public String getNickname() {
        return profile == null ? "" : profile.nickname;
    }

    /** The same as {@link #getNickname()}. */
    public String getNickName() {
        return getNickname();
    }

    /** The profile's avatar: its avatar url, else the small avatar; "" without a profile. */
    public String getAvatar() {
        if (profile == null) {
            return "";
        }
        return TextUtils.isEmpty(profile.avatarUrl) ? profile.smallAvatar : profile.avatarUrl;
    }

    /**
     * Falls back to the default login name only when the profile is missing; an empty or null
     * display name is returned as is, unlike getDisplayNameOrDefault.
     */
    public String getDisplayName() {
        return profile == null ? ResourceUtils.getString(R.string.default_login_name)
                : profile.displayName;
    }

    /**
     * Falls back to the default login name both without a profile and when the profile's display
     * name is null or empty.
     */
    public String getDisplayNameOrDefault() {
        if (profile == null) {
            return ResourceUtils.getString(R.string.default_login_name);
        }

        return TextUtils.isEmpty(profile.displayName)
                ? ResourceUtils.getString(R.string.default_login_name)
                : profile.displayName ;
    }

    @Override
    public String toString() {
        // Lists the six identity fields; the profile is not included.
        return "AccountInfo{" +
                "openId='" + openId + '\'' +
                ", token='" + token + '\'' +
                ", userName='" + userName + '\'' +
                ", uuid='" + uuid + '\'' +
                ", email='" + email + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                '}';
    }
}
