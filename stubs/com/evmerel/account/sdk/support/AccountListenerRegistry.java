/* Stand-in for the account SDK's accounts-listener registry: the app's listeners hear of every
 * change of the device's accounts (a sign-in or sign-out in the account app), on the main thread. */
package com.evmerel.account.sdk.support;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.os.Handler;
import android.os.Looper;

import com.evmerel.account.sdk.OnAccountsListener;
import com.evmerel.account.sdk.util.AppContext;

public class AccountListenerRegistry {

    private static AccountListenerRegistry instance;

    public static synchronized AccountListenerRegistry getInstance() {
        if (instance == null) {
            instance = new AccountListenerRegistry();
        }
        return instance;
    }

    /** A sticky listener is also called at once with the present accounts. */
    public void addListener(final OnAccountsListener listener, boolean isSticky) {
        AccountManager.get(AppContext.getContext()).addOnAccountsUpdatedListener(new OnAccountsUpdateListener() {
            @Override
            public void onAccountsUpdated(Account[] accounts) {
                listener.onAccountsChanged(accounts);
            }
        }, new Handler(Looper.getMainLooper()), isSticky);
    }
}
