/* Stand-in for the com.vivo.upgradelibrary.utils SDK class ObjectProvider: only the members its callers use. */
package com.vivo.upgradelibrary.utils;

public interface ObjectProvider {
    void clear();
    java.lang.Object get();
    void release();
}
