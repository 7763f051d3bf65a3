// p12-generated
/* Stand-in for the com.tencent.mm.sdk.modelmsg SDK class WXMediaMessage: only the members its callers use. */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public java.lang.Object description;
    public java.lang.Object thumbData;
    public boolean title;
    public WXMediaMessage(com.tencent.mm.sdk.modelmsg.WXEmojiObject a0) { }
    public WXMediaMessage(com.tencent.mm.sdk.modelmsg.WXImageObject a0) { }
    public WXMediaMessage(com.tencent.mm.sdk.modelmsg.WXWebpageObject a0) { }
    public WXMediaMessage() { }
    public java.lang.Object setThumbImage(android.graphics.Bitmap a0) { return null; }
}
