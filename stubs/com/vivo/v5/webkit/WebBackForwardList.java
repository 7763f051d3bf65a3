/* Stand-in for the com.vivo.v5.webkit SDK class WebBackForwardList: only the members its callers use. */
package com.vivo.v5.webkit;

public class WebBackForwardList {
    public WebBackForwardList(com.vivo.v5.interfaces.IWebBackForwardList list) {  }
    public WebBackForwardList() {  }
    public int getCurrentIndex() { return 0; }
}
