// p12-generated
/* Stand-in for the com.tencent.mm.sdk.openapi SDK class WXAPIFactory: only the members its callers use. */
package com.tencent.mm.sdk.openapi;

public class WXAPIFactory {
    public static com.tencent.mm.sdk.openapi.IWXAPI createWXAPI(android.content.Context a0, java.lang.String a1, boolean a2) { return null; }
}
