/* Stand-in for the com.vivo.ic.systemaccount SDK class VivoSystemAccount: only the members its callers use. */
package com.vivo.ic.systemaccount;

public class VivoSystemAccount {
    public static java.lang.String getOpenid(android.app.Activity activity) { return null; }
    public static boolean isLogin(android.app.Activity activity) { return false; }
}
