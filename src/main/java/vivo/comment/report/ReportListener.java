/*
 * Extends ReportCallback without adding methods, so any listener can be passed wherever a report
 * callback is expected.
 */
package vivo.comment.report;

public interface ReportListener extends ReportCallback {
}
