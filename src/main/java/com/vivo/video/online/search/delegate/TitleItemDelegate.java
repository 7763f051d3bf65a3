/*
 * Handles section title rows (item type 11) for long-video search results. On bind it looks up the
 * show-more and title views and stores them in fields, without setting any text or listeners.
 */
package com.vivo.video.online.search.delegate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.online.search.R;
import com.vivo.video.online.search.model.LongVideoSearchResult;

public class TitleItemDelegate implements ItemViewDelegate<LongVideoSearchResult> {

    private Context context;
    /**
     * Overwritten on every bind, so these fields point at the views of the most recently bound
     * title row.
     */
    private View showMoreView;
    private TextView titleView;

    public TitleItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_search_long_video_title_item;
    }

    @Override
    public boolean isForViewType(LongVideoSearchResult item, int position) {
        return item.itemType == 11;
    }

    @Override
    public void convert(CommonViewHolder holder, final LongVideoSearchResult longVideoSearchResult,
                        int position) {
        // A null item returns before any view lookup, leaving both fields as they were.
        if (longVideoSearchResult == null) {
            return;
        }
        showMoreView = holder.getView(R.id.id_show_more);
        titleView = (TextView) holder.getView(R.id.id_selection_title);
    }
}
