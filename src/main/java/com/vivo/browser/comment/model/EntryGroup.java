/*
 * Holds a list of comment entries, a count set by the caller, and the selection state of the
 * group. The count is stored separately and not derived from the list size.
 */
package com.vivo.browser.comment.model;

import com.vivo.browser.comment.state.SelectionState;

import java.util.ArrayList;
import java.util.List;

/**
 * group of entries
 */
public class EntryGroup {

    private int count;
    private SelectionState selection;
    private List<CommentEntry> entries = new ArrayList<>();

    public void setSelection(SelectionState selection) {
        this.selection = selection;
    }

    public void setEntries(List<CommentEntry> entries) {
        this.entries = entries;
    }

    public List<CommentEntry> getEntries() {
        return entries;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
