/*
 * Keeps a headlines session tied to an account openId and pushes that account's nickname and
 * avatar changes to a server endpoint. The single instance loads its AccountInfo from
 * AccountStorage when created. updateAccount replaces the session data, compares it with the
 * persisted copy, posts if identity or profile differs, then saves. syncIfChanged handles profile
 * edits reported from the account side. Both paths end in postIfMatched, which posts only when the
 * cached openId equals the given user id, and the server reply is only parsed and logged.
 */
package com.vivo.content.common.account;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.network.callback.StringCallback;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.content.common.account.userinfo.UserProfile;
import com.vivo.support.browser.utils.CommonHttpParams;
import com.vivo.support.browser.utils.UrlParamUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadlinesAccountSyncManager {

    private AccountInfo accountInfo;

    private static HeadlinesAccountSyncManager instance;

    public static HeadlinesAccountSyncManager getInstance() {
        if (instance == null) {
            instance = new HeadlinesAccountSyncManager();
        }
        return instance;
    }

    /**
     * accountInfo starts as the last saved session, or null when nothing was saved or the context
     * was null.
     */
    private HeadlinesAccountSyncManager() {
        accountInfo = AccountStorage.getHeadlinesInfo(AccountEnvironment.getInstance().getContext());
    }

    public void syncIfChanged(UserProfile old, UserProfile news) {
        if (old == null || news == null) {
            return;
        }

         // All three new values must be non-empty, and a different userId between old and new
         // posts nothing. Example: same userId, nickname "A" becomes "B", same avatar: the
         // nickname equality fails, so postIfMatched runs.
         if (TextUtils.isEmpty(news.userId) || TextUtils.isEmpty(news.nickname) || TextUtils.isEmpty(news.smallAvatar)) {
             return;
         }

        if (news.userId.equals(old.userId)) {
            if (!news.nickname.equals(old.nickname) || !news.smallAvatar.equals(old.smallAvatar)) {
                postIfMatched(news.userId, news.nickname, news.smallAvatar);
            }
        }
    }

    private void postIfMatched(String userId, String nickname, String smallAvatar) {
        if (accountInfo ==  null) {
            return;
        }
        if (accountInfo.openId.equals(userId)) {
            postPersonInfo(accountInfo.cookies, nickname, smallAvatar);
        }
    }

    private void postPersonInfo(String headLinesAccountCookies, String name, String iconUrl) {
        LogUtils2.debug("HeadlinesAccountSyncManager", "name:" + name + " iconUrl:" + iconUrl);

        // Shared URL parameters, device ids and report parameters go in first, then the session
        // cookies as sessionId plus the new name and avatar, which overwrite any same-named common
        // entry.
        HashMap<String, String> params = new HashMap<>();
        params.putAll(UrlParamUtils.getCommonParams());
        params.putAll(CommonHttpParams.getDeviceIds(AccountEnvironment.getInstance().getContext()));
        params.putAll(CommonHttpParams.getReportParams());
        params.put("sessionId", headLinesAccountCookies);
        params.put("name", name);
        params.put("avatar", iconUrl);

        HttpClient.getInstance().post(AccountUrls.NEWS_USER_INFO_UPDATE_URL, params, new StringCallback() {
            @Override
            public void onError(IOException e) {
                LogUtils2.info("BaseOkCallback", "postPersonInfo: " + e.getMessage());
            }

            @Override
            public void onResult(String response) {
                JSONObject object = null;
                String code = "";
                try {
                    object = new JSONObject(response);
                    code = JsonUtils.getJsonString("code", object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils2.info("BaseOkCallback", "postPersonInfo result " + object);
                if (TextUtils.equals(code, "0")) {
                }
            }
        });
    }

    public void updateAccount(@NonNull String openId, @NonNull String headLinesAccountCookies) {
        if (TextUtils.isEmpty(headLinesAccountCookies)) {
            return;
        }
        if (accountInfo == null) {
            accountInfo = new AccountInfo();
        }
        accountInfo.cookies = headLinesAccountCookies;
        accountInfo.openId = openId;

        UserProfile user = AccountManager.getInstance().getCachedUserInfo();
        if (user != null) {
            accountInfo.nickName = user.nickname;
            accountInfo.avatar = user.smallAvatar;
        }

        // The old copy has to come from storage because the field was already overwritten above,
        // and it is read before the save below so the comparison sees the previous session.
        final AccountInfo old = AccountStorage.getHeadlinesInfo(AccountEnvironment.getInstance().getContext());

        syncOnUpdate(old, accountInfo);
        AccountStorage.saveHeadlinesInfo(AccountEnvironment.getInstance().getContext(), accountInfo);
    }

    /**
     * news is the same object as the field, so the openId check in postIfMatched passes whenever
     * openId is non-null. Posts when nothing was stored, when a stored non-null openId differs, or
     * when the stored nickname or avatar is null or differs; a stored null openId falls through to
     * the profile check.
     */
    private void syncOnUpdate(AccountInfo old, @NonNull AccountInfo news) {
        if (old == null) {
            postIfMatched(news.openId, news.nickName, news.avatar);
            return;
        }

        if (old.openId != null && !old.openId.equals(news.openId)) {
            postIfMatched(news.openId, news.nickName, news.avatar);
            return;
        }

        if (old.nickName == null || !old.nickName.equals(news.nickName)
                || old.avatar == null || !old.avatar.equals(news.avatar)) {
            postIfMatched(news.openId, news.nickName, news.avatar);
        }
    }

    public static class AccountInfo {

        private String openId;

        private String cookies;

        private String nickName;

        private String avatar;



        /**
         * optString yields an empty string for a missing key; text that is not valid JSON leaves
         * the fields null and the exception is only printed.
         */
        public static AccountInfo fromJson(String jsonStr) {
            AccountInfo info = new AccountInfo();
            try {
                JSONObject object = new JSONObject(jsonStr);
                info.openId = object.optString("vivoAccountOpenId");
                info.cookies = object.optString("headLinesAccountCookies");
                info.nickName = object.optString("vivoAccountNickName");
                info.avatar = object.optString("vivoAccountAvatar");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return info;
        }

        @Override
        public String toString() {
            // A null field is left out of the object, so fromJson reads it back as an empty
            // string; on a JSON error the empty string is returned, which getHeadlinesInfo treats
            // as nothing stored.
            String dateString = "";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("vivoAccountOpenId", openId);
                jsonObject.put("headLinesAccountCookies", cookies);
                jsonObject.put("vivoAccountAvatar", avatar);
                jsonObject.put("vivoAccountNickName", nickName);
                dateString = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return dateString;
        }
    }

}
