// p12-generated
/* Stand-in for the com.sina.weibo.sdk.api SDK class WeiboMultiMessage: only the members its callers use. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public com.sina.weibo.sdk.api.ImageObject imageObject;
    public com.sina.weibo.sdk.api.WebpageObject mediaObject;
}
