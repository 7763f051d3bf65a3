/* Stand-in for the com.vivo.pointsdk.util SDK class ConditionMatcher: only the members its callers use. */
package com.vivo.pointsdk.util;

public class ConditionMatcher {
    public static boolean match(java.lang.String a0, java.util.HashMap a1) { return false; }
}
