// p12-generated
/* Stand-in for the com.vivo.turbo.bean SDK class SyncLoadResource: only the members its callers use. */
package com.vivo.turbo.bean;

public class SyncLoadResource {
    public void clear() {  }
}
