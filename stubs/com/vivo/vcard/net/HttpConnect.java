/* Stand-in for the com.vivo.vcard.net SDK class HttpConnect: only the members its callers use. */
package com.vivo.vcard.net;

public class HttpConnect {
    public HttpConnect(java.lang.Object a0, java.lang.Object a1, java.lang.Object a2) {  }
    public HttpConnect() {  }
    public java.lang.Object connect(java.lang.String a0, java.lang.Object a1, java.util.HashMap a2, int a3, int a4, java.lang.Object a5, java.lang.Object a6) { return null; }
    public void setappendGreneralInfomation(boolean a0) {  }
}
