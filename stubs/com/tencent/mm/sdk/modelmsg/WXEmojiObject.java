// p12-generated
/* Stand-in for the com.tencent.mm.sdk.modelmsg SDK class WXEmojiObject: only the members its callers use. */
package com.tencent.mm.sdk.modelmsg;

public class WXEmojiObject {
    public java.lang.String emojiPath;
}
