/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package vivo.comment.model2;

public class CommentState {
}
