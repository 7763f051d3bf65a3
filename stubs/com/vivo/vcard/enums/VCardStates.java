// p12-generated
/* Stand-in for the com.vivo.vcard.enums SDK class VCardStates: only the members its callers use. */
package com.vivo.vcard.enums;

public class VCardStates {
    public static final com.vivo.vcard.enums.VCardStates CHINA_MOBILE_ORDINARY_VCARD = null;
    public static final com.vivo.vcard.enums.VCardStates CHINA_TELECOM_ALL_FREE = null;
    public static final com.vivo.vcard.enums.VCardStates CHINA_TELECOM_NOT_FREE = null;
    public static final com.vivo.vcard.enums.VCardStates CHINA_TELECOM_PART_FREE = null;
    public static final com.vivo.vcard.enums.VCardStates CHINA_UNICOM_ALL_FREE = null;
    public static final com.vivo.vcard.enums.VCardStates CHINA_UNICOM_NOT_FREE = null;
    public static final com.vivo.vcard.enums.VCardStates CHINA_UNICOM_ORDINARY_VCARD = null;
    public static final com.vivo.vcard.enums.VCardStates CHINA_UNICOM_PART_FREE = null;
    public static final com.vivo.vcard.enums.VCardStates UNKNOW_CARD = null;
}
