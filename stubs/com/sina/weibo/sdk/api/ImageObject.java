// p12-generated
/* Stand-in for the com.sina.weibo.sdk.api SDK class ImageObject: only the members its callers use. */
package com.sina.weibo.sdk.api;

public class ImageObject {
    public void setImageObject(android.graphics.Bitmap a0) {  }
}
