/* Stand-in for the com.vivo.ic.crashcollector.utils SDK class ObjectStore: only the members its callers use. */
package com.vivo.ic.crashcollector.utils;

public class ObjectStore {
    public static void save(java.util.List a0, java.lang.String a1) {  }
}
