/* Stand-in for the free-data-card SDK's card states (com.vivo.vcard.enums.VCardStates): the states its callers name. */
package com.vivo.vcard.enums;

public enum VCardStates {
    CHINA_MOBILE_ALL_FREE,
    CHINA_MOBILE_NOT_FREE,
    CHINA_MOBILE_ORDINARY_VCARD,
    CHINA_MOBILE_PART_FREE,
    CHINA_TELECOM_ALL_FREE,
    CHINA_TELECOM_NOT_FREE,
    CHINA_TELECOM_ORDINARY_VCARD,
    CHINA_TELECOM_PART_FREE,
    CHINA_UNICOM_ALL_FREE,
    CHINA_UNICOM_NOT_FREE,
    CHINA_UNICOM_ORDINARY_VCARD,
    CHINA_UNICOM_PART_FREE,
    UNKNOW_CARD
}
