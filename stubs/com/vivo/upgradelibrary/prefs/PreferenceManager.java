// p12-generated
/* Stand-in for the com.vivo.upgradelibrary.prefs SDK class PreferenceManager: only the members its callers use. */
package com.vivo.upgradelibrary.prefs;

public class PreferenceManager {
    public static int getInstance() { return 0; }
}
