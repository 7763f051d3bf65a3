/* Stand-in for the com.vivo.v5.webkit SDK class WebResourceRequest: only the members its callers use. */
package com.vivo.v5.webkit;

public class WebResourceRequest {
    public boolean hasGesture() { return false; }
}
