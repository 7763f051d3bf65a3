/*
 * Forwards each content change to the client along with the stored clientId and key, so the client
 * can tell which registration fired. If the client is null, the change is only logged.
 */
package com.vivo.identifier;

import android.database.ContentObserver;
import android.util.Log;

public class IdentifierObserver extends ContentObserver {
    private IdentifierClient client;
    private int clientId;
    private String key;

    /**
     * Creates a content observer.
     *
     * @param client client notified on changes.
     */
    IdentifierObserver(IdentifierClient client, int clientId, String key) {
        // With a null Handler, onChange runs on the thread that delivers the notification instead
        // of being posted to a looper.
        super(null);
        this.client = client;
        this.clientId = clientId;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (client != null) {
            client.notifyChanged(clientId, key);
        } else {
            Log.e("VMS_SDK_Observer" , "mIdentifierIdClient is null");
        }
    }
}
