/* Stand-in for the com.evmerel.account.sdk.support SDK class AccountListenerRegistry: only the members its callers use. */
package com.evmerel.account.sdk.support;

public class AccountListenerRegistry {
    public void addListener(com.evmerel.account.sdk.OnAccountsListener a0, boolean a1) {  }
    private static com.evmerel.account.sdk.support.AccountListenerRegistry sInstance2;
    public static com.evmerel.account.sdk.support.AccountListenerRegistry getInstance() { if (sInstance2 == null) sInstance2 = new com.evmerel.account.sdk.support.AccountListenerRegistry(); return sInstance2; }
}
