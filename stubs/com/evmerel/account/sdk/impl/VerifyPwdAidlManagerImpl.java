/* Stand-in for the com.evmerel.account.sdk.impl SDK class VerifyPwdAidlManagerImpl: only the members its callers use. */
package com.evmerel.account.sdk.impl;

public class VerifyPwdAidlManagerImpl {
    public static com.evmerel.account.sdk.manager.VerifyPwdAidlManager getRemoteInstance() { return null; }
}
