// p12-generated
/* Stand-in for the com.tencent.mm.sdk.modelmsg SDK class WXWebpageObject: only the members its callers use. */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public java.lang.String webpageUrl;
}
