/*
 * Builds cookie values from the current account's open id and token, and returns null rather than
 * a partial object unless both are non-empty.
 */
package com.vivo.news.init.network.input;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.vivo.video.baselibrary.account.AccountManager;

@Keep
public class CookieInput {

    public String userid;
    public String vivotoken;

    public static CookieInput create() {
        CookieInput input = new CookieInput();
        input.userid = AccountManager.getAccountInfo().openId;
        input.vivotoken = AccountManager.getAccountInfo().token;

        return !TextUtils.isEmpty(input.userid) && !TextUtils.isEmpty(input.vivotoken) ? input : null;
    }
}
