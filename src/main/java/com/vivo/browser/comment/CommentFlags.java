/*
 * Holds three fixed permissions for a comment, set once in the constructor: whether it may be
 * liked, shared or reported. DEFAULT allows liking and sharing but not reporting.
 */
package com.vivo.browser.comment;

public class CommentFlags {
    private final boolean allowLike;
    private final boolean allowShare;
    private final boolean allowReport;

    public static final CommentFlags DEFAULT = new CommentFlags(true, true, false);

    public CommentFlags(boolean allowLike, boolean allowShare, boolean allowReport) {
        this.allowLike = allowLike;
        this.allowShare = allowShare;
        this.allowReport = allowReport;
    }

    public boolean getAllowReport() {
        return allowReport;
    }

    public boolean getAllowLike() {
        return allowLike;
    }

    public boolean getAllowShare() {
        return allowShare;
    }
}
