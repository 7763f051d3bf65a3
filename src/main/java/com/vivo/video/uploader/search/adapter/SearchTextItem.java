/*
 * Binds the title row of the online search list, claiming items whose viewType is 3. An empty
 * title hides the whole text block. Otherwise the title is shown with a font setting, and a "more"
 * link appears when the item asks for it. That link uses the context given at construction to open
 * the recommended-uploader screen.
 */
package com.vivo.video.uploader.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.online.search.R;
import com.vivo.video.uploader.recommend.RecommendUploaderActivity;
import com.vivo.video.uploader.search.OnlineSearchResult;

public class SearchTextItem implements ItemViewDelegate<OnlineSearchResult> {

    private Context context;
    private View showMoreView;
    private TextView titleView;

    public SearchTextItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_search_text_list_item;
    }

    @Override
    public boolean isForViewType(OnlineSearchResult item, int position) {
        // Reads viewType directly, so the adapter must pass a non-null item here; only convert
        // checks for null.
        return (item.viewType == 3);
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineSearchResult item, int position) {
        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(item.title)) {
            holder.getView(R.id.id_text_layout).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.id_text_layout).setVisibility(View.VISIBLE);
            // The views are looked up on every bind and stored in fields, so the fields always
            // refer to the row bound most recently.
            showMoreView = holder.getView(R.id.id_show_more);
            titleView = (TextView) holder.getView(R.id.id_selection_title);
            //显示“更多”
            if (item.showMore) {
                showMoreView.setVisibility(View.VISIBLE);
                // The listener is attached only while the link is visible. A view set to GONE
                // receives no clicks, so a listener left from an earlier bind does not fire.
                showMoreView.setOnClickListener(v -> RecommendUploaderActivity.start(context, 4));
            } else {
                showMoreView.setVisibility(View.GONE);
            }
            titleView.setText(item.title);
            FontTextUtil.setFont(titleView, 0.7F);
        }
    }
}
