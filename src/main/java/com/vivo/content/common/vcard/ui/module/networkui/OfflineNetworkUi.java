/*
 * Offline UI that keeps every BaseNetworkUi default; NetworkUi's isNetworkConnected tells it apart
 * by its type.
 */
package com.vivo.content.common.vcard.ui.module.networkui;

public class OfflineNetworkUi extends BaseNetworkUi {

    public OfflineNetworkUi() {
    }
}
