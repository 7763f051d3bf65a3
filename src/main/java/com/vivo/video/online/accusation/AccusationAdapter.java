/*
 * Backs the list of report reasons. Each row shows one title, a tap toggles that title's selected
 * flag, and a shared submit view sends the report. Selection is kept in two places: each title's
 * flag and selectedTitles. updateSelection keeps that list and the submit view's enabled state in
 * step. sourceType picks the row look and the feed event posted after an anonymous report. The
 * listener passed in is told to dismiss both on submit and when the others reason is picked.
 */
package com.vivo.video.online.accusation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.event.FeedDeleteEvent;
import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.online.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AccusationAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflation and, in updateSelection, cast to FragmentActivity to show the edit
     * dialog, so it must be a FragmentActivity wherever the others reason can be chosen.
     */
    private Context context;
    private List<AccusationTitleData> titles;
    /**
     * Owned by the caller; this adapter sets its click listener on every bind and enables or
     * disables it as the selection changes.
     */
    private TextView submitView;
    private AccusationData accusationData;
    /**
     * Titles selected so far. It stays null until a selected title is seen or first toggled, and
     * is copied into accusationData before submitting or opening the edit dialog.
     */
    private List<AccusationTitleData> selectedTitles;
    public DismissListener submitListener;
    private int sourceType;

    private AccusationEditDialogFragment editDialog;

    /**
     * Seeds selectedTitles from titles already flagged as selected and enables submit if there are
     * any. With none, the list stays null and the submit view keeps whatever enabled state the
     * caller gave it. A null accusationData leaves titles null, so getItemCount returns 0.
     */
    public AccusationAdapter(@NonNull Context context, TextView submitView,
                             AccusationData accusationData, DismissListener listener, int type) {

        this.context = context;
        this.submitView = submitView;
        this.accusationData = accusationData;
        if (accusationData != null) {
            this.titles = accusationData.titles;
            if (titles != null) {
                for (AccusationTitleData item : titles) {
                    if (item != null && item.isSelected()) {
                        if (selectedTitles == null) {
                            selectedTitles = new ArrayList<>();
                        }
                        selectedTitles.add(item);
                    }
                }
                if (selectedTitles != null && submitView != null) {
                    submitView.setEnabled(true);
                }
            }
        }
        this.sourceType = type;

        this.submitListener = listener;
    }

    @NonNull
    @Override
    public AccusationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // sourceType 1 inflates the regular row layout; any other value, such as the 2 passed by
        // the full-screen popup, inflates the dark one.
        return sourceType == 1 ?
                new AccusationViewHolder(inflater.inflate(R.layout.accusation_item_content, parent, false)) :
                new AccusationViewHolder(inflater.inflate(R.layout.accusation_item_content_dark, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        AccusationViewHolder holder = (AccusationViewHolder) viewHolder;
        if (EmptyUtils.isCollectionEmpty(titles)) {
            return;
        }
        String title = titles.get(position).getTitle();
        if (title != null) {
            holder.titleView.setText(title);
        }
        // Colour and check icon are reapplied from the model flag on every bind, since a recycled
        // holder still shows the previous row's state.
        if (titles.get(position).isSelected()) {
            int textcolor = R.color.feed_back_check;
            if (HostApp.isNews()) {
                textcolor = R.color.online_video_comment_count_color_hotnews;
            }
            holder.titleView.setTextColor(ResourceUtils.getColor(textcolor));
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            if (sourceType == 1) {
                holder.titleView.setTextColor(ResourceUtils.getColor(R.color.feed_back_uncheck));
            } else {
                holder.titleView.setTextColor(ResourceUtils.getColor(R.color.accusation_popupview_text_color));
            }
            holder.iconView.setVisibility(View.GONE);
        }

        // In the news host, both the check icon and the submit background are replaced on every
        // bind.
        if (HostApp.isNews()) {
            holder.iconView.setImageResource(R.drawable.feed_back_chose_hotnews);
            submitView.setBackgroundResource(R.drawable.accusation_submit_btn_selector_hotnews);
        }

        // The click handler captures the bound position and toggles that title's selected flag.
        // The view's colour and icon are applied on bind and change on click.
        holder.choiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titles == null) {
                    return;
                }
                AccusationTitleData data = titles.get(position);

                if (data.isSelected()) {

                    if (sourceType == 1) {
                        holder.titleView.setTextColor(ResourceUtils.getColor(R.color.feed_back_uncheck));
                    } else {
                        holder.titleView.setTextColor(ResourceUtils.getColor(R.color.accusation_popupview_text_color));
                    }

                    holder.iconView.setVisibility(View.GONE);
                    data.setSelected(false);

                    updateSelection(data, false);

                } else {
                    int textcolor = R.color.feed_back_check;
                    if (HostApp.isNews()) {
                        textcolor = R.color.online_video_comment_count_color_hotnews;
                    }
                    holder.titleView.setTextColor(ResourceUtils.getColor(textcolor));
                    holder.iconView.setVisibility(View.VISIBLE);
                    data.setSelected(true);

                    updateSelection(data, true);
                }
            }
        });

        // Reassigned on each bind, always with the same behaviour, since nothing position-specific
        // is captured.
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection, only a network-error toast is shown and nothing is sent or
                // dismissed.
                if (NetworkUtils.isNetworkConnected()) {
                    accusationData.selectedTitles = selectedTitles;
                    AccusationManager.submitRequest(accusationData, "");
                    if (submitListener != null) {
                        submitListener.onDismiss();
                    }

                    // Only anonymous reports with reportType 0 or 1 post a feed event. sourceType
                    // 1 posts FeedRemoveEvent and other values post FeedDeleteEvent, both carrying
                    // videoId, position, commentId and shortVideo.
                    if (accusationData.anonymous &&
                            (accusationData.reportType == 0 ||
                                    accusationData.reportType == 1)) {

                        if (sourceType == 1) {
                            EventBus.getDefault().post(new FeedRemoveEvent(accusationData.videoId,
                                    accusationData.position, accusationData.commentId, accusationData.shortVideo));
                        } else {
                            EventBus.getDefault().post(new FeedDeleteEvent(accusationData.videoId,
                                    accusationData.position, accusationData.commentId, accusationData.shortVideo));
                        }

                    }

                    AccusationReporter.report(accusationData);

                } else {
                    ToastUtils.showText(ResourceUtils.getString(R.string.net_error));
                }
            }
        });
    }

    /**
     * Mirrors a toggle into selectedTitles, creating the list on first use, then enables submit
     * only while at least one title remains. Removal matches by reference, because
     * AccusationTitleData does not override equals. Selecting the title whose text equals the
     * accusation_others string also dismisses the popup, copies the selection into accusationData
     * and opens the edit dialog built from it.
     */
    private void updateSelection(AccusationTitleData data, boolean isSelect) {

        if (data == null) {
            return;
        }

        if (selectedTitles == null) {
            selectedTitles = new ArrayList<>();
        }

        if (isSelect) {
            selectedTitles.add(data);
        } else {
            selectedTitles.remove(data);
        }

        if (selectedTitles.size() > 0) {
            submitView.setEnabled(true);
        } else {
            submitView.setEnabled(false);
        }

        if (TextUtils.equals(ResourceUtils.getString(R.string.accusation_others), data.getTitle()) && isSelect) {
            if (submitListener != null) {
                submitListener.onDismiss();
            }

            accusationData.selectedTitles = selectedTitles;
            // Every such selection builds a new dialog, which getEditDialog then returns.
            editDialog = AccusationEditDialogFragment.newInstance(accusationData, sourceType);

            if (!editDialog.isAdded()) {
                editDialog.showAllowingStateLoss(((FragmentActivity) context).getSupportFragmentManager(),
                        "accusationEditDialogFragment");
            }
        }

    }

    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.size();
    }

    public static class AccusationViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView iconView;
        private View choiceLayout;

        public AccusationViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.accusation_item_tag_tv);
            iconView = itemView.findViewById(R.id.accusation_item_tag_iv);
            choiceLayout = itemView.findViewById(R.id.choice_layout);
        }
    }

    /**
     * Returns the dialog from the most recent others selection, or null if none has been opened.
     */
    public AccusationEditDialogFragment getEditDialog() {
        return editDialog;
    }
}
