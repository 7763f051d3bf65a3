/*
 * Binds the entrance grid row for type 108 by feeding entrance entries into one lazily created
 * EntranceViewPagerHelper, which pages them 8 at a time with an optional dot indicator. convert
 * trims long lists to 15 entries plus a "more" entry and sizes the row from the entrance count. It
 * then matches the indicator to the page count, hands over the full list when it was trimmed, and
 * reports an event. The helper, the height flag and the last bound hash live on this delegate, so
 * every row it binds shares them.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.online.model.Entrance;
import com.vivo.video.online.shortvideo.entrancecategory.EntranceViewPagerHelper;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.topic.EntranceReportBean;
import com.vivo.video.shortvideo.R;

import java.util.ArrayList;
import java.util.List;

public class EntranceItem implements ItemViewDelegate<OnlineVideo> {

    private Context context;
    private Integer channelId;
    /**
     * Created on the first non-empty bind against that holder's item view and reused for all later
     * binds.
     */
    private EntranceViewPagerHelper entranceAdapter;
    private ImageLoadListener imageLoader;
    private int style;
    /**
     * Set when convert resizes the row; hideEntranceArea only collapses the row while this is set.
     */
    private boolean heightAdjusted;
    /**
     * hashCode of the first entrance, stored at the end of the last full bind; starts at 0.
     */
    private int lastEntranceHash;

    public EntranceItem(Context context, Integer channelId, ImageLoadListener imageLoader, int style) {
        this.context = context;
        this.channelId = channelId;
        this.imageLoader = imageLoader;
        this.style = style;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_entrance_layout;
    }

    @Override
    public boolean isForViewType(OnlineVideo video, int position) {
        return video.getType() == 108;
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineVideo video, int position) {
        if (video == null || video.getEntrances() == null || video.getEntrances().isEmpty()) {
            hideEntranceArea(holder);
            return;
        }
        // Skips the whole bind when the first entrance hashes the same as last time, so an
        // unchanged list neither rebuilds pages nor reports again.
        if (lastEntranceHash == video.getEntrances().get(0).hashCode()) {
            return;
        }

        // More than 16 entrances: keep the first 15 and append a "more" entry
        List<Entrance> entranceList;
        // Example: 20 entrances become the first 15 plus one "more" entry, 16 in all; a list of
        // exactly 16 is kept as is.
        if (video.getEntrances().size() > 16) {
            entranceList = new ArrayList<>();
            entranceList.addAll(video.getEntrances().subList(0, 15));
            Entrance lastItem = new Entrance();
            lastItem.setName(ResourceUtils.getString(R.string.short_video_entrance_more));
            lastItem.setMore(true);
            entranceList.add(lastItem);
        } else {
            entranceList = video.getEntrances();
        }


        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                holder.getItemView().getLayoutParams();
        if (params != null) {
            heightAdjusted = true;
            params.width = ScreenUtils.getScreenWidth(context);
            // Height uses the untrimmed count: 20 entrances give 212dp, 6 give 191dp, 3 give
            // 103dp.
            params.height = getEntranceHeight(video.getEntrances().size());
            holder.getItemView().setLayoutParams(params);
        }

        if (entranceAdapter == null) {
            entranceAdapter = new EntranceViewPagerHelper(
                    context,
                    channelId,
                    holder.getItemView(),
                    imageLoader,
                    style);
            entranceAdapter.setupViewPager();
        }

        // The trimmed list sets the page count: 16 entries give ceil(16 / 8.0) = 2 dots. An
        // indicator is added only when none exists and is removed once the list fits on one page
        // of 8.
        if (exceedsPageSize(entranceList, 8)
                && entranceAdapter.getIndicatorView() == null) {
            double ceil = entranceList.size() / 8.0;
            // Count, dot drawables, dot spacing, bottom margin, then the side paddings.
            entranceAdapter.addIndicator(
                    (int) Math.ceil(ceil),
                    R.drawable.short_video_entrance_indicator_normal,
                    R.drawable.short_video_entrance_indicator_seletcted,
                    ResourceUtils.dpToPx(3),
                    ResourceUtils.dpToPx(18),
                    ResourceUtils.dpToPx(5),
                    ResourceUtils.dpToPx(5));
        } else if (!exceedsPageSize(entranceList, 8)
                && entranceAdapter.getIndicatorView() != null) {
            entranceAdapter.removeIndicator();
        }

        // The untrimmed list goes to the helper only when it has more than 16 entries, which is
        // exactly when a "more" entry was appended.
        if (exceedsMaxSize(video.getEntrances(), 16)) {
            entranceAdapter.setMoreEntrances(video.getEntrances());
        }

        entranceAdapter.setEntrances(entranceList);

        ReportFacade.onTraceDelayEvent(
                "131|001|02|051",
                new EntranceReportBean(String.valueOf(channelId)));

        // Stored last, so the early returns above never update it.
        lastEntranceHash = video.getEntrances().get(0).hashCode();
    }

    private void hideEntranceArea(CommonViewHolder holder) {
        // Nothing to collapse if this delegate never resized a row.
        if (!heightAdjusted) {
            return;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                holder.getItemView().getLayoutParams();
        if (params != null) {
            params.height = 0;
            heightAdjusted = false;
        }
    }

    private boolean exceedsPageSize(List<Entrance> entrances, int verticalCount) {
        if (entrances == null || entrances.isEmpty()) {
            return false;
        }
        return entrances.size() > verticalCount;
    }

    private boolean exceedsMaxSize(List<Entrance> entrances, int maxSize) {
        if (entrances == null || entrances.isEmpty()) {
            return false;
        }
        return entrances.size() > maxSize;
    }

    /**
     * Counts above 8 get the tallest row, 5 to 8 the middle one, 1 to 4 the shortest. A count of 0
     * never reaches here because convert returns first on an empty list.
     */
    private int getEntranceHeight(int count) {
        if (count > 8) {
            return ResourceUtils.dpToPx(212);
        } else if (count == 8 || count == 5
                || count == 6 || count == 7) {
            return ResourceUtils.dpToPx(191);
        } else {
            return ResourceUtils.dpToPx(103);
        }
    }
}
