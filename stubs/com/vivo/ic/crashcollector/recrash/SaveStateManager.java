/* Stand-in for the com.vivo.ic.crashcollector.recrash SDK class SaveStateManager: only the members its callers use. */
package com.vivo.ic.crashcollector.recrash;

public class SaveStateManager {
    private static com.vivo.ic.crashcollector.recrash.SaveStateManager sInstance1;
    public static com.vivo.ic.crashcollector.recrash.SaveStateManager getInstance() { if (sInstance1 == null) sInstance1 = new com.vivo.ic.crashcollector.recrash.SaveStateManager(); return sInstance1; }
    public void save() {  }
}
