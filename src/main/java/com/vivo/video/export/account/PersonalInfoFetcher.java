/*
 * Posts a signed profile request for the account that AccountManager holds. On success it builds a
 * UserProfile, stores it with AccountManager.updateUserInfo and then passes it to the optional
 * callback. Kaixinkan hosts use an absolute URL on the UGC host; other hosts use a relative path.
 * An empty response or a network failure reports null.
 */
package com.vivo.video.export.account;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.account.AccountInfo;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.account.UserProfile;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.commonconfig.host.HostConfig;
import com.vivo.video.export.account.output.PersonInfoOutput;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;

/**
 * Loads the profile for the current account and stores it through AccountManager.
 */
public class PersonalInfoFetcher {
    /**
     * Read once at class load, so a later change of host is not picked up.
     */
    private static final String baseUrl = HostConfig.getUgcVideoHost();
    public static final UrlConfig userDetailConfig =
            new UrlConfig(baseUrl + "/api/user/detail")
                    .usePost()
                    .setSign()
                    .build();

    private static final UrlConfig userDetailConfigV1 =
            new UrlConfig("user/v1/detail")
                    .usePost()
                    .setSign()
                    .build();

    public static void fetchPersonalInfo(@Nullable AccountManager.AccountLoginCallback callback) {
        AccountInfo accountInfo = AccountManager.getAccountInfo();
        String openId = accountInfo.openId;
        String token = accountInfo.token;
        // Both values must be non-empty. Otherwise the method returns without calling the
        // callback, so callers must not wait on it.
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(token)) {
            Logger.i("PersonalInfoFetcher", "login but without token");
            return;
        }

        EasyNet.startRequest(HostApp.isKaixinkan() ? userDetailConfig : userDetailConfigV1,
                null, new INetCallback<PersonInfoOutput>() {
            @Override
            public void onSuccess(NetResponse<PersonInfoOutput> response) {
                if (response == null || response.getData() == null) {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                    return;
                }

                PersonInfoOutput data = response.getData();
                if (data == null) {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                    return;
                }

                // Only the small avatar is passed on; the bigger and tiny avatars in the response
                // are dropped.
                UserProfile userInfo = new UserProfile(data.userId, data.smallAvatar, data.nickname,
                        data.location, data.age, data.gender, data.birthday);

                // The profile is stored before the callback runs.
                AccountManager.updateUserInfo(userInfo);

                if (callback != null) {
                    callback.onResult(userInfo);
                }
            }

            @Override
            public void onFailure(NetException e) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }
}
