/* Stand-in for the com.vivo.seckeysdk.utils SDK class NativeRequest: only the members its callers use. */
package com.vivo.seckeysdk.utils;

public class NativeRequest {
    public void setData(byte[] data) {  }
    public void setEncryptType(int ordinal) {  }
    public void setKeyVersion(java.lang.Object keyVersion) {  }
    public void setOperateType(int ordinal) {  }
}
