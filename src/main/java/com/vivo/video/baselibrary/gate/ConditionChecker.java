/*
 * Single yes-or-no check that ConditionGate consults on every isAllowed call.
 */
package com.vivo.video.baselibrary.gate;

public interface ConditionChecker {
    boolean check();
}
