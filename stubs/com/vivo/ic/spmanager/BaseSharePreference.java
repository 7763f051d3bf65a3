/* Stand-in for the com.vivo.ic.spmanager SDK class BaseSharePreference: only the members its callers use. */
package com.vivo.ic.spmanager;

public class BaseSharePreference {
    public boolean getBoolean(java.lang.String a0, boolean a1) { return false; }
    public int getInt(java.lang.String a0, int a1) { return 0; }
    public long getLong(java.lang.String a0, int a1) { return 0; }
    public java.lang.String getString(java.lang.String a0, java.lang.String a1) { return null; }
    public void init(android.content.Context a0, java.lang.String a1, boolean a2) {  }
    public void putBoolean(java.lang.String a0, boolean a1) {  }
    public void putInt(java.lang.String a0, int a1) {  }
    public void putLong(java.lang.String a0, long a1) {  }
    public void putString(java.lang.String a0, java.lang.String a1) {  }
}
