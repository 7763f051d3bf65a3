/* Stand-in for the WeChat SDK's WXEmojiObject: what is shared. */
package com.tencent.mm.sdk.modelmsg;

public class WXEmojiObject implements IMediaObject {
    public String emojiPath;
}
