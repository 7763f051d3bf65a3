/* Stand-in for the com.evmerel.account.aidl SDK class IAccountCallback: only the members its callers use. */
package com.evmerel.account.aidl;

public class IAccountCallback {
    public static class Stub {
        public void onAccountInfoResult(java.lang.String a0, java.lang.String a1, java.lang.String a2, boolean a3) {  }
        public void onAccountVerifyResult(int a0, java.lang.String a1, java.lang.String a2) {  }
        public void onAccountsChange(int a0, java.lang.String a1, java.lang.String a2) {  }
    }
}
