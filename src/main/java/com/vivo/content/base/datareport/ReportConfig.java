/*
 * Host callbacks for reporting: the context, a per-event filter, the app id used in session ids,
 * and the debug dump switch.
 */
package com.vivo.content.base.datareport;

import android.content.Context;

public interface ReportConfig {
    Context getContext();
    boolean shouldReport(String eventId);
    String getAppId();
    boolean isDebug();
}
