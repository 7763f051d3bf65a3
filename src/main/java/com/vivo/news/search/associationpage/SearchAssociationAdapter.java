/*
 * Shows up to ten suggested words in a RecyclerView, each row drawing its word with the current
 * keyword highlighted in red, plus a search icon and an up icon. A caller supplies the keyword and
 * the word list through setKeyword and setWords, and receives taps through an OnWordClickListener.
 * That listener must be registered before any row is tapped, because the click handlers call it
 * directly. Tapping the word text or the search icon reports the word with its row position, while
 * tapping the up icon reports the word alone.
 */
package com.vivo.news.search.associationpage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.common.baseutils.ViewUtils;
import com.vivo.news.home.R;
import com.vivo.news.search.SearchHighlightUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAssociationAdapter extends RecyclerView.Adapter {

    /**
     * The adapter owns this list, and setWords copies into it rather than keeping the caller's
     * list.
     */
    private List<String> words = new ArrayList<>();
    /**
     * Text highlighted inside each word; setWords also checks it, so the list is only replaced
     * while this is non-empty.
     */
    private String keyword;

    private OnWordClickListener listener;

    public SearchAssociationAdapter(Context context, String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every row is built by createWordHolder, so the cast holds for each holder this adapter
        // receives.
        bindWordHolder((WordViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createWordHolder(parent, viewType);
    }

    @NonNull
    public WordViewHolder createWordHolder(@NonNull ViewGroup parent, int viewType) {
        return new WordViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.search_association_words_itemview,
                parent,
                false));
    }

    public void bindWordHolder(@NonNull final WordViewHolder holder, final int position) {
        // The word and position are captured in finals, so each click reports the values from this
        // bind; rebinding a recycled holder replaces all three listeners.
        final String word = ListUtils.getItem(words, position);
        holder.wordView.setText(SearchHighlightUtils.highlight(ResourceUtils.getColor(R.color.text_color_red), word, keyword));
        holder.wordView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onWordItemClick(word, position);
            }
        });
        holder.searchIcon.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onWordItemClick(word, position);
            }
        });
        holder.upIcon.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onWordClick(word);
            }
        });
        // Hides the divider under the last shown row; with 15 words the count is 10, so row 9 has
        // no divider.
        holder.dividerLine.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        // show the list as the designed style
        if (position == 0) {
            ViewUtils.setMargins(holder.itemView, 0, ResourceUtils.dpToPx(43.0F) + StatusBarUtils.getStatusBarHeight(), 0, 0);
        } else {
            // Holders are recycled with their old layout params, so the other rows must reset the
            // top margin that a former first row may still carry.
            ViewUtils.setMargins(holder.itemView, 0, 0, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the shown rows at ten, whatever the list size.
        return Math.min(ListUtils.size(words), 10);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setWords(List<String> words) {
        // This test reduces to both words and keyword being non-empty, which replaces the list.
        // Both empty clears it, and if only one is empty nothing changes: words ["a"] with keyword
        // "" keeps the old rows.
        if (!(ListUtils.isEmpty(words) && TextUtils.isEmpty(keyword)) &&
                !(ListUtils.isEmpty(words) || TextUtils.isEmpty(keyword))) {
            this.words.clear();
            this.words.addAll(words);
            notifyDataSetChanged();
        } else if (ListUtils.isEmpty(words) && TextUtils.isEmpty(keyword)){
            this.words.clear();
            notifyDataSetChanged();
        }
    }

    public void setOnWordClickListener(OnWordClickListener listener) {
        this.listener = listener;
    }

    public interface OnWordClickListener{
        void onWordItemClick(String word, int index);
        void onWordClick(String word);
    }

    public class WordViewHolder extends RecyclerView.ViewHolder {
        public TextView wordView;
        public ImageView searchIcon;
        public ImageView upIcon;
        public View dividerLine;

        public WordViewHolder(@NonNull View itemView) {
            super(itemView);
            wordView = (TextView) itemView.findViewById(R.id.association_word);
            searchIcon = (ImageView) itemView.findViewById(R.id.association_search_icon);
            upIcon = (ImageView) itemView.findViewById(R.id.association_up_icon);
            dividerLine = itemView.findViewById(R.id.association_deliver_line);
        }
    }
}
