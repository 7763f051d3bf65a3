/*
 * Turns reporter debug mode on exactly when the gate disallows, then calls init3 with that mode
 * already set.
 */
package com.vivo.news.init;

import android.content.Context;

import com.vivo.news.base.report.DataReporter;
import com.vivo.video.baselibrary.gate.ConditionGate;

public class DebugModeTask extends InitTask {
    @Override
    public void doInit(Context app) {
        DataReporter.setDebugMode(!ConditionGate.isAllowed());
        DataReporter.init3();
    }
}
