/* Stand-in for the com.vivo.v5.webkit SDK class JsResult: only the members its callers use. */
package com.vivo.v5.webkit;

public class JsResult {
    public JsResult(com.vivo.v5.interfaces.IJsResult result) {  }
    public JsResult() {  }
}
