/* Stand-in for the com.vivo.pointsdk.util SDK class ConditionMatcher: only the members its callers use. */
package com.vivo.pointsdk.util;

public class ConditionMatcher {
    public static boolean match(java.lang.String exp, java.util.HashMap results) { return false; }
}
