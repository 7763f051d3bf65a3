/*
 * Callback that receives the flag passed to VCardChangeNotifier.notifyChanged.
 */
package com.vivo.video.sdk.vcard.notifier;

public interface VCardChangeListener {
    void onChanged(boolean isSet);
}
