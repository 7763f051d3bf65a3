// p12-generated
/* Stand-in for the com.vivo.ic.webview SDK class CommonJsBridge: only the members its callers use. */
package com.vivo.ic.webview;

public class CommonJsBridge {
    public void login(java.lang.String a0, java.lang.String a1) {  }
    public void share(java.lang.String a0, java.lang.String a1) {  }
    public void webViewFull(java.lang.String a0, java.lang.String a1) {  }
}
