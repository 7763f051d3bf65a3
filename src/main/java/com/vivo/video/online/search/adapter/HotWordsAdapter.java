/*
 * Lists recommended hot search words, each row showing the word and an optional tag badge. Binding
 * picks the badge by comparing the bean's iconText with three localized tag strings. It narrows
 * the word's maximum width when a badge is shown. Taps go through a ThrottledClickListener to the
 * ItemClickListener given to setItemClickListener, which receives the row position.
 */
package com.vivo.video.online.search.adapter;

import android.content.Context;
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

public class HotWordsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<OnlineSearchRecommendWordBean> items;
    private ItemClickListener listener;

    public HotWordsAdapter(Context context, List<OnlineSearchRecommendWordBean> items) {
        this.context = context;
        this.items = items;
    }

    public HotWordsViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View itemView = layoutInflater.inflate(R.layout.online_search_hot_words, parent, false);
        return new HotWordsViewHolder(itemView);
    }

    public void bindViewHolder(@NonNull HotWordsViewHolder holder, final int position) {
        final OnlineSearchRecommendWordBean wordBean = items.get(position);
        // A null bean returns early, skipping the text, badge and click setup for this row.
        if (wordBean == null) {
            return;
        }
        String hotWord = wordBean.showText;
        String iconText = wordBean.iconText;
        holder.hotWordsText.setText(hotWord);
        // iconText is compared with string resources, so matching follows the current locale. For
        // example, text equal to the hot-tag string shows the hot drawable and caps the word at 6
        // ems. Any other non-empty text hides the badge and allows 8 ems.
        if (!TextUtils.isEmpty(iconText)) {
            holder.iconText.setText(iconText);
            if (TextUtils.equals(ResourceUtils.getString(R.string.online_search_hot_words_hot_tag), iconText)) {
                holder.iconText.setVisibility(View.VISIBLE);
                holder.iconText.setBackgroundResource(R.drawable.online_search_hot_words_hot);
                // Six ems instead of eight leaves room for the visible badge next to the word.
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
        // The click arrives through onSingleClick. The position is fixed at bind time, while the
        // listener field is read when the click fires.
        holder.itemView.setOnClickListener(new ThrottledClickListener(){
            @Override
            public void onSingleClick(View v) {
                // setItemClickListener must have been called before any row is tapped, because
                // listener is used here without a null check.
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
        // The cast holds because onCreateViewHolder only creates HotWordsViewHolder instances.
        bindViewHolder((HotWordsAdapter.HotWordsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public class HotWordsViewHolder extends RecyclerView.ViewHolder {
        TextView hotWordsText;
        TextView iconText;
        public HotWordsViewHolder(View itemView) {
            super(itemView);
            hotWordsText = (TextView) itemView.findViewById(R.id.hot_words_text);
            iconText = (TextView) itemView.findViewById(R.id.icon_text);
        }
    }

}
