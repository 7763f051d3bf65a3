// p12-generated
/* Stand-in for the com.sina.weibo.sdk.share SDK class WbShareCallback: only the members its callers use. */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareCancel();
    void onWbShareFail();
    void onWbShareSuccess();
}
