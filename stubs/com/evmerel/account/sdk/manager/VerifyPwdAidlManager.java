/* Stand-in for the com.evmerel.account.sdk.manager SDK class VerifyPwdAidlManager: only the members its callers use. */
package com.evmerel.account.sdk.manager;

public class VerifyPwdAidlManager {
    public void addListener(com.evmerel.account.sdk.OnVerifyPwdListener a0) {  }
    private static com.evmerel.account.sdk.manager.VerifyPwdAidlManager sInstance2;
    public static com.evmerel.account.sdk.manager.VerifyPwdAidlManager getInstance() { if (sInstance2 == null) sInstance2 = new com.evmerel.account.sdk.manager.VerifyPwdAidlManager(); return sInstance2; }
    public void removeListener(com.evmerel.account.sdk.OnVerifyPwdListener a0) {  }
    public void verifyPassword(int a0, java.lang.String a1, android.app.Activity a2, java.lang.CharSequence a3) {  }
}
