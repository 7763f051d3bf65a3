/*
 * Persists account data as JSON strings in the private "account_info" preferences file, with the
 * user profile under one key and the headlines account info under another. Each save serializes
 * with toString and writes with apply, so later reads in the same process see the new value at
 * once while the disk write happens in the background. Readers treat a missing or empty string as
 * no data, and clearAccountInfo relies on this by storing an empty string instead of removing the
 * key. A null context makes saves return false and reads return an empty profile or null.
 */
package com.vivo.content.common.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.content.common.account.userinfo.UserProfile;

/**
 * <p>Description: 个人信息数据存储类,负责存储个人信息<p>
 */
class AccountStorage {

    private static String firstTimeAccountKey =
            "account_is_first_time_account";
    private static String personalInfoKey = "personal_info";
    // 资讯同步个人信息
    private static String headlinesPersonalInfoKey = "headlines_personal_info";

    private static String unreadLikePrefix =
            "account_comment_unread_like_prefix_";
    private static String unreadReplyPrefix =
            "account_comment_unread_reply_prefix_";
    private static String pushVersionPrefix =
            "account_comment_push_version_prefix_";

    /**
     * 保存个人信息到SharedPreferences中
     *
     * @param context 上下文
     * @param userProfile 个人信息对象
     * @return true/false
     */
    public static boolean saveAccountInfo(Context context, UserProfile userProfile) {
        // Returns false only for a null context; past this check the result is always true,
        // because apply reports no write failure to the caller.
        if (context == null) return false;
        SharedPreferences prefs = context.getSharedPreferences("account_info",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(personalInfoKey, userProfile.toString());
        editor.apply();
        return true;
    }

    /**
     * 清除SharedPreferences中存储的个人信息数据
     *
     * @param context 上下文
     * @return true/false
     */
    public static boolean clearAccountInfo(Context context) {
        if (context == null) return false;
        SharedPreferences prefs = context.getSharedPreferences("account_info",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // An empty string rather than a removal is enough, since getAccountInfo takes its isEmpty
        // branch and hands back a fresh UserProfile.
        editor.putString(personalInfoKey, "");
        editor.apply();
        return true;
    }

    /**
     * 获取SharedPreferences中存储的个人信息数据
     *
     * @param context 上下文
     * @return 个人信息对象
     */
    public static UserProfile getAccountInfo(Context context) {
        if (context == null) return new UserProfile();
        SharedPreferences preferences = context.getSharedPreferences("account_info",
                Context.MODE_PRIVATE);
        String accountInfo = preferences.getString(personalInfoKey, "");
        if (TextUtils.isEmpty(accountInfo)) {
            return new UserProfile();
        }
        return UserProfile.fromJson(accountInfo);
    }

    // 资讯接入,保存session_id信息
    public static boolean saveHeadlinesInfo(Context context, HeadlinesAccountSyncManager.AccountInfo UserProfile) {
        if (context == null) return false;
        SharedPreferences prefs = context.getSharedPreferences("account_info",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(headlinesPersonalInfoKey, UserProfile.toString());
        editor.apply();
        return true;
    }

    // 资讯接入,获取session_id信息
    public static HeadlinesAccountSyncManager.AccountInfo getHeadlinesInfo(Context context) {
        // Unlike getAccountInfo, a missing value yields null here, and HeadlinesAccountSyncManager
        // checks for null rather than for an empty object.
        if (context == null) return null;
        SharedPreferences preferences = context.getSharedPreferences("account_info",
                Context.MODE_PRIVATE);
        String headlinesInfo = preferences.getString(headlinesPersonalInfoKey, "");
        if (TextUtils.isEmpty(headlinesInfo)) {
            return null;
        }
        return HeadlinesAccountSyncManager.AccountInfo.fromJson(headlinesInfo);
    }
}
