// p12-generated
/* Stand-in for the com.tencent.tauth SDK class IUiListener: only the members its callers use. */
package com.tencent.tauth;

public interface IUiListener {
    void onCancel();
    void onComplete(java.lang.Object a0);
    void onError(com.tencent.tauth.UiError a0);
    public static class FileUtils {
        public static boolean isFileNotExist(java.lang.String a0) { return false; }
    }
}
