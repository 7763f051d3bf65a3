/*
 * Binds the billboard row (module type 2). On every bind, the row's nested RecyclerView gets a new
 * two-column grid layout manager and a new OnlineSearchAdapter that holds the topic's elements.
 * The same titles list instance is passed to every adapter this delegate creates, so whatever an
 * adapter stores in it outlives rebinds.
 */
package com.vivo.video.online.search.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonGridLayoutManager;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.search.R;
import com.vivo.video.online.search.adapter.OnlineSearchAdapter;
import com.vivo.video.online.search.model.OnlineSearchHotTopic;

import java.util.ArrayList;
import java.util.List;

public class BillboardDelegate implements ItemViewDelegate<OnlineSearchHotTopic> {
    private Context context;
    private int mode;
    private OnlineSearchAdapter billboardAdapter;
    private ImageLoadListener imageLoader;
    /**
     * Created once per delegate and shared with every adapter built in convert.
     */
    private List<String> titles = new ArrayList<>();

    public BillboardDelegate(Context context, ImageLoadListener imageLoader, int mode) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.mode = mode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_search_billboard_view;
    }

    @Override
    public boolean isForViewType(OnlineSearchHotTopic data, int position) {
        return data.getModuleType() == 2;
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineSearchHotTopic data, int position) {
        // 设置内容
        RecyclerView recommendItem = (RecyclerView) holder.getView(R.id.billboard_item);
        // A fresh two-column layout manager replaces the previous one on every bind, including
        // binds of recycled views.
        recommendItem.setLayoutManager(new CommonGridLayoutManager(context, 2));
        // The tag, keyed by the view's own id, marks that the spacing decoration has been added.
        // Without this check, each rebind of a recycled view would stack another 8 dp decoration.
        if (recommendItem.getTag(R.id.billboard_item) == null) {
            recommendItem.addItemDecoration(new GridSpacingDecoration(ResourceUtils.dp2px(8.0F)));
            recommendItem.setTag(R.id.billboard_item, Boolean.TRUE);
        }
        // A new adapter is made per bind rather than updating the old one, so the nested list
        // always reflects exactly data.getElements().
        billboardAdapter = new OnlineSearchAdapter(context, imageLoader, mode, titles);
        billboardAdapter.setData(data.getElements());
        recommendItem.setAdapter(billboardAdapter);
    }
}
