// p12-generated
/* Stand-in for the com.tencent.mm.sdk.modelmsg SDK class WXImageObject: only the members its callers use. */
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject {
    public java.lang.String imagePath;
}
