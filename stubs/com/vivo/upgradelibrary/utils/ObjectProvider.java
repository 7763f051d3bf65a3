// p12-generated
/* Stand-in for the com.vivo.upgradelibrary.utils SDK class ObjectProvider: only the members its callers use. */
package com.vivo.upgradelibrary.utils;

public class ObjectProvider {
    public void clear() {  }
    public int get() { return 0; }
    public void release() {  }
}
