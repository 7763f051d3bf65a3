// p12-generated
/* Stand-in for the com.vivo.v5.system SDK class WebIconDatabaseSystem: only the members its callers use. */
package com.vivo.v5.system;

public class WebIconDatabaseSystem {
    public static com.vivo.v5.system.WebIconDatabaseSystem getInstance() { return null; }
}
