// p12-generated
/* Stand-in for the com.evmerel.account.sdk SDK class f: only the members its callers use. */
package com.evmerel.account.sdk;

public interface f {
    void a(java.lang.String a0);
}
