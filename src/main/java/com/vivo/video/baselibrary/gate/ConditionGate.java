/*
 * Static gate answering allowed or blocked by asking a pluggable ConditionChecker.
 */
package com.vivo.video.baselibrary.gate;

public class ConditionGate {

    private static ConditionChecker checker;

    public static void setChecker(ConditionChecker conditionChecker) {
        checker = conditionChecker;
    }

    public static boolean isAllowed() {
        // With no checker everything is allowed, so isBlocked is false.
        if (checker == null) {
            return true;
        }
        return checker.check();
    }

    public static boolean isBlocked() {
        return !isAllowed();
    }
}
