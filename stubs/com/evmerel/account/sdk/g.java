// p12-generated
/* Stand-in for the com.evmerel.account.sdk SDK class g: only the members its callers use. */
package com.evmerel.account.sdk;

public interface g<T> {
    void a(android.accounts.Account[] a0);
    public static class Session {
        public static void clear() {  }
        public static void restore(java.lang.String a0) {  }
    }
}
