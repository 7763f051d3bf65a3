/*
 * Defines the contract for an optional comment feature: an enabled check plus initialization with
 * an Android Context.
 */
package vivo.comment;

import android.content.Context;

public interface CommentFeature {
    boolean isEnabled();
    void init(Context context);
}
