/* Stand-in for the com.evmerel.account.sdk.util SDK class SdkUtils: only the members its callers use. */
package com.evmerel.account.sdk.util;

public class SdkUtils {
    public static java.lang.String getApkVersion() { return null; }
    public static boolean isUserDataTokenSupported() { return false; }
    public static boolean isValid(java.lang.String a0) { return false; }
}
