/*
 * Binds a list of ShareInfo items into a RecyclerView, inflating the given layout for each item to
 * show its icon and label. A tap starts the item's share intent and a long press its app-settings
 * intent, and either way the result is passed on to a ShareItemListener. The listener is handed to
 * each view holder when the holder is created, so it must be set before the RecyclerView creates
 * holders.
 */
package com.vivo.video.share.moredialog;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.share.R;

import java.util.List;

public class ShareItemAdapter extends RecyclerView.Adapter<ShareItemAdapter.ShareItemViewHolder> {
    private Context context;
    private List<ShareInfo> items;
    private int layoutId;
    private ShareItemListener listener;

    public ShareItemAdapter(Context context, List<ShareInfo> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public ShareItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ShareItemViewHolder viewHolder = new ShareItemViewHolder(view, context);
        // The listener is copied here and nowhere else, so calling setOnItemClickListener after
        // holders exist does not reach them.
        viewHolder.setItemListener(listener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ShareItemViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, and getItem returns null for a null list or an
        // out-of-range position.
        return items != null ? items.size() : 0;
    }

    private ShareInfo getItem(int position) {
        return items != null && position < items.size() && position >= 0 ? items.get(position) : null;
    }

    public void setOnItemClickListener(ShareItemListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the icon and label views once, applies the shared typeface to the label, and keeps
     * the bound item for its click handlers.
     */
    static class ShareItemViewHolder extends RecyclerView.ViewHolder{
        private ImageView icon;
        private TextView label;
        private ShareInfo item;
        private Context context;
        private ShareItemListener listener;

        public ShareItemViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            icon = itemView.findViewById(R.id.ItemImage);
            label = itemView.findViewById(R.id.ItemText);
            label.setTypeface(TypefaceManager.getTypeface());
        }

        public void bind(ShareInfo item) {
            // A null item leaves the holder's views and handlers exactly as they were.
            if (item == null) {
                return;
            }
            this.item = item;
            icon.setImageDrawable(item.icon);
            label.setText(item.label);

            // 长按后跳转到系统设置页面
            itemView.setOnLongClickListener(v -> {
                // Reads this.item when the press happens, so a recycled holder uses the item it
                // was last bound to. A failure to start the settings page is ignored, and the
                // listener is still told about the long press.
                Intent settingsIntent = this.item.settingsIntent;
                try {
                    context.startActivity(settingsIntent);
                } catch (Exception e) {
                    // No settings page could be opened for this item.
                }
                if (listener != null) {
                    listener.onItemLongClick(this.item);
                }
                // Returning true consumes the long press, so the click handler does not run for
                // it.
                return true;
            });
            // Same read of the current item as the long press. A failed start shows a toast and
            // reports shareSuccess as false; the listener is notified in both cases.
            itemView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onClick(View v) {
                    Intent shareIntent = ShareItemViewHolder.this.item.shareIntent;
                    boolean shareSuccess = true;
                    try {
                        context.startActivity(shareIntent);
                    }catch (Exception e) {
                        shareSuccess = false;
                        ToastUtils.showResource(R.string.share_dialog_fail);
                    }
                    if (listener != null) {
                        listener.onItemClick(ShareItemViewHolder.this.item, shareSuccess);
                    }
                }
            });
        }

        public void setItemListener(ShareItemListener listener) {
            this.listener = listener;
        }
    }
}
