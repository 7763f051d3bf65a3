/*
 * Callback pair for a primary and secondary action on a comment at a position.
 */
package vivo.comment.recyclerview.listeners;

import vivo.comment.model.Comment;

public interface CommentActionListener {
    void onPrimaryAction(int position, Comment comment);
    void onSecondaryAction(int position, Comment comment);
}
