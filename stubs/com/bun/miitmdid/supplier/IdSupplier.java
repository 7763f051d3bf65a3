// p12-generated
/* Stand-in for the com.bun.miitmdid.supplier SDK class IdSupplier: only the members its callers use. */
package com.bun.miitmdid.supplier;

public class IdSupplier {
    public java.lang.Object getAAID() { return null; }
    public java.lang.Object getOAID() { return null; }
    public java.lang.Object getUDID() { return null; }
    public java.lang.Object getVAID() { return null; }
    public boolean isSupported() { return false; }
}
