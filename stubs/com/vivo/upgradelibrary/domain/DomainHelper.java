// p12-generated
/* Stand-in for the com.vivo.upgradelibrary.domain SDK class DomainHelper: only the members its callers use. */
package com.vivo.upgradelibrary.domain;

public class DomainHelper {
    public static int getInstance() { return 0; }
}
