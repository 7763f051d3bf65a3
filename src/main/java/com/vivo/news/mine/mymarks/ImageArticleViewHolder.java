/*
 * Row holder for image/article marks; it adds nothing beyond the shared view lookups.
 */
package com.vivo.news.mine.mymarks;

import android.view.View;

/**
 * 我的收藏-图文条目
 */
public class ImageArticleViewHolder extends MarksItemViewHolder {

    public ImageArticleViewHolder(View view) {
        super(view);
    }
}
