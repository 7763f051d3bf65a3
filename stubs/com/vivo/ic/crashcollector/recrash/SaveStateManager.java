// p12-generated
/* Stand-in for the com.vivo.ic.crashcollector.recrash SDK class SaveStateManager: only the members its callers use. */
package com.vivo.ic.crashcollector.recrash;

public class SaveStateManager {
    public static com.vivo.ic.crashcollector.recrash.SaveStateManager getInstance() { return null; }
    public void save() {  }
}
