package com.vivo.video.online.report;

/**
 * Marker interface that binds an item type parameter to ReportItemCallback and adds no methods.
 */
public interface ExposeReportSource<T>
        extends ReportHelper.ReportItemCallback {
}
