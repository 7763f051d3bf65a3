/*
 * Static hooks that take the edit dialog's callback, one of them also two strings; the class is
 * abstract, so it is not instantiated directly.
 */
package vivo.comment.edit;

public abstract class EditStats {

    public static void track(CommentEditDialogFragment.CommentEditCallback callback) {
    }

    public static void trackWith(CommentEditDialogFragment.CommentEditCallback callback, String item1, String item2) {

    }

    public static void report(CommentEditDialogFragment.CommentEditCallback callback){}
}
