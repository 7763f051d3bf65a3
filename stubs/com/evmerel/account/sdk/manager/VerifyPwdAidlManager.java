/* Stand-in for the com.evmerel.account.sdk.manager SDK class VerifyPwdAidlManager: only the members its callers use. */
package com.evmerel.account.sdk.manager;

public class VerifyPwdAidlManager {
    public void addListener(com.evmerel.account.sdk.OnVerifyPwdListener onVerifyPwdListener) {  }
    private static com.evmerel.account.sdk.manager.VerifyPwdAidlManager sInstance2;
    public static com.evmerel.account.sdk.manager.VerifyPwdAidlManager getInstance() { if (sInstance2 == null) sInstance2 = new com.evmerel.account.sdk.manager.VerifyPwdAidlManager(); return sInstance2; }
    public void removeListener(com.evmerel.account.sdk.OnVerifyPwdListener onVerifyPwdListener) {  }
    public void verifyPassword(int type, java.lang.String reason, android.app.Activity activity, java.lang.CharSequence title) {  }
}
