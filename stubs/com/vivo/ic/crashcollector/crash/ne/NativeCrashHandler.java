/* Stand-in for the com.vivo.ic.crashcollector.crash.ne SDK class NativeCrashHandler: only the members its callers use. */
package com.vivo.ic.crashcollector.crash.ne;

public class NativeCrashHandler {
    public void registerForNativeCrash(android.app.Application a0) {  }
    public void updateLaunchInfo() {  }
}
