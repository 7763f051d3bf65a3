/*
 * A RecyclerView adapter that shows feedback choices as rows, each with a label and a check icon,
 * and flips a choice's checked flag on tap. onCreateViewHolder inflates a row and wraps its three
 * views in a FeedbackViewHolder. onBindViewHolder paints that row from the item's flag and
 * installs a click handler that toggles the flag, repaints the row and reports the new state to
 * the listener given to setOnItemCheckListener. The checked state lives on the items rather than
 * the rows, so reused rows show it correctly. The click handler calls the listener directly, so
 * one must be set before any row is tapped.
 */
package com.vivo.video.share;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.utils.ResourceUtils;

import java.util.List;

public class NegativeFeedbackAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept by reference. Taps change the checked flag on these same objects, so the caller can
     * read the selections back from its own list.
     */
    private List<NegativeFeedbackItem> items;
    private ShareDialogBuilder.OnFeedbackItemCheckedListener itemClickListener;

    public NegativeFeedbackAdapter(@NonNull Context context, List<NegativeFeedbackItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createItemHolder is the only source of holders and it always
        // returns a FeedbackViewHolder.
        bindItem((FeedbackViewHolder) viewHolder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return createItemHolder(viewGroup, position);
    }

    @NonNull
    public FeedbackViewHolder createItemHolder(@NonNull ViewGroup viewGroup, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new FeedbackViewHolder(inflater.inflate(R.layout.negative_feedback_item_content, viewGroup, false));
    }

    public void bindItem(@NonNull FeedbackViewHolder viewHolder, int position) {
        // A null label is shown as empty text, so a reused row does not keep the previous item's
        // label.
        String label = items.get(position).getLabel();
        if (label != null) {
            viewHolder.titleView.setText(label);
        } else {
            viewHolder.titleView.setText("");
        }
        // Colour and icon are set from the flag on every bind, because a reused row may still show
        // another item's state.
        boolean checked = items.get(position).isChecked();
        viewHolder.titleView.setTextColor(ResourceUtils.getColor(checked ? R.color.feed_back_check : R.color.feed_back_uncheck));
        viewHolder.checkIcon.setVisibility(checked ? View.VISIBLE : View.GONE);

        // A new handler replaces the old one on each bind and captures this bind's position and
        // holder.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items == null) {
                    return;
                }
                // Toggle example: tapping a checked item sets the uncheck colour, hides the icon,
                // stores false and passes false to the listener. A second tap reverses each step
                // and passes true.
                if (items.get(position).isChecked()) {
                    viewHolder.titleView.setTextColor(ResourceUtils.getColor(R.color.feed_back_uncheck));
                    viewHolder.checkIcon.setVisibility(View.GONE);
                    items.get(position).setChecked(false);
                    itemClickListener.onItemChecked(viewHolder.titleView, items.get(position), false);
                } else {
                    viewHolder.titleView.setTextColor(ResourceUtils.getColor(R.color.feed_back_check));
                    viewHolder.checkIcon.setVisibility(View.VISIBLE);
                    items.get(position).setChecked(true);
                    itemClickListener.onItemChecked(viewHolder.titleView, items.get(position), true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return items == null ? 0 : items.size();
    }

    public class FeedbackViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView checkIcon;
        private View rootView;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.negative_feedback_item_tag_tv);
            checkIcon = (ImageView) itemView.findViewById(R.id.negative_feedback_item_tag_iv);
            rootView = itemView.findViewById(R.id.negative_feedback_rl_root);
        }
    }

    public void setOnItemCheckListener(ShareDialogBuilder.OnFeedbackItemCheckedListener listener) {
        this.itemClickListener = listener;
    }
}
