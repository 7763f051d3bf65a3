// p12-generated
/* Stand-in for the com.vivo.ic.webview SDK class IBridge: only the members its callers use. */
package com.vivo.ic.webview;

public class IBridge {
}
