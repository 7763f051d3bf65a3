/* Stand-in for the com.vivo.ic.crashcollector.utils SDK class CrashManager: only the members its callers use. */
package com.vivo.ic.crashcollector.utils;

public class CrashManager {
    private static com.vivo.ic.crashcollector.utils.CrashManager sInstance1;
    public static com.vivo.ic.crashcollector.utils.CrashManager getInstance() { if (sInstance1 == null) sInstance1 = new com.vivo.ic.crashcollector.utils.CrashManager(); return sInstance1; }
    public void init(android.app.Application a0) {  }
}
