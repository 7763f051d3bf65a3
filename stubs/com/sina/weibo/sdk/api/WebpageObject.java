// p12-generated
/* Stand-in for the com.sina.weibo.sdk.api SDK class WebpageObject: only the members its callers use. */
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public java.lang.Object actionUrl;
    public java.lang.Object defaultText;
    public java.lang.Object description;
    public java.lang.Object identify;
    public java.lang.String title;
    public java.lang.Object setThumbImage(android.graphics.Bitmap a0) { return null; }
}
