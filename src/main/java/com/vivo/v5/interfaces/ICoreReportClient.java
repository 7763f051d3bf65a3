/*
 * Receives each report's parameters as a string-to-string map; registered through
 * IReportSetting.setCoreReportClient.
 */
package com.vivo.v5.interfaces;

import android.support.annotation.Keep;

import java.util.Map;

@Keep
public interface ICoreReportClient {
    void onNextReport(Map<String, String> params);
}
