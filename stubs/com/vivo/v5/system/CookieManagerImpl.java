/* Stand-in for the com.vivo.v5.system SDK class CookieManagerImpl: only the members its callers use. */
package com.vivo.v5.system;

public class CookieManagerImpl {
    public static boolean allowFileSchemeCookies() { return false; }
    private static com.vivo.v5.system.CookieManagerImpl sInstance2;
    public static com.vivo.v5.system.CookieManagerImpl getInstance() { if (sInstance2 == null) sInstance2 = new com.vivo.v5.system.CookieManagerImpl(); return sInstance2; }
}
