/*
 * Shows a list of related-word strings as tappable chips whose colors follow the current skin.
 * onCreateViewHolder and onBindViewHolder forward to typed helpers that inflate label_item and
 * fill its text view. Binding also attaches a click handler when a listener is set, and restyles
 * the chip. A notifyDataSetChanged call rebinds every row, and that is how a theme switch reaches
 * updateLabelStyle.
 */
package com.vivo.browser.feeds.ui.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;

import java.util.List;

/**
 * Raw RecyclerView.Adapter, so the overridden create and bind methods cast to LabelViewHolder
 * themselves.
 */
public class LabelAdapter extends RecyclerView.Adapter {

    private List<String> labels;
    private Context context;
    private OnLabelClickListener clickListener;

    public LabelAdapter(List<String> labels, Context context) {
        this.labels = labels;
        this.context = context;
    }

    @NonNull
    public LabelViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.label_item, parent, false);
        LabelViewHolder lvh = new LabelViewHolder(view);
        return lvh;
    }

    /**
     * The handler captures the bound position and reports it one-based: the first label (index 0)
     * is sent as 1. A row gets a handler only if a listener was set before it was bound.
     */
    public void bindLabel(@NonNull LabelViewHolder holder, final int position) {
        final String label = labels.get(position);
        holder.labelText.setText(label);
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onLabelClick(position+1, label);
                }
            });
        }
        updateLabelStyle(holder);
    }

    @Override
    public int getItemCount() {
        // The row count is always the current size of the list given to the constructor, so
        // changes to that list show up after a notify call.
        return labels.size();
    }

    public void setClickListener(OnLabelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindLabel((LabelViewHolder) holder, position);
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {
        TextView labelText;
        public LabelViewHolder (View v) {
            super(v);
            labelText = (TextView) v.findViewById(R.id.tv_item_label);
        }
    }

    public interface OnLabelClickListener {
        void onLabelClick(int position, String label);
    }

    /**
     * Picture skin is tested before night mode, so it wins when both are on. Otherwise night
     * colors are used, and else the default day colors. The null check covers a layout without
     * tv_item_label.
     */
    public void updateLabelStyle(LabelViewHolder holder) {
        if (holder.labelText != null) {
            if (SkinModeUtils.isPictureSkin()) {
                holder.labelText.setTextColor(context.getResources().getColor(R.color.search_news_item_text_base));
                holder.labelText.setBackground(context.getResources().getDrawable(R.drawable.news_item_label_selector_base));
            } else if (SkinModeUtils.isNightMode()) {
                holder.labelText.setTextColor(context.getResources().getColor(R.color.search_news_item_text_night));
                holder.labelText.setBackground(context.getResources().getDrawable(R.drawable.news_item_label_selector_night));
            } else {
                holder.labelText.setTextColor(context.getResources().getColor(R.color.search_news_item_text));
                holder.labelText.setBackground(context.getResources().getDrawable(R.drawable.news_item_label_selector));
            }
        }
    }
}
