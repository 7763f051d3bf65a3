/* Stand-in for the com.evmerel.account.aidl SDK class IAccountService: only the members its callers use. */
package com.evmerel.account.aidl;

public class IAccountService {
    public void registerCallback(java.lang.Object a0, java.lang.String a1, com.evmerel.account.aidl.IAccountCallback.Stub a2) {  }
    public void updateIntent(android.content.Intent a0) {  }
    public static class Stub {
        public static com.evmerel.account.aidl.IAccountService asInterface(android.os.IBinder a0) { return null; }
    }
}
