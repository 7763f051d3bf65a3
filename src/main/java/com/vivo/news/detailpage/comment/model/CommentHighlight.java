/*
 * Pairs a list position with a flag telling whether it was highlighted.
 */
package com.vivo.news.detailpage.comment.model;

public class CommentHighlight {
    public int position;
    public boolean highlighted;
}
