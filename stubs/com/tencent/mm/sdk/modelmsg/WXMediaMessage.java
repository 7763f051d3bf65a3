// p12-generated
/* Stand-in for the com.tencent.mm.sdk.modelmsg SDK class WXMediaMessage: only the members its callers use. */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public java.lang.String description;
    public byte[] thumbData;
    public java.lang.String title;
    public WXMediaMessage(com.tencent.mm.sdk.modelmsg.WXEmojiObject a0) {  }
    public WXMediaMessage(com.tencent.mm.sdk.modelmsg.WXImageObject a0) {  }
    public WXMediaMessage(com.tencent.mm.sdk.modelmsg.WXWebpageObject a0) {  }
    public WXMediaMessage() {  }
    public void setThumbImage(android.graphics.Bitmap a0) {  }
}
