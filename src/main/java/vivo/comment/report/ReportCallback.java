/*
 * Defines two reporting hooks: one for a flagged event that carries a startup flag, and one for a
 * counted event that carries a finger count, both with video, category, position, network state,
 * content type, play time and recommendation fields.
 */
package vivo.comment.report;

import android.content.Context;

public interface ReportCallback{


    void reportFlagged(Context context, int eventId, String videoId, String categoryId, int index,
                       int netState, String contentType, long videoPlayTime, String rid, String recResource,
                       boolean isStartUpReport);

    void reportCounted(Context context, int what, String videoId, String categoryId, int index,
                       int netState, String contentType, int fingerCount,
                       long videoPlayTime, String rid, String recResource);
}
