/* Stand-in for the com.vivo.v5.compat.extension SDK class IExtensionUser: only the members its callers use. */
package com.vivo.v5.compat.extension;

public class IExtensionUser {
    public com.vivo.v5.compat.extension.IExtensionWebViewUser getWebViewEx() { return null; }
}
