/*
 * Binds a list of emoji strings to rows and reports an emoji to an OnEmojiClickListener as soon as
 * its row is pressed, also logging the choice through HotNewsReporter. The list passed to the
 * constructor is used directly, so its size and contents drive getItemCount and binding.
 */
package com.vivo.browser.feeds.hotnews.comment.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.hotnews.HotNewsReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点评论的默认表情粒子
 */
public class DefaultEmojiAdapter extends RecyclerView.Adapter {

    private List<String> items = new ArrayList<>();
    private OnEmojiClickListener listener;
    private Context context;

    public DefaultEmojiAdapter(List<String> list, Context context) {
        items = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createEmojiHolder(parent, viewType);
    }

    @NonNull
    public DefaultEmojiViewHolder createEmojiHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.hot_news_default_emoji_item, parent, false);
        return new DefaultEmojiViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindEmoji((DefaultEmojiViewHolder) holder, position);
    }

    public void bindEmoji(@NonNull final DefaultEmojiViewHolder holder, int position) {
        final String item = items.get(position);
        holder.emojiText.setText(item);
        // The choice fires on ACTION_DOWN rather than on release, and only while a listener is set
        // and the row view is enabled. Disabling itemView therefore blocks input without unbinding
        // the row.
        holder.emojiLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Dimming to 0.3 alpha gives press feedback; ACTION_UP or ACTION_CANCEL
                        // restores full opacity.
                        v.setAlpha(0.3f);
                        if (listener != null && holder.itemView.isEnabled()) {
                            listener.onEmojiClick(item);
                            HotNewsReporter.reportNameClick(item);
                        }
                        // Returning true for every action consumes the whole gesture, so the
                        // layout receives the up event that restores alpha, and no click listener
                        // on it would run.
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        return true;
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setEmojiClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(String emojiText);
    }
}
