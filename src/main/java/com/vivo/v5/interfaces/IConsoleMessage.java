/*
 * Exposes one console message: its text, source ID, line number and a level from the nested
 * MessageLevel enum.
 */
package com.vivo.v5.interfaces;

import android.support.annotation.Keep;

@Keep
public interface IConsoleMessage {
    @Keep
    enum MessageLevel {
        TIP, LOG, WARNING, ERROR, DEBUG
    }

    String message();

    String sourceId();

    int lineNumber();

    MessageLevel messageLevel();
}
