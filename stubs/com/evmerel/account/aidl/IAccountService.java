// p12-generated
/* Stand-in for the com.evmerel.account.aidl SDK class IAccountService: only the members its callers use. */
package com.evmerel.account.aidl;

public class IAccountService {
    public static java.lang.Object Stub;
    public void updateIntent(android.content.Intent a0) {  }
}
