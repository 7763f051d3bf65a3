/*
 * Shows a list of associated search words, one row each, and colors the parts marked with <em> in
 * the theme color. onCreateViewHolder and onBindViewHolder hand off to inflateViewHolder and
 * bindViewHolder. Those inflate the row layout, fill its text, and wire a tap on the row container
 * to an optional AssociateItemClickListener, which receives the row position.
 */
package com.vivo.video.online.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.search.R;

import java.util.List;

public class AssociateTextAdapter extends RecyclerView.Adapter {
    /**
     * Resolved once when the class loads, so every instance shares one color int, which is written
     * into the markup as its decimal string.
     */
    private static final int themeColor = ResourceUtils.getColor(R.color.lib_theme_color);

    /**
     * Held by reference, not copied; getItemCount treats a null list as empty.
     */
    private List<String> items;
    private Context context;
    private AssociateItemClickListener listener;



    public AssociateTextAdapter(Context context, List<String> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    public AssociateTextViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View itemView = layoutInflater.inflate(R.layout.online_search_associate_text, parent, false);
        return new AssociateTextViewHolder(itemView);
    }

    public void bindViewHolder(@NonNull AssociateTextViewHolder holder, final int position) {
        String associateWord = items.get(position);
        if (!TextUtils.isEmpty(associateWord)) {
            // Rewriting happens only when both tags are present. For example, "ab<em>c</em>"
            // becomes "ab<font color=\"N\">c</font>", where N is themeColor, and Html.fromHtml
            // then draws "c" in that color. A word with only one of the tags is shown with its raw
            // text.
            if ((associateWord.contains("<em>") && associateWord.contains("</em>"))) {
                String temp = associateWord.replace("<em>", "<font color=\"" + themeColor + "\">");
                String result = temp.replace("</em>", "</font>");
                holder.associateText.setText(Html.fromHtml(result));
            } else {
                holder.associateText.setText(associateWord);
            }
        } else {
            // A null or empty word skips the markup check and is passed to setText as it is.
            holder.associateText.setText(associateWord);
        }
        // The listener field is read when the tap happens, so a listener set after binding still
        // gets clicks. The position reported is the one captured at bind time.
        holder.layout.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AssociateTextViewHolder
        // instances.
        bindViewHolder((AssociateTextAdapter.AssociateTextViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void setItemClickListener(AssociateItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the word view and the clickable container once per inflated row, so binding does no
     * view lookups.
     */
    public class AssociateTextViewHolder extends RecyclerView.ViewHolder {
        TextView associateText;
        RelativeLayout layout;
        public AssociateTextViewHolder(View itemView) {
            super(itemView);
            associateText = (TextView) itemView.findViewById(R.id.associate_text_search_tv);
            layout = (RelativeLayout) itemView.findViewById(R.id.associate_layout);
        }
    }

    public interface AssociateItemClickListener {
        void onItemClick(int position);
    }
}
