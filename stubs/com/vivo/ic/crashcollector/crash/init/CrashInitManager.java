/* Stand-in for the com.vivo.ic.crashcollector.crash.init SDK class CrashInitManager: only the members its callers use. */
package com.vivo.ic.crashcollector.crash.init;

public class CrashInitManager {
    private static com.vivo.ic.crashcollector.crash.init.CrashInitManager sInstance1;
    public static com.vivo.ic.crashcollector.crash.init.CrashInitManager getInstance() { if (sInstance1 == null) sInstance1 = new com.vivo.ic.crashcollector.crash.init.CrashInitManager(); return sInstance1; }
    public void init(android.app.Application context) {  }
}
