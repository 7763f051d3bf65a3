/*
 * Binds second-level dislike reasons into second_page_item rows of a RecyclerView. bindItem shows
 * each ItemKey's value as the row text in the configured colors and hides rows whose value is
 * null. A click hands the row's bind-time position to SecondReasonClickListener. Colors are read
 * only while binding, the listener only at click time.
 */
package com.vivo.content.base.communication.dislike;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.content.base.communication.R;
import com.vivo.content.base.communication.emoji.drawable.ItemKey;
import com.vivo.content.common.baseutils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SecondPageAdapter extends RecyclerView.Adapter<SecondPageViewHolder> {
    /**
     * Replaced by the caller's list reference, not a copy, so later edits show after a notify
     * call.
     */
    private List<ItemKey> items = new ArrayList<>();
    private Context context;

    private SecondReasonClickListener reasonClickListener;

    private boolean visible = true;

    /**
     * Applied to the text of each bound row and 0 (transparent) until setTextColor runs;
     * dividerColor below works the same way.
     */
    private int textColor;
    private int backgroundColor;
    private int dividerColor;

    public SecondPageAdapter(List<ItemKey> items, Context context) {
        this.items = items;
        this.context = context;
    }


    @NonNull
    @Override
    public SecondPageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @NonNull
    public SecondPageViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        SecondPageViewHolder viewHolder;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.second_page_item,
                parent, false);
        viewHolder = new SecondPageViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SecondPageViewHolder secondPageViewHolder, int position) {
        bindItem(secondPageViewHolder, position);
    }

    public void bindItem(@NonNull SecondPageViewHolder holder, final int position) {

        // DislikeUtils.parseDislikeItems stores each second-level reason's id and keyword as the
        // ItemKey's key and value.
        ItemKey itemInfo = ListUtils.getItem(items, position);
        // Returning early leaves a reused holder showing its previous row and keeping its old
        // click listener.
        if (itemInfo == null) {
            return;
        }
        final String dislikeId = itemInfo.getKey();
        final String dislikeInfo = itemInfo.getValue();

        if (dislikeInfo != null) {
            // Set back to VISIBLE because a reused holder may have been hidden by an earlier
            // null-value bind.
            holder.reasonContainer.setVisibility(View.VISIBLE);
            holder.reasonText.setText(dislikeInfo);
            holder.reasonText.setTextColor(textColor);
            holder.dividerLine.setBackgroundColor(dividerColor);

            // Each click passes the position captured at bind time; the listener field is read at
            // click time, so it may be set after binding.
            holder.reasonContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reasonClickListener != null) {
                        reasonClickListener.onReasonClick(position);
                    }
                }
            });
        } else {
            // A null value hides the row; its old text and listener stay on the holder but are
            // unseen while GONE.
            holder.reasonContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // There is no fallback row as in FirstPageAdapter; the row count is whatever
        // ListUtils.size gives for the list.
        return ListUtils.size(items);
    }

    /**
     * Read only when a row is clicked, so this can be called before or after the list is shown.
     */
    public void setReasonClickListener(SecondReasonClickListener reasonClickListener) {
        this.reasonClickListener = reasonClickListener;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public interface SecondReasonClickListener {
        /**
         * 二级弹窗中的二级不感兴趣项被点击时回调
         *
         * @param position 点击的条目所在位置
         */
        void onReasonClick(int position);
    }
}
