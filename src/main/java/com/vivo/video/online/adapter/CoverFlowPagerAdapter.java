/*
 * Backs a looping ViewPager banner with template holders drawn from a shared RecyclerView pool.
 * The page count is twice the item count plus two, and pages map to items by position modulo the
 * item count. When a page at either end is selected, the adapter jumps back into the middle range
 * after a short delay, without animation.
 */
package com.vivo.video.online.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.RecyclablePagerAdapter;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.model.MediaContent;
import com.vivo.video.online.model.VideoTemplate;

import java.util.List;

public class CoverFlowPagerAdapter extends RecyclablePagerAdapter implements ViewPager.OnPageChangeListener {
    private List<MediaContent> items;
    private RecyclerView.Adapter<TemplateViewHolder> adapter;
    private RecyclerView.RecycledViewPool recycledPool;
    private ViewPager viewPager;
    private TemplateHelper helper;
    private VideoTemplate template;

    public CoverFlowPagerAdapter(RecyclerView.Adapter<TemplateViewHolder> adapter,
                                 RecyclerView.RecycledViewPool pool, ViewPager vpBanner, VideoTemplate block) {
        super(adapter, pool);
        Logger.debug("CoverFlowPagerAdapter", "CoverFlowPagerAdapter() called with: adapter = ["
            + adapter + "], pool = [" + pool + "], vpBanner = [" + vpBanner + "], block = [" + block + "]");
        this.adapter = adapter;
        this.template = block;
        recycledPool = pool;
        viewPager = vpBanner;
        // Removes every other page listener on this ViewPager, so this adapter is the only one
        // receiving page events.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(this);
        if (items != null) {
            items.clear();
        }
        items = block == null ? null : block.getContents();
        helper = new TemplateHelper();
    }

    @Override
    public int getCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        int size = items.size();
        Logger.debug("CoverFlowPagerAdapter", "getCount: mItems = [" + items + "]");
        // For 3 items this gives 8 pages, numbered 0 to 7.
        return size * 2 + 2;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        // Jumps only when there is more than one item. For 3 items, selecting page 0 moves to page
        // 3 after 300 ms, and selecting pages 4 to 7 moves to page 1. Page 0 and page 3 both show
        // item 0, as do page 4 and page 1 for item 1.
        if (items != null && items.size() > 1) {
            if (position < 1) {
                final int lastItemPage = items.size();
                viewPager.postDelayed(() -> viewPager.setCurrentItem(lastItemPage, false), 300);
            } else if (position > items.size()) {
                viewPager.postDelayed(() -> viewPager.setCurrentItem(1, false), 300);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TemplateViewHolder) holder, position);
    }

    /**
     * Page positions wrap around the item list.
     */
    public void bindItem(TemplateViewHolder holder, int position) {
        if (items != null) {
            // The modulo maps any page to an item: with 3 items, page 5 binds item 2. The holder
            // still receives the whole template.
            helper.bindViewHolder(adapter, recycledPool, holder, template, position % items.size());
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Every page asks for the same view type, so all pages share one holder type in the pool.
        return 8;
    }
}
