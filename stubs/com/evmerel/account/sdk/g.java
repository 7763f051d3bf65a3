/* Stand-in for the account SDK's accounts listener: called with the accounts after each change. */
package com.evmerel.account.sdk;

import android.accounts.Account;

public interface g {
    void a(Account[] accounts);
}
