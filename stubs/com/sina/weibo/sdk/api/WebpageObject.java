// p12-generated
/* Stand-in for the com.sina.weibo.sdk.api SDK class WebpageObject: only the members its callers use. */
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public java.lang.String actionUrl;
    public java.lang.String defaultText;
    public java.lang.String description;
    public java.lang.String identify;
    public java.lang.String title;
    public void setThumbImage(android.graphics.Bitmap a0) {  }
}
