// p12-generated
/* Stand-in for the com.vivo.upgradelibrary.prefs SDK class PrefsEditor: only the members its callers use. */
package com.vivo.upgradelibrary.prefs;

public class PrefsEditor {
    public void commit() {  }
    public java.lang.Object getInt(java.lang.String a0) { return null; }
    public java.lang.Object getString(java.lang.String a0, java.lang.String a1) { return null; }
    public java.lang.Object put(java.lang.String a0, int a1) { return null; }
    public void putString(java.lang.String a0, java.lang.String a1) {  }
}
