/*
 * A pager adapter for banner modules that reuses RecyclerView view holders through
 * RecyclablePagerAdapter and binds each page with TemplateHelper from the template's contents.
 * When looping is on and there is more than one page, two extra pages wrap the real ones, and
 * toRealPosition maps every pager position back to a content index for binding and view-type
 * lookup.
 */
package com.vivo.video.online.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.RecyclablePagerAdapter;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.model.MediaContent;
import com.vivo.video.online.model.VideoTemplate;

import java.util.List;

public class BannerAdapter extends RecyclablePagerAdapter {

    protected Context context;
    protected boolean loopEnabled = true;
    protected boolean hasMultiplePages = true;    //banner的数量大于1
    private TemplateHelper helper;
    private final RecyclerView.Adapter<TemplateViewHolder> adapter;
    private final VideoTemplate template;
    private final RecyclerView.RecycledViewPool recycledPool;
    private final List<MediaContent> contents;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TemplateViewHolder) holder, position);
    }

    public BannerAdapter(Context context, RecyclerView.Adapter<TemplateViewHolder> adapter,
                         RecyclerView.RecycledViewPool pool,
                         VideoTemplate template) {
        super(adapter, pool);
        this.context = context;
        this.adapter = adapter;
        this.template = template;
        this.recycledPool = pool;
        contents = template == null ? null : template.getContents();
        helper = new TemplateHelper();
        // Computed once from the contents captured here, so it does not follow later changes in
        // the list's size.
        this.hasMultiplePages = contents != null && contents.size() > 1;
        notifyDataSetChanged();
    }

    public void bindItem(TemplateViewHolder holder, int position) {
        if(contents != null) {
            helper.bindViewHolder(adapter, recycledPool, holder, template,toRealPosition(position));
        }
    }

    /**
     * Element type 4 maps to view type 9; otherwise module type 10 gives 13 and anything else 1; a
     * null list or null entry gives -1.
     */
    @Override
    public int getItemViewType(int position) {
        if (contents != null && contents.get(toRealPosition(position)) != null) {
            if (contents.get(toRealPosition(position)).getElementType() == 4) {
                return 9;
            } else {
                if (template.getModuleType() == 10) {
                    return 13;
                }
                //banner
                return 1;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        int size = 0;
        if (contents != null) {
            size = contents.size();
        }
        //若是可以滚动，则在头尾放两个额外的view
        if (loopEnabled && hasMultiplePages) {
            return size + 2;
        }
        return size;
    }

    /**
     *
     * @return
     *      总共的条目数
     */
    public int getContentCount(){
        if (contents == null){
            return 0;
        }else {
            return contents.size();
        }
    }

    /**
     * With 3 contents the count is 5 and pager positions 0 to 4 map to 2, 0, 1, 2, 0: the first
     * position shows the last item and the final position shows the first, so swiping past either
     * end lands on a copy of the opposite end.
     */
    public int toRealPosition(int position) {
        if (loopEnabled && hasMultiplePages) {
            if (position == 0) {
                return getCount() - 1 - 2;
            }else if (position > getCount() - 2) {
                return 0;
            }
            return position - 1;
        }
        return position;
    }

    public int getPageCount(){
        return contents != null ? contents.size() : 0;
    }

    /**
     * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so all
     * pages are rebuilt.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

}
