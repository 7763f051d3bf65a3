/*
 * Shows rank-list channels as a row of names in which one is selected: bold with the selected
 * colour, while the others use normal weight and the unselected colour. A throttled tap on a
 * different channel moves the selected flag from the old index to the tapped one, redraws both
 * rows and tells the registered listener. selectedIndex is the single record of the current
 * choice.
 */
package com.vivo.video.online.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.model.RankListChannelListBean;

import java.util.List;

/**
 *  榜单页面 频道列表的adapter
 */
public class RankListChannelAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<RankListChannelListBean> channels;
    private LayoutInflater inflater;
    private OnChannelSelectListener listener;
    // 记录选中项的角标
    private int selectedIndex = 0;

    public RankListChannelAdapter(Context context, List<RankListChannelListBean> channels) {
        this.context = context;
        this.channels = channels;
        inflater = LayoutInflater.from(this.context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelViewHolder(inflater
                .inflate(R.layout.long_video_item_rank_list_channel_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ChannelViewHolder)) {
        return;
    }
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
        // A null entry leaves the row as the recycled holder had it.
        RankListChannelListBean rankListChannelListBean = channels.get(position);
        if (rankListChannelListBean == null) {
            return;
        }
        channelViewHolder.nameView.setText(rankListChannelListBean.getDirectoryName());
        // Both branches set font and colour, so a recycled row never keeps the other state's
        // styling.
        if (rankListChannelListBean.isSelected()) {
            FontTextUtil.applyBoldFont(channelViewHolder.nameView);
            channelViewHolder.nameView.setTextColor(ResourceUtils
                    .getColor(R.color.long_video_rank_list_channel_is_selected_color));
        } else {
            FontTextUtil.applyNormalFont(channelViewHolder.nameView);
            channelViewHolder.nameView.setTextColor(ResourceUtils
                    .getColor(R.color.long_video_rank_list_channel_not_selected_color));
        }
        channelViewHolder.nameView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                super.onSingleClick(v);
                // Tapping the current channel does nothing. The listener is called without a null
                // check, so one must be set before a different channel is tapped.
                if (position != selectedIndex) {
                    channels.get(position).setSelected(true);
                    channels.get(selectedIndex).setSelected(false);
                    notifyItemChanged(position);
                    notifyItemChanged(selectedIndex);
                    listener.onChannelSelected(position);
                    // Updated last, because the flag clearing and the notification above need the
                    // previous index.
                    selectedIndex = position;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Channels must not be null; the list is used as passed.
        return channels.size();
    }

    public void setOnChannelSelectListener(OnChannelSelectListener listener) {
        this.listener = listener;
    }

    public interface OnChannelSelectListener {
        void onChannelSelected(int position);
    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.rank_list_channel_name);
        }
    }

}
