/* Stand-in for the com.evmerel.account.sdk.listener SDK class AccountChangeListener: only the members its callers use. */
package com.evmerel.account.sdk.listener;

public class AccountChangeListener {
    public int getUseCount() { return 0; }
    public void onAccountInfoResult(java.lang.String cmd, java.lang.String json, java.lang.String errorMsg, boolean success) {  }
    public void onAccountVerifyResult(int ret, java.lang.String status, java.lang.String msg) {  }
    public void onAccountsChange(int action, java.lang.String name, java.lang.String accountJson) {  }
    public void onDisconnected() {  }
}
