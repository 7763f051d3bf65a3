/*
 * Ranked list of hot words: each row shows a rank counted from 1, the word, and an optional tag
 * badge. Binding colors ranks 1 to 3 with their own colors and the rest with a hint color, and
 * sets the rank typeface from an app asset. It applies iconText badge rules like the plain
 * hot-word list, but uses its own drawable for the hot tag. Taps go through a
 * ThrottledClickListener to the LongVideoItemClickListener, which receives the row position.
 */
package com.vivo.video.online.search.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.net.output.OnlineSearchRecommendWordBean;
import com.vivo.video.online.search.R;

import java.util.List;

public class LongVideoHotWordsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<OnlineSearchRecommendWordBean> items;
    private LongVideoItemClickListener listener;

    public LongVideoHotWordsAdapter(Context context, List<OnlineSearchRecommendWordBean> items) {
        this.context = context;
        this.items = items;
    }

    public LongVideoHotWordsViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View itemView = layoutInflater.inflate(R.layout.long_video_search_hot_words, parent, false);
        return new LongVideoHotWordsViewHolder(itemView);
    }

    public void bindViewHolder(@NonNull LongVideoHotWordsViewHolder holder, final int position) {
        final OnlineSearchRecommendWordBean wordBean = items.get(position);
        // A null bean, or a null showText below, returns before any view is set; an empty string
        // still binds.
        if (wordBean == null) {
            return;
        }
        String hotWord = wordBean.showText;
        if (hotWord == null) {
            return;
        }
        holder.hotWordsText.setText(hotWord);
        // The rank is the adapter position plus one, so position 0 shows "1" and position 4 shows
        // "5".
        holder.hotWordsIndex.setText(position + 1 + "");
        // The named font file must exist in the app's assets, or Typeface.createFromAsset throws.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Rom9Medium.ttf");
        holder.hotWordsIndex.setTypeface(typeface);
        // Only the first three positions get their own colors. For example, position 2 (rank 3)
        // uses the third color, and position 3 falls through to the hint color.
        if (position == 0) {
            holder.hotWordsIndex.setTextColor(ResourceUtils.getColor(R.color.hot_words_first_color));
        } else if (position == 1) {
            holder.hotWordsIndex.setTextColor(ResourceUtils.getColor(R.color.hot_words_second_color));
        } else if (position == 2) {
            holder.hotWordsIndex.setTextColor(ResourceUtils.getColor(R.color.hot_words_third_color));
        } else {
            holder.hotWordsIndex.setTextColor(ResourceUtils.getColor(R.color.online_search_edit_text_hint_color));
        }

        String iconText = wordBean.iconText;
        // A matching tag shows the badge and caps the word at 6 ems. Unmatched or empty iconText
        // hides the badge and allows 8 ems.
        if (!TextUtils.isEmpty(iconText)) {
            holder.iconText.setText(iconText);
            if (TextUtils.equals(ResourceUtils.getString(R.string.online_search_hot_words_hot_tag), iconText)) {
                holder.iconText.setVisibility(View.VISIBLE);
                // The hot tag here uses hot_words_hot, while HotWordsAdapter uses
                // online_search_hot_words_hot for the same tag.
                holder.iconText.setBackgroundResource(R.drawable.hot_words_hot);
                holder.hotWordsText.setMaxEms(6);
            } else if (TextUtils.equals(ResourceUtils.getString(R.string.online_search_hot_words_new_tag), iconText)) {
                holder.iconText.setVisibility(View.VISIBLE);
                holder.iconText.setBackgroundResource(R.drawable.hot_words_new);
                holder.hotWordsText.setMaxEms(6);
            } else if (TextUtils.equals(ResourceUtils.getString(R.string.online_search_hot_words_rec_tag), iconText)) {
                holder.iconText.setVisibility(View.VISIBLE);
                holder.iconText.setBackgroundResource(R.drawable.hot_words_recommend);
                holder.hotWordsText.setMaxEms(6);
            } else {
                holder.iconText.setVisibility(View.GONE);
                holder.hotWordsText.setMaxEms(8);
            }
        } else {
            holder.iconText.setVisibility(View.GONE);
            holder.hotWordsText.setMaxEms(8);
        }
        holder.itemView.setOnClickListener(new ThrottledClickListener(){
            @Override
            public void onSingleClick(View v) {
                // listener has no null check here, so setItemClickListener must be called before
                // rows can be tapped.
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
        // The cast holds because onCreateViewHolder only creates LongVideoHotWordsViewHolder
        // instances.
        bindViewHolder((LongVideoHotWordsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public interface LongVideoItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(LongVideoItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the word, rank and badge views once per inflated row.
     */
    public class LongVideoHotWordsViewHolder extends RecyclerView.ViewHolder {
        TextView hotWordsText;
        TextView hotWordsIndex;
        TextView iconText;
        public LongVideoHotWordsViewHolder(View itemView) {
            super(itemView);
            hotWordsText = (TextView) itemView.findViewById(R.id.hot_words_text);
            hotWordsIndex = (TextView) itemView.findViewById(R.id.hot_words_index);
            iconText = (TextView) itemView.findViewById(R.id.icon_text);

        }
    }

}
