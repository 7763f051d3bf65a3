/* Stand-in for the com.vivo.adsdk.common.net SDK class ErrorInfo: only the members its callers use. */
package com.vivo.adsdk.common.net;

public class ErrorInfo extends java.lang.Exception {
    public ErrorInfo(int a0) {  }
    public ErrorInfo() {  }
    public int getCode() { return 0; }
    public int getErrorCode() { return 0; }
    public void setErrorCode(int a0) {  }
    public void setErrorMsg(java.lang.String a0) {  }
}
