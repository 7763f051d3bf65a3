/*
 * Marks a comment feature host, adding nothing beyond the enabled check and initialization it
 * inherits.
 */
package vivo.comment;

public interface CommentFeatureHost extends CommentFeature {
}
