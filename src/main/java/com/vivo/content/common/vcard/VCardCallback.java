package com.vivo.content.common.vcard;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * The free-data card's events as NetworkStateManager hands them on.
 */
public interface VCardCallback {

    void onInitStart();

    void onStateChanged(boolean free);

    void onProxyChanged();

    void onOpenUrl(@NonNull Context context, @NonNull String path);
}
