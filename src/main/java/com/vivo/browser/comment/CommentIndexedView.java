/*
 * CommentParams that also carries an int index, which stays 0 until setIndex is called.
 */
package com.vivo.browser.comment;

import android.content.Context;

public class CommentIndexedView extends CommentParams {

    private int index = 0;
    public CommentIndexedView(Context context) {
        super(context);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
