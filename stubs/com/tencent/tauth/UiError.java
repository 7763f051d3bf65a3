// p12-generated
/* Stand-in for the com.tencent.tauth SDK class UiError: only the members its callers use. */
package com.tencent.tauth;

public class UiError {
    public java.lang.String errorCode;
    public java.lang.String errorDetail;
    public java.lang.String errorMessage;
}
