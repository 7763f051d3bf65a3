// p12-generated
/* Stand-in for the com.sina.weibo.sdk SDK class WbSdk: only the members its callers use. */
package com.sina.weibo.sdk;

public class WbSdk {
    public static void install(android.app.Activity a0, com.sina.weibo.sdk.auth.AuthInfo a1) {  }
}
