/*
 * Turns the card state from VCardManager2 into yes/no answers that the widgets use: free, wholly
 * free, partly free, ordinary card or usable. Each state check returns false for null. The free
 * and all-free checks also need NetworkUtils.isMobileConnected, while the part-free, ordinary and
 * usable checks look only at the state. The isCurrent* helpers read the current state from the
 * VCardManager2 singleton on every call.
 */
package com.vivo.video.sdk.vcard;

import com.vivo.vcard.enums.VCardStates;
import com.vivo.video.baselibrary.utils.NetworkUtils;

public class VCardUtils {

    /**
     * Any state other than UNKNOW_CARD and the three *_NOT_FREE values counts as free, including
     * part-free and ordinary cards, but only while a mobile connection is up.
     */
    public static boolean isFreeNetworkAvailable(VCardStates vCardState) {
        if (vCardState == null) {
            return false;
        }

        switch (vCardState) {
            case UNKNOW_CARD:
            case CHINA_MOBILE_NOT_FREE:
            case CHINA_UNICOM_NOT_FREE:
            case CHINA_TELECOM_NOT_FREE:
                return false;
            default:
                return NetworkUtils.isMobileConnected();
        }
    }

    public static boolean isCurrentFreeNetwork() {
        return isFreeNetworkAvailable(VCardManager2.getInstance().getVCardState());
    }

    /**
     * True for ordinary and part-free states whatever the connection; all-free states give false
     * here.
     */
    public static boolean isCardActive(){
        return VCardUtils.isOrdinaryCard(VCardManager2.getInstance().getVCardState()) || VCardUtils.isPartFree(VCardManager2.getInstance().getVCardState());
    }

    /**
     * Only the three *_ALL_FREE states qualify, and then only with a mobile connection.
     */
    public static boolean isAllFreeNetwork(VCardStates vCardState) {
        if (vCardState == null) {
            return false;
        }

        switch (vCardState) {
            case CHINA_TELECOM_ALL_FREE:
            case CHINA_UNICOM_ALL_FREE:
            case CHINA_MOBILE_ALL_FREE:
                return NetworkUtils.isMobileConnected();
            default:
                return false;
        }
    }

    public static boolean isCurrentAllFree() {
        return isAllFreeNetwork(VCardManager2.getInstance().getVCardState());
    }

    /**
     * Needs an all-free state on a live mobile connection, and free traffic must not be switched
     * off in VCardManager2.
     */
    public static boolean isAllFreeAndEnabled() {
        return isCurrentAllFree() && !VCardManager2.getInstance().isFreeDisabled();
    }

    public static boolean isPartFree(VCardStates vCardState) {
        if (vCardState == null) {
            return false;
        }

        switch (vCardState) {
            case CHINA_TELECOM_PART_FREE:
            case CHINA_UNICOM_PART_FREE:
            case CHINA_MOBILE_PART_FREE:
                return true;
            default:
                return false;
        }
    }

    public static boolean isOrdinaryCard(VCardStates vCardState) {
        if (vCardState == null) {
            return false;
        }

        switch (vCardState) {
            case CHINA_TELECOM_ORDINARY_VCARD:
            case CHINA_UNICOM_ORDINARY_VCARD:
            case CHINA_MOBILE_ORDINARY_VCARD:
                return true;
            default:
                return false;
        }
    }

    /**
     * Uses the same state rule as isFreeNetworkAvailable but skips the mobile-connection check, so
     * the result does not depend on the network type.
     */
    public static boolean isCurrentCardUsable() {
        VCardStates vCardState = VCardManager2.getInstance().getVCardState();
        if (vCardState == null) {
            return false;
        }

        switch (vCardState) {
            case UNKNOW_CARD:
            case CHINA_MOBILE_NOT_FREE:
            case CHINA_UNICOM_NOT_FREE:
            case CHINA_TELECOM_NOT_FREE:
                return false;
            default:
                return true;
        }
    }

    /** Free traffic is not switched off, so the card's own layouts and hints may be shown. */
    public static boolean isVCardSupported() {
        return !VCardManager2.getInstance().isFreeDisabled();
    }

    /** Playing now costs no traffic: free traffic is on and the card frees the mobile connection. */
    public static boolean isVCardActive() {
        return VCardManager2.getInstance().isFreeFlowEnabled();
    }
}
