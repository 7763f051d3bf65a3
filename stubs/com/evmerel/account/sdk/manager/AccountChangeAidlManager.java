/* Stand-in for the com.evmerel.account.sdk.manager SDK class AccountChangeAidlManager: only the members its callers use. */
package com.evmerel.account.sdk.manager;

public class AccountChangeAidlManager {
    public void addListener(com.evmerel.account.sdk.OnAccountChangeListener onAccountChangeListener) {  }
    private static com.evmerel.account.sdk.manager.AccountChangeAidlManager sInstance2;
    public static com.evmerel.account.sdk.manager.AccountChangeAidlManager getInstance() { if (sInstance2 == null) sInstance2 = new com.evmerel.account.sdk.manager.AccountChangeAidlManager(); return sInstance2; }
}
