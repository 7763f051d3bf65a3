/*
 * Renders the "more" footer of a rank list module, opening the full rank list page when tapped and
 * reporting its click and exposure. bindData installs the click listener and sends one exposure
 * per bind, using the exposed flag. Both the click handler and reportEvent recompute selectedIndex
 * from the template's directory list, so the index passed to the rank list page and the directory
 * id in the reports come from the same entry.
 */
package com.vivo.video.online.item;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.online.R;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.RankListChannelListBean;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.model.report.LVRankListViewFilmData;
import com.vivo.video.sdk.report.ReportFacade;

import java.util.ArrayList;

public class VideoRankListFooterView extends BaseVideoItemView {
    private ConstraintLayout moreLayout;//more的总体
    /**
     * Cleared on each bind and set after the first exposure report, so at most one exposure is
     * sent per bind. Clicks are not affected by it.
     */
    private boolean exposed = false;
    /**
     * Index of the first selected directory entry, or 0 when none is selected. It is recomputed
     * before every use.
     */
    private int selectedIndex = 0;

    public VideoRankListFooterView(Context context) {
        super(context);
    }

    public VideoRankListFooterView(Context context, ListenerBroadcaster broadcaster) {
        super(context, broadcaster);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.long_video_item_rank_list_footer_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        moreLayout = findViewById(R.id.rank_list_more_item);
    }

    @Override
    public void bindData(RecyclerView.Adapter<TemplateViewHolder> adapter, RecyclerView.RecycledViewPool recycledViewPool, final VideoTemplate data, final int position) {
        super.bindData(adapter,recycledViewPool,data,position);
        if (data == null){
            return;
        }

        if (moreLayout != null){
            moreLayout.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    super.onSingleClick(v);
                    ArrayList<RankListChannelListBean> dirList = data.getDirectoryInfoList();
                    setSelectedIndex(dirList);
                    Bundle bundle = new Bundle();
                    // Empty picture URLs and module ids are passed as null. An empty directory
                    // list is passed as a null list rather than an empty one.
                    bundle.putString("rankPicUrl", TextUtils.isEmpty(data.getPicUrl()) ? null : data.getPicUrl());
                    bundle.putString("rankModuleID", TextUtils.isEmpty(data.getModuleId()) ? null : data.getModuleId());
                    bundle.putParcelableArrayList("rankChannelList",dirList == null || dirList.size() == 0 ? null :dirList);
                    // Because setSelectedIndex just ran on the same list, this index always points
                    // into rankChannelList when that list is non-null. It is 0 when no entry is
                    // selected.
                    bundle.putInt("rankChannelIndex",selectedIndex);
                    bundle.putString("rankModuleName", data.getModuleName());
                    bundle.putString("rankModuleChannelName", data.getCurrentChannelId());
                    RouteDispatcher.routeWithExtra(getContext(), LinkConstants.longVideoRankListUrl, bundle);
                    reportEvent(data,position,1);
                }
            });
        }
        // Clearing the flag right before the exposure call guarantees that the call below reports.
        exposed = false;
        reportEvent(data,position,2);
    }

    /**
     * Resets to 0 first, so a list with no selected entry, or a null list, always yields 0 and
     * never a value left from an earlier bind.
     */
    private void setSelectedIndex(ArrayList<RankListChannelListBean> dirList) {
        selectedIndex = 0;
        if (dirList == null) {
            return;
        }
        for (int i = 0; i < dirList.size(); i++) {
            RankListChannelListBean channelListBean = dirList.get(i);
            if (channelListBean.isSelected()) {
                selectedIndex = i;
                return;
            }
        }
    }

    /**
     * Builds the footer payload, which has no drama id or rank position. eventType 1 always
     * reports a click, and any other value reports an exposure only while the exposed flag is
     * false.
     */
    private void reportEvent(VideoTemplate data, int position,int eventType){
        if (data == null || data.getContents().get(position) == null) {
            return;
        }
        ArrayList<RankListChannelListBean> dirList = data.getDirectoryInfoList();
        setSelectedIndex(dirList);
        int directoryId = 0;
        if (dirList != null && dirList.size() > 0) {
            // No bounds check is needed here, because setSelectedIndex returns either an index
            // found in this same non-empty list or 0.
            RankListChannelListBean channelListBean = dirList.get(selectedIndex);
            directoryId = channelListBean.getDirectoryChannelId();
        }
        LVRankListViewFilmData reportData;
        // Page type "2" omits the channel id, adds the source topic id and uses content type 4.
        // Other page types send the current channel id with content type 3.
        if ("2".equals(data.getPageType())) {
            reportData = new LVRankListViewFilmData(String.valueOf(data.getCurrentPos()), data.getModuleId(), null,
                    directoryId, String.valueOf(4), data.getFromTopicId());
        } else {
            reportData = new LVRankListViewFilmData(String.valueOf(data.getCurrentPos()), data.getModuleId(), data.getCurrentChannelId(),
                    directoryId, String.valueOf(3));
        }
        if (eventType == 1){
            ReportFacade.onTraceDelayEvent("134|017|01|051", reportData);
            Logger.d("VideoRankListFooterView", "榜单模块影片更多点击 :"+reportData.toString());
        }else if (!exposed){
            ReportFacade.onTraceDelayEvent("134|017|02|051", reportData);
            Logger.d("VideoRankListFooterView", "榜单模块影片更多曝光 :"+reportData.toString());
            exposed = true;
        }
    }
}
