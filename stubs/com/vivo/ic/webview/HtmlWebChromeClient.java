// p12-generated
/* Stand-in for the com.vivo.ic.webview SDK class HtmlWebChromeClient: only the members its callers use. */
package com.vivo.ic.webview;

public class HtmlWebChromeClient {
    public HtmlWebChromeClient(android.support.v4.app.FragmentActivity a0) {  }
    public HtmlWebChromeClient(android.support.v7.app.AppCompatActivity a0) {  }
    public HtmlWebChromeClient(android.content.Context a0) {  }
    public HtmlWebChromeClient() {  }
    protected android.widget.FrameLayout getCustomView() { return null; }
    public void onHideCustomView() {  }
}
