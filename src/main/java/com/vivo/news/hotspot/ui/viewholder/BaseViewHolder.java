/*
 * Tracks how long a hot-spot item stays visible and reports that time, while subclasses fill in
 * the item's views. Visibility signals (window visibility, hidden changes, resume/pause and
 * HotSpotState events delivered on the main thread) set startTime when the item becomes visible
 * and set endTime when it goes away. Each end signal then calls reportStayDuration, which sends
 * the span together with the item's comma-joined doc ids and fields of its first news. bindData
 * must run first so that newsDetail is set; until then nothing is reported.
 */
package com.vivo.news.hotspot.ui.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vivo.content.common.baseutils.CollectionUtils;
import com.vivo.content.common.player.config.PlayConfig;
import com.vivo.news.hotspot.data.HotSpotNewsDetailBean;
import com.vivo.news.hotspot.report.HotSpotReporter;
import com.vivo.news.hotspot.state.HotSpotState;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * -1 means unset. Both stamps are set back to -1 after each successful report, so an old start
     * time is never paired with a later end time.
     */
    private long startTime = -1L;
    private long endTime = -1L;
    private HotSpotNewsDetailBean newsDetail;

    public interface Callback2 {
        PlayConfig getPlayer();

        void onLinkClick(String url);

        void onDetailOpened();
    }

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Final, so every subclass binds in the same order: store the bean for duration reports, run
     * the private onBind hook, then run the subclass's bindContent.
     */
    public final void bindData(int position, HotSpotNewsDetailBean data, Callback2 cb) {
        newsDetail = data;
        onBind(position, data, cb);
        bindContent(position, data, cb);
    }

    public void onWindowVisibilityChanged(boolean visible, boolean isPreloadItem) {
        // Preloaded items are ignored, so rows prepared off screen do not start or end a visible
        // period.
        if (!isPreloadItem) {
            if (visible) {
                startTime = System.currentTimeMillis();
            } else {
                endTime = System.currentTimeMillis();
                reportStayDuration();
            }
        }
    }

    public void onHiddenChanged(boolean visible) {
        if (visible) {
            startTime = System.currentTimeMillis();
        } else {
            endTime = System.currentTimeMillis();
            reportStayDuration();
        }
    }


    public void onResume() {
        startTime = System.currentTimeMillis();
    }

    public void onPause() {
        endTime = System.currentTimeMillis();
        reportStayDuration();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(HotSpotState state) {
        // The state is the reverse of visibility: an enabled state ends the visible span and a
        // disabled state starts a new one.
        if (state.enabled) {
            endTime = System.currentTimeMillis();
            reportStayDuration();
        } else {
            startTime = System.currentTimeMillis();
        }
    }

    private void reportStayDuration() {
        // With either stamp unset or no news to report, it returns without clearing anything, so a
        // later end signal can still complete the pair.
        if (startTime == -1 || endTime == -1 || newsDetail == null || CollectionUtils.isEmpty(newsDetail.newsList)) {
            return;
        }
        long timeStaySpan = endTime - startTime;
        // Example: start 1000 and end 3500 report "2500". A zero or negative span is dropped, and
        // both stamps are kept for the next signal to overwrite.
        if (timeStaySpan > 0) {
            HotSpotReporter.reportItemStayDuration(getDocIds(), newsDetail.hotListId, newsDetail.hotListTitle, newsDetail.newsList.get(0).newsNumber,
                    String.valueOf(timeStaySpan), newsDetail.newsList.get(0).docId + newsDetail.newsList.get(0).traceId);
            startTime = -1;
            endTime = -1;
        }
    }

    /**
     * Joins every news docId with commas, for example "a,b,c". It returns "" when there is no
     * detail or no news.
     */
    private String getDocIds() {
        if (newsDetail == null || CollectionUtils.isEmpty(newsDetail.newsList)) {
            return "";
        }
        StringBuilder idSb = new StringBuilder();
        for (int i = 0; i < newsDetail.newsList.size(); i++) {
            if (i != 0) {
                idSb.append(",");
            }
            idSb.append(newsDetail.newsList.get(i).docId);
        }
        return idSb.toString();
    }

    /**
     * Empty and private, so subclasses cannot override it; bindContent is their only binding hook.
     */
    private void onBind(int position, HotSpotNewsDetailBean data, Callback2 cb) {
    }

    protected abstract void bindContent(int position, HotSpotNewsDetailBean data, Callback2 cb);
}
