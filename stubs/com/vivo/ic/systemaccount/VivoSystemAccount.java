/* Stand-in for the SDK's view of the device's system account: the account of type
 * "BBKOnLineService" that the sign-in adds, and the openid kept in its user data. */
package com.vivo.ic.systemaccount;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

public class VivoSystemAccount {
    private static final String ACCOUNT_TYPE = "BBKOnLineService";

    public static boolean isLogin(Activity activity) {
        return AccountManager.get(activity).getAccountsByType(ACCOUNT_TYPE).length > 0;
    }

    public static String getOpenid(Activity activity) {
        AccountManager manager = AccountManager.get(activity);
        Account[] accounts = manager.getAccountsByType(ACCOUNT_TYPE);
        return accounts.length == 0 ? null : manager.getUserData(accounts[0], "openid");
    }
}
