// p12-generated
/* Stand-in for the com.tencent.mm.sdk.openapi SDK class IWXAPI: only the members its callers use. */
package com.tencent.mm.sdk.openapi;

public class IWXAPI {
    public boolean registerApp(java.lang.String a0) { return false; }
    public boolean sendReq(com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req a0) { return false; }
}
