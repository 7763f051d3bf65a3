/* Stand-in for the com.evmerel.account.sdk.support SDK class AccountPageLauncher: only the members its callers use. */
package com.evmerel.account.sdk.support;

public class AccountPageLauncher {
    public static void launch(android.app.Activity from) {  }
}
