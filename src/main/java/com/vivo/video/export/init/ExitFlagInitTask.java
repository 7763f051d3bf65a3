/*
 * Installs a ConditionGate checker that reads InitTaskRegistry.sInitDone on each call and answers
 * true while that flag is false.
 */
package com.vivo.video.export.init;

import android.content.Context;

import com.vivo.video.baselibrary.gate.ConditionGate;

public class ExitFlagInitTask extends InitTask {
    @Override
    public void doInit(Context context) {
        ConditionGate.setChecker(() -> InitTaskRegistry.sInitDone == false);
    }
}
