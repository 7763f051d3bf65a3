/* Stand-in for the com.vivo.vcard SDK class ProxyData: only the members its callers use. */
package com.vivo.vcard;

public class ProxyData {
    public java.lang.String mDomain;
    public java.lang.String mOpenID;
    public java.lang.String mOperator;
    public java.lang.String mPhoneId;
    public int mPort;
}
