/* Stand-in for the com.vivo.v5.webkit SDK class JsPromptResult: only the members its callers use. */
package com.vivo.v5.webkit;

public class JsPromptResult {
    public JsPromptResult(com.vivo.v5.interfaces.IJsPromptResult result) {  }
    public JsPromptResult() {  }
}
