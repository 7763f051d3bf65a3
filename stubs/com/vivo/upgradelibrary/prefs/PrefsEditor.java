/* Stand-in for the com.vivo.upgradelibrary.prefs SDK class PrefsEditor: only the members its callers use. */
package com.vivo.upgradelibrary.prefs;

public class PrefsEditor {
    public void commit() {  }
    public int getInt(java.lang.String a0) { return 0; }
    public java.lang.String getString(java.lang.String a0, java.lang.String a1) { return null; }
    public com.vivo.upgradelibrary.prefs.PrefsEditor put(java.lang.String a0, int a1) { return null; }
    public void putString(java.lang.String a0, java.lang.String a1) {  }
}
