/* Stand-in for the com.vivo.vcard SDK class NetType: only the members its callers use. */
package com.vivo.vcard;

public class NetType {
    public static final com.vivo.vcard.NetType TYPE_MOBILE = null;
    public static final com.vivo.vcard.NetType TYPE_NULL = null;
    public static final com.vivo.vcard.NetType TYPE_WIFI = null;
}
