// p12-generated
/* Stand-in for the com.vivo.v5.system SDK class WebStorageImpl: only the members its callers use. */
package com.vivo.v5.system;

public class WebStorageImpl {
    public static com.vivo.v5.system.WebStorageImpl getInstance() { return null; }
}
