/*
 * Hosts a CoverFlow pager over a template's media contents on a white background, and passes view
 * model events on to TemplateEventUtils. bindData builds a CoverFlowPagerAdapter, keeps every page
 * alive offscreen, and posts the choice of starting page so that it runs later on the view's
 * message queue. The bound template is stored as a view tag. initViews must run before bindData,
 * because bindData uses the CoverFlow it finds.
 */
package com.vivo.video.online.item;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.video.online.R;
import com.vivo.video.online.adapter.CoverFlowPagerAdapter;
import com.vivo.video.online.adapter.TemplateCallback;
import com.vivo.video.online.adapter.TemplateEventUtils;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.MediaContent;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.view.CoverFlow;

import java.util.HashMap;
import java.util.List;

public class VideoCoverFlowItemView extends FrameLayout implements TemplateCallback, OnlineItemView {
    CoverFlow coverFlow;

    public VideoCoverFlowItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.long_video_item_cover_flow_layout, this);
        setBackgroundColor(getResources().getColor(R.color.color_white));
    }

    public VideoCoverFlowItemView(Context context, ListenerBroadcaster viewModel) {
        this(context);
        if (viewModel != null) {
            viewModel.addListener(this);
        }
    }

    @Override
    public void initViews() {
        coverFlow = findViewById(R.id.long_video_cover_flow_viewpager);
    }

    @Override
    public void bindData(RecyclerView.Adapter<TemplateViewHolder> adapter, RecyclerView.RecycledViewPool pool,
                         final VideoTemplate template, int position) {
        if (template != null) {
            final List<MediaContent> data = template.getContents();
            if (data != null && !data.isEmpty()) {
                PagerAdapter coverFlowPagerAdapter = new CoverFlowPagerAdapter(adapter, pool, coverFlow,
                        template);
                final int count = coverFlowPagerAdapter.getCount();
                // With the limit set to the adapter's full count, all pages stay created at once
                // rather than only the neighbors of the current one.
                coverFlow.setOffscreenPageLimit(count);
                coverFlow.setAdapter(coverFlowPagerAdapter);
                coverFlowPagerAdapter.notifyDataSetChanged();
                // Posted so that the page selection and relayout run after setAdapter and the data
                // change have been handled.
                coverFlow.post(() -> {
                    int size = data.size();
                    // If the adapter has no more pages than contents, the start is the last page;
                    // otherwise it is the page at index size. For example, size 5 and count 5 give
                    // 4, while size 5 and count 15 give 5.
                    int startIndex = size >= count ? (count - 1) : size;
                    coverFlow.setCurrentItem(startIndex, false);
                    coverFlow.requestLayout();
                });
            }
        }
        // Set even when the template is null, replacing any tag left from a previous bind.
        setTag(R.id.long_video_item_tag, template);
    }

    @Override
    public void onEvent(int eventId, HashMap data) {
        TemplateEventUtils.dispatchEvent(this, eventId, data);
    }

    public View getView() {
        return this;
    }

    @Override
    public void onItemChanged(int position) {
        // do nothing
    }

}
