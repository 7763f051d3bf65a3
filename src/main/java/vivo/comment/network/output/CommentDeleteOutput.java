package vivo.comment.network.output;

import android.support.annotation.Keep;

/**
 * Answer of a comment or reply deletion; it carries no data the client reads.
 */
@Keep
public class CommentDeleteOutput {
}
