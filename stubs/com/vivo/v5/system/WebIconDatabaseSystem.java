/* Stand-in for the com.vivo.v5.system SDK class WebIconDatabaseSystem: only the members its callers use. */
package com.vivo.v5.system;

public class WebIconDatabaseSystem {
    private static com.vivo.v5.system.WebIconDatabaseSystem sInstance1;
    public static com.vivo.v5.system.WebIconDatabaseSystem getInstance() { if (sInstance1 == null) sInstance1 = new com.vivo.v5.system.WebIconDatabaseSystem(); return sInstance1; }
}
