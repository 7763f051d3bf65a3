/* Stand-in for the com.vivo.v5.system SDK class CookieSyncManagerImpl: only the members its callers use. */
package com.vivo.v5.system;

public class CookieSyncManagerImpl {
    public static com.vivo.v5.system.CookieSyncManagerImpl createInstance(android.content.Context baseContext) { return null; }
    private static com.vivo.v5.system.CookieSyncManagerImpl sInstance2;
    public static com.vivo.v5.system.CookieSyncManagerImpl getInstance() { if (sInstance2 == null) sInstance2 = new com.vivo.v5.system.CookieSyncManagerImpl(); return sInstance2; }
}
