/*
 * Shows a horizontal strip of short videos for a template and reports which ones become visible.
 * bindData stores the module position, module id and category, converts the template's videos with
 * VideoFormat and hands them to a SmallVideoAdapter made on the first bind. The adapter calls
 * onExpose, which reports through ReportHelper using the stored module fields. Attaching and
 * detaching the view switches the adapter's reporting and expose callback on and off.
 */
package com.vivo.video.online.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;
import com.vivo.video.online.R;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.model.Videos;
import com.vivo.video.online.report.BatchFeedsReporter;
import com.vivo.video.online.report.PageExposeReporter;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.view.FixSwipeRecyclerView;
import com.vivo.video.online.widget.recyclerview.OnlineVideoLinearLayoutManager;

import java.util.List;

/**
 * 短视频模块（视频卡片）
 */

public class VideoSmallVideoItemView extends LinearLayout implements ExposeCallback<OnlineVideo>,OnlineItemView{

    private SmallVideoAdapter adapter;

    private Context context;
    private FixSwipeRecyclerView recyclerView;
    /**
     * These module fields are set on each bind and read by onExpose, so exposures are reported
     * against the last bound template.
     */
    private String modulePos;
    private String moduleId;
    private int categoryId;


    public VideoSmallVideoItemView(Context context,ListenerBroadcaster listenerBroadcaster){
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.wonderful_list_small_video_recy, this);
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.wonderful_small_video_recy);
    }

    /**
     * 绑定数据
     */
    @Override
    public void bindData(RecyclerView.Adapter<TemplateViewHolder> fatherAdapter,
                         RecyclerView.RecycledViewPool sharedPool,final VideoTemplate videoTemplate, int position) {
        if (null == videoTemplate) return;

        List<Videos> videos = videoTemplate.getVideos();
        modulePos = videoTemplate.getModulePos();
        moduleId = videoTemplate.getModuleId();
        categoryId = videoTemplate.getCategoryId();


        // Returns without touching the shown items when there are no videos or more than 30,
        // although the module fields above are already updated.
        if (null == videos || videos.isEmpty() || videos.size() > 30) return;
        final List<OnlineVideo> onlineVideoList = VideoFormat.parseVideoList(videos, videoTemplate.getCategoryId(), 1);
        // The layout manager and adapter are set up only once. Later binds reuse them and only
        // replace the items.
        if (adapter == null){
            recyclerView.setLayoutManager(new OnlineVideoLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            adapter = new SmallVideoAdapter(context, -1, videoTemplate);

            adapter.setExposeCallback(this);
            recyclerView.setAdapter(adapter);
        }

        adapter.setItems(onlineVideoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onExpose(List<OnlineVideo> exposeList) {
        PageExposeReporter reporter = new PageExposeReporter(1);
        reporter.setModuleInfo(modulePos, moduleId);
        ReportHelper.reportExposeAsync(exposeList, reporter, new BatchFeedsReporter(categoryId));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != adapter) {
            // Re-enables reporting when the view comes back on screen, undoing what
            // onDetachedFromWindow turned off.
            adapter.setExposeCallback(this);
            adapter.setReportEnable(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != adapter) {
            adapter.setReportEnable(false);
            // Clears the callback so the adapter holds no expose callback into a detached view.
            adapter.setExposeCallback(null);
        }
    }


    public View getView() {
        return this;
    }
}
