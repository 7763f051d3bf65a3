/*
 * Mutable holder for one selected index, -1 until set, with a setter that returns this for
 * chaining.
 */
package com.vivo.support.browser.ui.state;

public class SelectionIndex {
    private int index = -1;

    public int getIndex() {
        return index;
    }

    public SelectionIndex setIndex(int index) {
        this.index = index;
        return this;
    }

}
