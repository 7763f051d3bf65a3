/* Stand-in for the com.vivo.vcard SDK class ConfigData: only the members its callers use. */
package com.vivo.vcard;

public class ConfigData {
    public int code;
    public int teleDisableFlag;
    public int uniDisableFlag;
}
