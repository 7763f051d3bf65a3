/* Stand-in for the com.bun.miitmdid.supplier SDK class IdSupplier: only the members its callers use. */
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    java.lang.String getAAID();
    java.lang.String getOAID();
    java.lang.String getUDID();
    java.lang.String getVAID();
    boolean isSupported();
}
