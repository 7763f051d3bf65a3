/* Stand-in for the com.vivo.v5.interfaces SDK class IPermissionRequest: only the members its callers use. */
package com.vivo.v5.interfaces;

public class IPermissionRequest {
    public void deny() {  }
    public android.net.Uri getOrigin() { return null; }
    public java.lang.String[] getResources() { return null; }
    public void grant(java.lang.String[] resources) {  }
}
