// p12-generated
/* Stand-in for the com.sina.weibo.sdk.auth SDK class AuthInfo: only the members its callers use. */
package com.sina.weibo.sdk.auth;

public class AuthInfo {
    public AuthInfo(android.app.Activity a0, java.lang.String a1, java.lang.String a2, java.lang.String a3) {  }
    public AuthInfo() {  }
}
