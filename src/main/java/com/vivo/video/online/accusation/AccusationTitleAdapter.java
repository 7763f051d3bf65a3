/*
 * RecyclerView adapter for the reason checklist. It shows each AccusationTitleData of the report,
 * tracks the ticked ones in selectedTitles and drives the host's submit button. The title list is
 * the same list object held by AccusationData, so ticking changes flags on those objects directly.
 * Submitting copies the selection into AccusationData, calls AccusationManager.submitRequest with
 * an empty remark, closes the host through DismissListener and logs through AccusationReporter.
 * Ticking the "others" entry instead closes the host and opens EditAccusationDialog.
 */
package com.vivo.video.online.accusation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.online.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报标题适配器
 */
public class AccusationTitleAdapter extends RecyclerView.Adapter<AccusationTitleAdapter.AccusationItemViewHolder> {
    private Context context;
    /**
     * Null when the adapter is built without data; getItemCount then reports zero.
     */
    private List<AccusationTitleData> titles;
    /**
     * Ticked entries in tick order. This list becomes AccusationData.selectedTitles on submit or
     * when "others" is ticked.
     */
    private List<AccusationTitleData> selectedTitles = new ArrayList<>();
    /**
     * Button owned by the host layout; this adapter sets its enabled state, color and click
     * handler.
     */
    private TextView submitView;
    private AccusationData accusationData;
    private boolean hasChecked;
    public DismissListener listener;

    public AccusationTitleAdapter(@NonNull Context context, TextView submitView, AccusationData data,
                                  DismissListener listener) {
        this.context = context;
        this.submitView = submitView;
        this.accusationData = data;
        if (accusationData != null) {
            titles = accusationData.titles;
        }
        this.listener = listener;
    }

    @NonNull
    @Override
    public AccusationItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return new AccusationItemViewHolder(layoutInflater.inflate(R.layout.accusation_item_content_ugc, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final AccusationItemViewHolder holder, final int position) {
        if (EmptyUtils.isCollectionEmpty(titles)) {
            return;
        }

        final AccusationTitleData data = titles.get(position);
        if (data == null) {
            return;
        }
        String titleString = data.getTitle();
        if (titleString != null) {
            holder.titleView.setText(titleString);
        }

        // An item that is already selected at bind time is counted once. The "others" entry is
        // cleared instead, so it never stays checked on rebind.
        if (data.isSelected()) {
            if (TextUtils.equals(titleString, ResourceUtils.getString7(R.string.accusation_others_ugc))) {
                holder.checkView.setSelected(false);
                data.setSelected(false);
            } else {
                holder.checkView.setSelected(true);
                hasChecked = true;
                if (!selectedTitles.contains(data)) {
                    selectedTitles.add(data);
                }
            }
        } else {
            holder.titleView.setTextColor(ResourceUtils.getColor(R.color.feed_back_uncheck));
            holder.checkView.setSelected(false);
        }

        // Recomputed on every bind so the button reflects selections restored from the data.
        if (selectedTitles.size() > 0) {
            submitView.setEnabled(true);
            submitView.setTextColor(ResourceUtils.getColor(R.color.ugc_lib_theme_color));
        } else {
            submitView.setEnabled(false);
            submitView.setTextColor(ResourceUtils.getColor(R.color.text_gray_color));
        }

        // The handler reads the item through the position captured at bind time and flips its
        // flag, the check view and the selection together.
        holder.choiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titles == null) {
                    return;
                }

                AccusationTitleData data = titles.get(position);
                if (data.isSelected()) {
                    holder.checkView.setSelected(false);
                    data.setSelected(false);
                    onTitleChecked(data, false);
                } else {
                    holder.checkView.setSelected(true);
                    data.setSelected(true);
                    onTitleChecked(data, true);
                }
            }
        });

        // Set again on each bind with identical behavior, so the last one set is the one used.
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtils.showText(ResourceUtils.getString7(R.string.net_error));
                    return;
                }

                // The adapter's own list is handed over by reference, so later ticks would still
                // change it.
                accusationData.selectedTitles = selectedTitles;
                AccusationManager.submitRequest(accusationData, "");
                if (listener != null) {
                    listener.onDismiss();
                }
                // Only a non-Kaixinkan anonymous report of type 1 posts FeedRemoveEvent here,
                // carrying isShortVideo. Type 0 reports sent from this list leave the feed as is.
                if (!HostApp.isKaixinkan()) {
                    if (accusationData.anonymous && accusationData.reportType == 1) {
                        // 满足匿名删除要求，只发通知
                        EventBus.getDefault().post(new FeedRemoveEvent(accusationData.videoId, accusationData.type,
                                accusationData.itemId, accusationData.isShortVideo));
                    }
                }
                AccusationReporter.report(accusationData);
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.size();
    }

    public static class AccusationItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView checkView;
        private View choiceLayout;

        public AccusationItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.accusation_item_tag_tv);
            checkView = (ImageView) itemView.findViewById(R.id.accusation_item_tag_iv);
            choiceLayout = itemView.findViewById(R.id.choice_layout);
        }
    }

    /**
     * Keeps selectedTitles and the submit button in step with one tick, ignoring a null item.
     * Unticking removes the entry, so the button stays enabled while any other entry is ticked.
     */
    private void onTitleChecked(AccusationTitleData data, boolean isChecked) {
        if (data == null) {
            return;
        }
        if (null == selectedTitles) {
            selectedTitles = new ArrayList<>();
        }
        if (isChecked) {
            selectedTitles.add(data);
        } else {
            selectedTitles.remove(data);
        }

        if (selectedTitles.size() > 0) {
            submitView.setEnabled(true);
            submitView.setTextColor(ResourceUtils.getColor(R.color.ugc_lib_theme_color));
        } else {
            submitView.setEnabled(false);
            submitView.setTextColor(ResourceUtils.getColor(R.color.text_gray_color));
        }

        // Ticking the entry whose title equals the "others" string closes this list. The flow then
        // continues in the free-text dialog with the selection so far, which includes "others"
        // itself.
        if (TextUtils.equals(ResourceUtils.getString7(R.string.accusation_others_ugc), data.getTitle())
                && isChecked) {
            if (listener != null) {
                listener.onDismiss();
            }
            accusationData.selectedTitles = selectedTitles;
            EditAccusationDialog editAccusationDialog = new EditAccusationDialog(context, accusationData);
            editAccusationDialog.show();
        }
    }
}
