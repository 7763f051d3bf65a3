/*
 * Fetches the signed-in user's profile through the content-common account manager and stores it in
 * the video library's account facade. It reads openId and token from the facade, refreshes that
 * manager, then requests the profile. A profile is converted to the facade's UserProfile, saved
 * with updateUserInfo and passed to the optional callback; a null profile or an error passes null
 * instead.
 */
package com.vivo.news.account;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.common.account.userinfo.UserProfile;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.video.baselibrary.account.AccountManager;

public class PersonalInfoFetcher {
    public static void fetchPersonalInfo(@Nullable final AccountManager.AccountLoginCallback callback) {
        String openId = AccountManager.getAccountInfo().openId;
        String token = AccountManager.getAccountInfo().token;
        // Both values are required. This path returns without calling the callback, so the caller
        // gets no result at all.
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(token)) {
            LogUtils2.info("PersonalInfoFetcher", "login but without token");
            return;
        }

        // Called before every fetch. The browser's account manager holds the personal info request.
        com.vivo.content.common.account.AccountManager.getInstance().refreshAccountInfo();
        com.vivo.content.common.account.AccountManager.getInstance().fetchPersonalInfo(GlobalContext.get(),
                new com.vivo.content.common.account.AccountManager.PersonalInfoCallback() {

                    @Override
                    public void onSuccess(UserProfile userProfile) {
                        if (userProfile != null) {
                            // The constructor arguments are positional: userId, smallAvatar,
                            // nickname, location, age, gender, birthday. Reordering them silently
                            // swaps fields.
                            com.vivo.video.baselibrary.account.UserProfile news =
                                    new com.vivo.video.baselibrary.account.UserProfile(
                                    userProfile.userId, userProfile.smallAvatar, userProfile.nickname,
                                    userProfile.location, userProfile.age, userProfile.gender,
                                    userProfile.birthday);
                            // Saved before the callback runs, so the callback finds the profile
                            // already in the facade.
                            AccountManager.updateUserInfo(news);
                            if (callback != null) {
                                callback.onResult(news);
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(null);
                            }
                        }

                    }

                    @Override
                    public void onError(int code, String message) {
                        LogUtils2.info("PersonalInfoFetcher", "onPersonalError code:" + code + " reason:" + message);

                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                });
    }
}
