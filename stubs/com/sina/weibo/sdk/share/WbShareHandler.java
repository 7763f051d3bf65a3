// p12-generated
/* Stand-in for the com.sina.weibo.sdk.share SDK class WbShareHandler: only the members its callers use. */
package com.sina.weibo.sdk.share;

public class WbShareHandler {
    public WbShareHandler(android.app.Activity a0) {  }
    public WbShareHandler() {  }
    public void doResultIntent(android.content.Intent a0, android.app.Activity a1) {  }
    public boolean isWbAppInstalled() { return false; }
    public boolean registerApp() { return false; }
    public void shareMessage(com.sina.weibo.sdk.api.WeiboMultiMessage a0, boolean a1) {  }
}
