/* Stand-in for the WeChat SDK's WXImageObject: what is shared. */
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements IMediaObject {
    public String imagePath;
}
