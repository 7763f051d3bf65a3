/* Stand-in for the com.vivo.seckeysdk.utils SDK class NativeRequest: only the members its callers use. */
package com.vivo.seckeysdk.utils;

public class NativeRequest {
    public void setData(byte[] a0) {  }
    public void setEncryptType(int a0) {  }
    public void setKeyVersion(java.lang.Object a0) {  }
    public void setOperateType(int a0) {  }
}
