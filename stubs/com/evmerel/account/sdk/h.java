// p12-generated
/* Stand-in for the com.evmerel.account.sdk SDK class h: only the members its callers use. */
package com.evmerel.account.sdk;

public class h<T> {
    public void a(java.lang.String a0) {  }
}
