// p12-generated
/* Stand-in for the com.tencent.mm.sdk.openapi SDK class IWXAPI: only the members its callers use. */
package com.tencent.mm.sdk.openapi;

public class IWXAPI {
    public java.lang.Object registerApp(java.lang.String a0) { return null; }
    public java.lang.Object sendReq(com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req a0) { return null; }
}
