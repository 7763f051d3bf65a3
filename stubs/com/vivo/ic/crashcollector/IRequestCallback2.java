/* Stand-in for the com.vivo.ic.crashcollector SDK class IRequestCallback2: only the members its callers use. */
package com.vivo.ic.crashcollector;

public class IRequestCallback2 {
    public void fail(int a0, java.lang.String a1) {  }
    public void success(int a0, java.lang.String a1) {  }
}
