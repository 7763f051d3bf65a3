/* Stand-in for the com.evmerel.account.sdk.listener SDK class AccountChangeListener: only the members its callers use. */
package com.evmerel.account.sdk.listener;

public class AccountChangeListener {
    public int getUseCount() { return 0; }
    public void onAccountInfoResult(java.lang.String a0, java.lang.String a1, java.lang.String a2, boolean a3) {  }
    public void onAccountVerifyResult(int a0, java.lang.String a1, java.lang.String a2) {  }
    public void onAccountsChange(int a0, java.lang.String a1, java.lang.String a2) {  }
    public void onDisconnected() {  }
}
