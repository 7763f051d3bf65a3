// p12-generated
/* Stand-in for the com.evmerel.account.sdk.support SDK class AccountListenerRegistry: only the members its callers use. */
package com.evmerel.account.sdk.support;

public class AccountListenerRegistry {
    public void addListener(com.evmerel.account.sdk.OnAccountsListener a0, boolean a1) {  }
    public static com.evmerel.account.sdk.support.AccountListenerRegistry getInstance() { return null; }
}
