// p12-generated
/* Stand-in for the com.sina.weibo.sdk.share SDK class WbShareHandler: only the members its callers use. */
package com.sina.weibo.sdk.share;

public class WbShareHandler {
    public WbShareHandler(android.app.Activity a0) { }
    public WbShareHandler() { }
    public java.lang.Object doResultIntent(android.content.Intent a0, android.app.Activity a1) { return null; }
    public java.lang.Object isWbAppInstalled() { return null; }
    public java.lang.Object registerApp() { return null; }
    public java.lang.Object shareMessage(com.sina.weibo.sdk.api.WeiboMultiMessage a0, boolean a1) { return null; }
}
