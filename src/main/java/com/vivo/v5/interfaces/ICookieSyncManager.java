/*
 * Declares start, stop, immediate sync and reset controls for cookie synchronization.
 */
package com.vivo.v5.interfaces;

import android.support.annotation.Keep;

@Keep
public interface ICookieSyncManager {

    void startSync();

    void stopSync();

    void sync();

    void resetSync();
}
