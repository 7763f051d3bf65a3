/* Stand-in for the crash collector's native crash handler. Native capture lives in libcrashcollector, which this
 * build does not ship: CrashCollector's System.loadLibrary fails before registration, so nothing native is hooked. */
package com.vivo.ic.crashcollector.crash.ne;

import android.app.Application;

public class NativeCrashHandler {

    /** Would hand the native library the app to report for; without the library there is nothing to register. */
    public void registerForNativeCrash(Application application) {
    }

    /** Would pass the refreshed launch info to the native side; without the library there is none. */
    public void updateLaunchInfo() {
    }
}
