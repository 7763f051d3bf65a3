/*
 * Eager singleton that holds one VCardChangeListener at a time. setListener replaces it, and
 * notifyChanged forwards the flag, or does nothing when no listener is set.
 */
package com.vivo.video.sdk.vcard.notifier;

public class VCardChangeNotifier {
    private static final VCardChangeNotifier INSTANCE = new VCardChangeNotifier();

    private VCardChangeListener listener;

    private VCardChangeNotifier(){}

    public static VCardChangeNotifier getInstance(){
        return INSTANCE;
    }

    public void setListener(VCardChangeListener listener){
        this.listener = listener;
    }

    public void notifyChanged(boolean videoSet) {
        if (listener == null){
            return;
        }
        listener.onChanged(videoSet);
    }

}
