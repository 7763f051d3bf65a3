/* Stand-in for the com.vivo.v5.system SDK class WebStorageImpl: only the members its callers use. */
package com.vivo.v5.system;

public class WebStorageImpl {
    private static com.vivo.v5.system.WebStorageImpl sInstance1;
    public static com.vivo.v5.system.WebStorageImpl getInstance() { if (sInstance1 == null) sInstance1 = new com.vivo.v5.system.WebStorageImpl(); return sInstance1; }
}
