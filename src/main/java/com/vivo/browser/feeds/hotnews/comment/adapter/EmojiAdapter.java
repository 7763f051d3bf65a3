package com.vivo.browser.feeds.hotnews.comment.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.hotnews.HotNewsReporter;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.content.common.baseutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds emoji strings to items, forwards a click on an item to an OnEmojiItemClickListener and
 * reports it through HotNewsReporter. When padding is enabled, the last four items get extra
 * bottom space. Because holders are recycled, every other item has its padding reset.
 */
public class EmojiAdapter extends RecyclerView.Adapter {

    private List<String> items = new ArrayList<String>();
    private OnEmojiItemClickListener listener;
    /**
     * Off by default; a change applies to an item only the next time it is bound.
     */
    private boolean paddingEnabled = false;
    private Context context;

    public EmojiAdapter(List<String> list, Context context) {
        items = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       return createEmojiHolder(parent, viewType);
    }

    @NonNull
    public EmojiViewHolder createEmojiHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.hot_news_emoji_item, parent, false);
        return new EmojiViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindEmoji((EmojiViewHolder) holder, position);
    }

    public void bindEmoji(@NonNull final EmojiViewHolder holder, int position) {
        final String item = items.get(position);
        holder.emojiText.setText(item);
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while no listener is set or while the item view is disabled.
                if (listener != null && holder.itemView.isEnabled()) {
                    listener.onEmojiClick(item);
                    HotNewsReporter.reportNameClick(item);
                }
            }
        });

        if (!paddingEnabled) {
            return;
        }

        // The last four positions are padded. With 10 items, startIndex is 6, so positions 6 to 9
        // get 60dp of bottom padding and 0 to 5 get none. With fewer than four items, startIndex
        // is negative and every position is padded.
        int endIndex = items.size() - 1;
        int startIndex = endIndex - 3;

        if (position < startIndex || position > endIndex) {
            // All four sides are set to zero, replacing any padding from the layout or from an
            // earlier bind.
            ViewUtils.setPadding(holder.itemView, 0, 0, 0, 0);
            return;
        }

        for (int i = startIndex; i <= endIndex; i++) {
            ViewUtils.setPadding(holder.itemView, 0, 0, 0, FeedUtils.dp2px(context, 60));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(OnEmojiItemClickListener listener) {
        this.listener = listener;
    }

    public void setPaddingEnabled(boolean isEnabled) {
        this.paddingEnabled = isEnabled;
    }

    public interface OnEmojiItemClickListener {
        void onEmojiClick(String emojiContent);
    }
}
