/* Stand-in for the com.evmerel.account.aidl SDK class IAccountCallback: only the members its callers use. */
package com.evmerel.account.aidl;

public class IAccountCallback {
    public static class Stub {
        public void onAccountInfoResult(java.lang.String cmd, java.lang.String json, java.lang.String errorMsg, boolean success) {  }
        public void onAccountVerifyResult(int ret, java.lang.String status, java.lang.String msg) {  }
        public void onAccountsChange(int action, java.lang.String name, java.lang.String accountJson) {  }
    }
}
