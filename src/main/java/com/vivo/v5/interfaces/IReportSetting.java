/*
 * Controls reporting: a per-page report limit, a switch for whether reports are made, and the
 * ICoreReportClient that receives them.
 */
package com.vivo.v5.interfaces;

import android.support.annotation.Keep;

import com.vivo.v5.common.annotation.MethodConfig;

@Keep
public interface IReportSetting {
    @MethodConfig(timeout = 20801)
    int getMaxReportPerPage();

    @MethodConfig(timeout = 20801)
    void setShouldCoreReport(boolean should);

    @MethodConfig(timeout = 20801)
    void setCoreReportClient(ICoreReportClient client);
}
