/*
 * Pairs a reply with its list position and tracks whether the user has selected it. Selecting or
 * deselecting changes the reply's shared approval count by one and refreshes the cached count
 * text.
 */
package com.vivo.browser.comment.model;

import android.text.TextUtils;

import com.vivo.browser.comment.CommentApi;

public class CommentEntry {

    private boolean selected;           // are we selected
    /**
     * Cached display text for the approval count.
     */
    private String countText;           // count text

    private int position;               // position
    public final CommentApi.ReplyItem item;

    public CommentEntry(CommentApi.ReplyItem item, int position) {
        this.item = item;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCountText() {
        // Built lazily from the count the first time it is needed.
        if (TextUtils.isEmpty(countText)) {
            countText = String.valueOf(item.approvalCounts);
        }
        return countText;
    }

    public void select() {
        selected = true;
        // Example: a count of 5 becomes 6 and the text becomes "6".
        item.approvalCounts++;
        countText = String.valueOf(item.approvalCounts);
    }

    public void deselect() {
        selected = false;
        item.approvalCounts--;
        countText = String.valueOf(item.approvalCounts);
    }
}
