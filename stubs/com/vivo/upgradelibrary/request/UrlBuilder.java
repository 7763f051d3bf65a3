/* Stand-in for the com.vivo.upgradelibrary.request SDK class UrlBuilder: only the members its callers use. */
package com.vivo.upgradelibrary.request;

public class UrlBuilder {
    public UrlBuilder(java.lang.String a0, java.util.Map a1) {  }
    public UrlBuilder() {  }
    public java.lang.String build() { return null; }
}
