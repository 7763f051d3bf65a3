/* Stand-in for the com.vivo.v5.compat SDK class IWebViewUser: only the members its callers use. */
package com.vivo.v5.compat;

public interface IWebViewUser {
    int getScrollY();
    void setBrandsPanelEnable(boolean enable);
}
