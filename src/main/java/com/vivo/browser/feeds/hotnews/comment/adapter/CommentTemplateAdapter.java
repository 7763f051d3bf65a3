/*
 * Shows a list of comment template strings in a RecyclerView, one inflated row per string, and
 * passes the text of a tapped row to an ItemClickListener. setItems replaces the list and
 * clearItems empties it. Neither notifies the RecyclerView, so callers must refresh it after
 * changing items.
 */
package com.vivo.browser.feeds.hotnews.comment.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.content.common.baseutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentTemplateAdapter extends RecyclerView.Adapter {

    private List<String> items = new ArrayList<>();

    private ItemClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTemplate((TemplateViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTemplateHolder(parent, viewType);
    }

    @NonNull
    public TemplateViewHolder createTemplateHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.hot_news_comment_template_item, parent, false);
        return new TemplateViewHolder(rootView);
    }

    /**
     * The click listener captures the string bound at this moment, so a tap reports the text the
     * row shows. The divider is hidden only on the last row: with three items, rows 0 and 1 show
     * it and row 2 does not.
     */
    public void bindTemplate(@NonNull final TemplateViewHolder holder, int position) {
        final String item = getItemAt(items, position);
        holder.contentText.setText(item);
        ViewUtils.setViewVisible(holder.divider, position != sizeOf(items) - 1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return sizeOf(items);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list is ignored and the current items stay; use clearItems to empty the
     * adapter. Elements are added to the adapter's own list, so later changes to the argument do
     * not affect it.
     */
    public void setItems(List<String> list) {
        if (isEmptyList(list)) {
            return;
        }

        items.clear();
        items.addAll(list);
    }

    public void clearItems() {
        if (items == null) {
            items = new ArrayList<>();
            return;
        }
        items.clear();
    }

    private int sizeOf(List list) {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns null for an empty list, or for an index below zero or above the list size, instead
     * of throwing.
     */
    private String getItemAt(List<String> list, int position) {
        if (isEmptyList(list)) {
            return null;
        }
        if (position < 0 || position > list.size()) {
            return null;
        }
        return list.get(position);
    }

    private boolean isEmptyList(List list) {
        return list == null || list.size() <= 0;
    }

    public static class TemplateViewHolder extends RecyclerView.ViewHolder {

        public TextView contentText;
        public View divider;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) ViewUtils.findView(itemView, R.id.comment_template_content);
            divider = ViewUtils.findView(itemView, R.id.divider_line);
        }
    }

    public interface ItemClickListener {
        void onItemClick(String template);
    }
}
