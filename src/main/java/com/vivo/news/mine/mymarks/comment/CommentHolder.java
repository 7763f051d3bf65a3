/*
 * Plain comment row holder that reuses CommentViewHolder unchanged.
 */
package com.vivo.news.mine.mymarks.comment;

import android.view.View;

public class CommentHolder extends CommentViewHolder {

    public CommentHolder(View itemView) {
        super(itemView);
    }
}
