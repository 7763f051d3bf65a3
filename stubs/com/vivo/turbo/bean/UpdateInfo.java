// p12-generated
/* Stand-in for the com.vivo.turbo.bean SDK class UpdateInfo: only the members its callers use. */
package com.vivo.turbo.bean;

public class UpdateInfo {
    public UpdateInfo(int a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5) {  }
    public UpdateInfo() {  }
}
