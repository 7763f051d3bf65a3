/* Stand-in for the com.evmerel.account.sdk.impl SDK class AccountChangeAidlManagerImpl: only the members its callers use. */
package com.evmerel.account.sdk.impl;

public class AccountChangeAidlManagerImpl {
    public static com.evmerel.account.sdk.manager.AccountChangeAidlManager getRemoteInstance() { return null; }
}
