/* Stand-in for WebTurbo's resource-pack update error reporter: it records the accumulated error
 * codes in the log, since no stat server of the SDK is reachable. */
package com.vivo.turbo.core;

import android.util.Log;

final class UpdateErrorReporter {

    private UpdateErrorReporter() {
    }

    static void report(String errorCodes) {
        Log.w("WebTurboUpdate", "resource pack update failed, codes = " + errorCodes);
    }
}
