/*
 * Declares a one-method callback that receives an array of Account objects.
 */
package com.evmerel.account.sdk;

import android.accounts.Account;

public interface OnAccountsListener {
    void onAccountsChanged(Account[] accountArr);
}
