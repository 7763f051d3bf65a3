package com.vivo.browser.feeds.ui.viewholder.nps;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.viewholder.PlainTextViewHolder;

/**
 * Row of the satisfaction survey (NPS) item of the hot-news list. The survey item carries a
 * title and a link like an article, so it is shown as a plain-text row and opens like one.
 */
public class HotNewsNpsViewHolder extends PlainTextViewHolder {

    public HotNewsNpsViewHolder(FeedFragment fragment) {
        super(fragment);
    }

    /** Reuses the holder of a recycled row of this type, or inflates a new one into parent. */
    public static HotNewsNpsViewHolder obtain(View convertView, ViewGroup parent, FeedFragment fragment) {
        if (convertView != null && convertView.getTag() != null
                && convertView.getTag().getClass() == HotNewsNpsViewHolder.class) {
            return (HotNewsNpsViewHolder) convertView.getTag();
        }
        HotNewsNpsViewHolder holder = new HotNewsNpsViewHolder(fragment);
        holder.inflate(parent);
        return holder;
    }
}
