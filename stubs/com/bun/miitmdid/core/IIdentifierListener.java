/* Stand-in for the com.bun.miitmdid.core SDK class IIdentifierListener: only the members its callers use. */
package com.bun.miitmdid.core;

public interface IIdentifierListener {
    void OnSupport(boolean enabled, com.bun.miitmdid.supplier.IdSupplier idSupplier);
}
