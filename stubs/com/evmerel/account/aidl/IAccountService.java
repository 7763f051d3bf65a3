/* Stand-in for the com.evmerel.account.aidl SDK class IAccountService: only the members its callers use. */
package com.evmerel.account.aidl;

public class IAccountService {
    public void registerCallback(java.lang.Object packageName, java.lang.String signKey, com.evmerel.account.aidl.IAccountCallback.Stub callback) {  }
    public void updateIntent(android.content.Intent serviceIntent) {  }
    public static class Stub {
        public static com.evmerel.account.aidl.IAccountService asInterface(android.os.IBinder service) { return null; }
    }
}
