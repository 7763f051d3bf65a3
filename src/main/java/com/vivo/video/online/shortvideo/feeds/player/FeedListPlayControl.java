/*
 * FeedPlayer for a feed module: reports use the module id as the channel and the module position
 * as the source, both fixed when the player is constructed.
 */
package com.vivo.video.online.shortvideo.feeds.player;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;

/**
 * 带模块上报信息的播放控制
 */

public class FeedListPlayControl extends FeedPlayer {

    private String modulePos;
    private String moduleId;

    public FeedListPlayControl(FrameLayout container, RecyclerView recyclerView, BaseRecyclerAdapter recycleAdapter, int categoryId, String modulePos, String moduleId) {
        super(container, recyclerView, recycleAdapter, categoryId);
        this.modulePos = modulePos;
        this.moduleId = moduleId;
    }

    /**
     * Channel comes from moduleId and source from modulePos, in that cross order, not from the
     * base player's values.
     */
    @Override
    public String getReportChannel() {
        return moduleId;
    }

    @Override
    public String getReportSource() {
        return modulePos;
    }
}
