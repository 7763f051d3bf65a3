/*
 * Tracks which account the browser last saw and, on each handleAccountChange call, compares it
 * with AccountManager's login state. From that it tells registered listeners whether the user
 * logged in (1), logged out (2) or switched accounts (3). The remembered openId in userId is the
 * only state kept between calls. pendingSwitch lets one call adopt the current account silently.
 */
package com.vivo.browser;

import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.ui.module.follow.model.FollowChannelModel;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public class AccountStateManager {
    /**
     * When true, the next handleAccountChange records the current account without notifying
     * listeners, then clears the flag.
     */
    private boolean pendingSwitch;
    private List<AccountStateListener> listeners = new ArrayList<>();
    /**
     * openId of the account last seen logged in; null or empty means no account is recorded.
     */
    private String userId;

    private static AccountStateManager instance;

    public static AccountStateManager getInstance() {
        if (instance == null) {
            synchronized (AccountStateManager.class) {
                if (instance == null) {
                    instance = new AccountStateManager();
                }
            }
        }
        return instance;
    }

    public void setPendingSwitch(boolean pendingSwitch) {
        this.pendingSwitch = pendingSwitch;
    }

    public interface AccountStateListener {
        void onAccountStateChanged(int state);
    }

    /**
     * Example: userId is "A" and the user is now logged in as "B", so the last branch stores "B"
     * and notifies 3. Had the user logged out instead, userId becomes null and 2 is sent.
     */
    public void handleAccountChange() {

        boolean isLogin = AccountManager.getInstance().isLoggedIn();
        if (pendingSwitch) {

            pendingSwitch = false;
            if (isLogin) {
                AccountManager.getInstance().refreshAccountInfo();
                if (AccountManager.getInstance().getAccountInfo() != null) {
                    userId = AccountManager.getInstance().getAccountInfo().openId;
                }
                FollowChannelModel.getInstance().reportShowChannel();

            }
            return;
        }

        // Nothing recorded and still logged out: there is no change to report.
        if (TextUtils.isEmpty(userId) && !isLogin) {

            return;
        }

        if (!TextUtils.isEmpty(userId) && !isLogin) {
            userId = null;
            // logged out
            notifyAccountStateChanged(2);
            return;
        }
        AccountManager.getInstance().refreshAccountInfo();
        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        if (TextUtils.isEmpty(userId) && isLogin) {
            // If AccountManager has no account info yet, userId stays empty, so the login is
            // reported on a later call.
            if (null != accountInfo) {
                userId = accountInfo.openId;
                // logged in
                notifyAccountStateChanged(1);
            }
            return;
        }
        if (!TextUtils.isEmpty(userId) && null != accountInfo && isLogin) {
            if (!TextUtils.equals(userId, accountInfo.openId)) {
                userId = accountInfo.openId;
                // switched to another account
                notifyAccountStateChanged(3);
            }
        }
    }

    public void addListener(AccountStateListener listener) {
        // Duplicates are ignored, so each listener hears a change at most once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AccountStateListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    private void notifyAccountStateChanged(int state) {
        LogUtils2.info("BrowserAccountStateManager", "notifyAccountStateChanged: " + state);
        // Listeners run synchronously on the caller's thread, in the order they were added.
        for (AccountStateListener listener : listeners) {
            listener.onAccountStateChanged(state);
        }
    }

}
