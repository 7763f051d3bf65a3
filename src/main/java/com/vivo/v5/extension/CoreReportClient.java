/*
 * Implements ICoreReportClient with an onNextReport that ignores every report map it receives.
 */
package com.vivo.v5.extension;

import android.support.annotation.Keep;

import com.vivo.v5.interfaces.ICoreReportClient;

import java.util.Map;

@Keep
public class CoreReportClient implements ICoreReportClient {
    @Override
    public void onNextReport(Map<String, String> reportInfo) {

    }
}
