/*
 * Records whether the comment it owns is selected; the owner is fixed at construction.
 */
package com.vivo.browser.comment.state;

import com.vivo.browser.comment.CommentApi;

public class SelectionState {

    private boolean selected;
    public final CommentApi.CommentItem owner;

    public SelectionState(CommentApi.CommentItem item) {
        this.owner = item;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
