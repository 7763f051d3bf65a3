/* Stand-in for the com.vivo.v5.compat.extension SDK interface IExtensionUser (WebViewProxy proxies it): only the members its callers use. */
package com.vivo.v5.compat.extension;

public interface IExtensionUser {
    com.vivo.v5.compat.extension.IExtensionWebViewUser getWebViewEx();
}
