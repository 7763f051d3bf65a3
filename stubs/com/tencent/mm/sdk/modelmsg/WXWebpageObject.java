/* Stand-in for the WeChat SDK's WXWebpageObject: what is shared. */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements IMediaObject {
    public String webpageUrl;
}
