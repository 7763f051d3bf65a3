/* Stand-in for the com.vivo.ic.spmanager SDK class BaseSharePreference: only the members its callers use. */
package com.vivo.ic.spmanager;

public class BaseSharePreference {
    public boolean getBoolean(java.lang.String key, boolean defValue) { return false; }
    public int getInt(java.lang.String key, int defValue) { return 0; }
    public long getLong(java.lang.String key, int defValue) { return 0; }
    public java.lang.String getString(java.lang.String key, java.lang.String defValue) { return null; }
    public void init(android.content.Context context, java.lang.String name, boolean multiProcess) {  }
    public void putBoolean(java.lang.String key, boolean value) {  }
    public void putInt(java.lang.String key, int value) {  }
    public void putLong(java.lang.String key, long value) {  }
    public void putString(java.lang.String key, java.lang.String value) {  }
}
