/* Stand-in for the com.vivo.v5.webkit SDK class PictureListener: only the members its callers use. */
package com.vivo.v5.webkit;

public class PictureListener {
    public void onNewPicture(com.vivo.v5.interfaces.IWebView webView, android.graphics.Picture picture) {  }
}
