// p12-generated
/* Stand-in for the com.vivo.ic.crashcollector.utils SDK class CrashManager: only the members its callers use. */
package com.vivo.ic.crashcollector.utils;

public class CrashManager {
    public static com.vivo.ic.crashcollector.utils.CrashManager getInstance() { return null; }
    public void init(android.app.Application a0) {  }
}
