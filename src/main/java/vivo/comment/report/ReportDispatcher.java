/*
 * Forwards report calls from one lazily created instance to a single replaceable ReportCallback
 * target, passing every argument through unchanged and in the same order. Callers can report
 * before any target is set; such calls are dropped, not queued. Setting a new target replaces the
 * old one for all later calls.
 */
package vivo.comment.report;

import android.content.Context;

public class ReportDispatcher implements ReportListener {
    private static ReportDispatcher instance;

    /**
     * Creates the instance on first call; the inner null check under the class lock keeps two
     * racing first calls from each creating one.
     */
    public static ReportDispatcher getInstance() {
        if (instance == null) {
            synchronized (ReportDispatcher.class) {
                if (instance == null) {
                    instance = new ReportDispatcher();
                }
            }
        }
        return instance;
    }

    private ReportCallback target;

    /**
     * Accepts null, which turns both report methods into no-ops until a target is set again.
     */
    public void setTarget(ReportCallback target) {
        this.target = target;
    }

    @Override
    public void reportFlagged(Context context, int eventId, String videoId, String categoryId, int index, int netState, String contentType,
                              long videoPlayTime, String rid, String recResource, boolean isStartUpReport) {
        // Calls made before setTarget, or after it is given null, are lost.
        if (target == null) return;
        target.reportFlagged(context, eventId, videoId, categoryId, index,
                netState, contentType, videoPlayTime, rid, recResource, isStartUpReport);
    }

    @Override
    public void reportCounted(Context context, int what, String videoId, String categoryId, int index,
                              int netState, String contentType, int fingerCount, long videoPlayTime,
                              String rid, String recResource) {
        // Same drop rule as reportFlagged: nothing is reported while no target is set.
        if (target == null) return;
        target.reportCounted(context, what, videoId, categoryId, index,
                netState, contentType, fingerCount, videoPlayTime, rid, recResource);
    }
}
