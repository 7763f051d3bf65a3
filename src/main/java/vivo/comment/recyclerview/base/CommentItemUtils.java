/*
 * Declares an abstract class whose single static method takes a delete callback, position and
 * comment.
 */
package vivo.comment.recyclerview.base;

import vivo.comment.model.Comment;

public abstract class CommentItemUtils {

    public static void notifyDeleteResult(BaseCommentItemDelegate.DeleteCallback deleteCallback, int position, Comment comment) {
    }

}
