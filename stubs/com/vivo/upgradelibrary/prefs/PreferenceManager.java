/* Stand-in for the com.vivo.upgradelibrary.prefs SDK class PreferenceManager: only the members its callers use. */
package com.vivo.upgradelibrary.prefs;

public class PreferenceManager {
    public com.vivo.upgradelibrary.prefs.PrefsEditor getEditor(java.lang.String a0) { return null; }
    private static com.vivo.upgradelibrary.prefs.PreferenceManager sInstance2;
    public static com.vivo.upgradelibrary.prefs.PreferenceManager getInstance() { if (sInstance2 == null) sInstance2 = new com.vivo.upgradelibrary.prefs.PreferenceManager(); return sInstance2; }
    public com.vivo.upgradelibrary.prefs.PrefsEditor getPrefs(java.lang.String a0) { return null; }
    public void init(android.content.Context a0) {  }
}
