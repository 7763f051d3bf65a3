/*
 * PagerAdapter that splits one entrance list into fixed-size pages. Each page is a fresh
 * RecyclerView grid with its own EntranceGridAdapter over a subList of the shared list. getCount
 * rounds the page count up, and instantiateItem inflates and binds a page. Because getItemPosition
 * returns POSITION_NONE, notifyDataSetChanged rebuilds every page after setEntrances swaps the
 * data. The cell width on every page follows the size of the whole list, not the size of the page.
 */
package com.vivo.video.online.shortvideo.entrancecategory.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.online.model.Entrance;
import com.vivo.video.shortvideo.R;

import java.util.ArrayList;
import java.util.List;

public class EntrancePagerAdapter extends PagerAdapter {

    /**
     * Created empty in the constructor and refilled in place by setEntrances, so it is never null
     * in this class.
     */
    private List<Entrance> entrances;
    private List<Entrance> moreEntrances;
    private Context context;
    private int pageSize;
    private int sourceType;
    private ImageLoadListener imageLoader;
    private int channelPos;

    public EntrancePagerAdapter(Context context, int sourceType, ImageLoadListener imageLoadListener, int
            channelPos, int size) {
        entrances = new ArrayList<>();
        this.context = context;
        this.sourceType = sourceType;
        imageLoader = imageLoadListener;
        this.channelPos = channelPos;
        pageSize = size;
    }

    @Override
    public int getCount() {
        if (entrances == null || pageSize == 0) {
            return 0;
        }
        // Rounds up so that a partial last page still counts. For example, 10 entrances at 8 per
        // page give ceil(1.25) = 2 pages, and 0 entrances give 0 pages.
        return (int) Math.ceil(entrances.size() / (double) pageSize);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page that instantiateItem added. The object is that same LinearLayout.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Logger.d("EntrancePagerAdapter","instantiateItem:"+position);
        LinearLayout pager = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.tab_content, container
                , false);
        RecyclerView recyclerView = pager.findViewById(R.id.entrance_recycler_view);
        // The page is added to the container before binding, and it is returned as the key that
        // isViewFromObject compares against.
        container.addView(pager);
        bindPage(position, recyclerView);
        return pager;
    }

    private void bindPage(int position, RecyclerView recyclerView) {
        Logger.d("EntrancePagerAdapter","bindView:"+position);
        // A position beyond the data leaves the page empty instead of building an adapter over an
        // empty range.
        if (pageSize * position >= entrances.size()) {
            return;
        }

        List<Entrance> resultList;
        // The last page stops at the end of the list. With 10 entrances and 8 per page, page 0
        // takes subList(0, 8) and page 1 takes subList(8, 10).
        if (pageSize * (position + 1) >= entrances.size()) {
            resultList = entrances.subList(position * pageSize, entrances.size());
        } else {
            resultList = entrances.subList(position * pageSize, (position + 1) * pageSize);
        }
        // subList returns a view onto entrances, not a copy. Cells inside the pager get source
        // type 1.
        EntranceGridAdapter adapter = new EntranceGridAdapter(context, sourceType, resultList, imageLoader, channelPos
                , 1);
        if (moreEntrances != null) {
            adapter.setMoreEntrances(moreEntrances);
        }

        // Turned off so the inner grid does not take part in nested scrolling with the surrounding
        // layout.
        recyclerView.setNestedScrollingEnabled(false);
        // Twelve spans let one grid hold either three-wide or four-wide rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 12);
        setEntranceSpan(gridLayoutManager);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void setEntranceSpan(GridLayoutManager gridLayoutManager) {
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // bindPage builds no grid when the list is empty, so this branch only guards the
                // lookup itself.
                if (entrances == null || entrances.isEmpty()) {
                    return 0;
                }
                // 3, 5 or 6 entrances take a third of the 12 spans, otherwise a quarter
                return (entrances.size() != 3 && entrances.size() !=
                        5 && entrances.size() != 6) ? 3 : 4;

            }
        });
    }


    /**
     * Copies the new items into the existing list instead of replacing it, then rebuilds all
     * pages. A null argument makes addAll throw NullPointerException.
     */
    public void setEntrances(List<Entrance> entrances) {
        if (this.entrances != null) {
            this.entrances.clear();
            this.entrances.addAll(entrances);
            notifyDataSetChanged();
        }
    }

    /**
     * Stored for bindPage, so only pages instantiated after this call pass it to their grid.
     */
    public void setMoreEntrances(List<Entrance> entrances) {
        this.moreEntrances = entrances;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so the ViewPager destroys and re-creates each one after
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
