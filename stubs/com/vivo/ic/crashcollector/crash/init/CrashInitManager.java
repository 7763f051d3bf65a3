// p12-generated
/* Stand-in for the com.vivo.ic.crashcollector.crash.init SDK class CrashInitManager: only the members its callers use. */
package com.vivo.ic.crashcollector.crash.init;

public class CrashInitManager {
    public static com.vivo.ic.crashcollector.crash.init.CrashInitManager getInstance() { return null; }
    public void init(android.app.Application a0) {  }
}
