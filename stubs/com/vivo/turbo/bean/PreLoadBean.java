// p12-generated
/* Stand-in for the com.vivo.turbo.bean SDK class PreLoadBean: only the members its callers use. */
package com.vivo.turbo.bean;

public class PreLoadBean {
    public java.lang.String name;
    public java.lang.String url;
    public boolean isValid() { return false; }
}
