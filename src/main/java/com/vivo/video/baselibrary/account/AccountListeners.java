/*
 * Offers a static addListener hook for AccountManager.AccountListener instances, separate from
 * AccountManager's own listener list.
 */
package com.vivo.video.baselibrary.account;

public abstract class AccountListeners {
    public static void addListener(AccountManager.AccountListener listener) {

    }
}
