/*
 * Renders the header strip of the follow list: a horizontal RecyclerView inside a
 * HorizontalSlidingLayout, where sliding to the end sends a report and opens another page. The
 * dataList field, set by the constructor or setData, decides whether the header is shown and is
 * what the inner adapter displays. The list passed to convert is used only once, to build
 * AttentionUpListAdapter. Both adapters are created on the first bind with a non-empty list and
 * reused after that, and setData pushes new lists into the existing adapter. isForViewType accepts
 * every item and position.
 */
package com.vivo.video.uploader.attention.recycleview.item;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.HorizontalSlidingLayout;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.RouterUtils;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.attention.recycleview.AttentionUpAllHeader;
import com.vivo.video.uploader.attention.recycleview.AttentionUpListAdapter;
import com.vivo.video.uploader.storage.UpUserInfoEntity;

import java.util.List;

/**
 * 关注up列表 头部控件
 */
public class UpListHeaderItem implements ItemViewDelegate<List<UpUserInfoEntity>> {
    /**
     * The pending flag is only read here, never set; views are re-read when bindView first gets
     * past its empty-list check, and again whenever it is given a different view holder.
     */
    private Context context;
    private boolean pending = false;
    private boolean viewsBound = false;
    private AttentionUpAllHeader adapter;
    private AttentionUpListAdapter dataSource;
    private HorizontalSlidingLayout slidingLayout;
    private RecyclerView recyclerView;
    private View rootView;
    private List<UpUserInfoEntity> dataList;
    private ImageLoadListener imageOptions;

    /**
     * Only reaching the end does anything: it sends the report, then opens the page through
     * RouterUtils.openFromPage with context and 1.
     */
    private HorizontalSlidingLayout.SlidingListener slidingListener = new HorizontalSlidingLayout.SlidingListener() {

        @Override
        public void onSlideStart() {
        }

        @Override
        public void onSlideToEnd() {
            // 上报事件并跳转页面
            ReportFacade.onTraceImmediateEvent("066|004|01|051", null);
            RouterUtils.openFromPage(context, 1);
        }
    };


    public UpListHeaderItem(Context context, List<UpUserInfoEntity> dataList,
            ImageLoadListener imageOptions) {
        this.dataList = dataList;
        this.context = context;
        this.imageOptions = imageOptions;
    }

    /**
     * 设置up主列表
     *
     * @param dataList 展示的up主列表
     */
    public void setData(List<UpUserInfoEntity> dataList) {
        // Before the first bind the adapter and root view are still null, so this only stores the
        // list for convert to use. An empty list hides a header that is already bound.
        this.dataList = dataList;
        if (this.adapter != null) {
            this.adapter.replaceData(dataList);
        }
        if (rootView != null) {
            rootView.setVisibility(EmptyUtils.isCollectionEmpty(dataList) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_attention_up_list_header_layout;
    }

    @Override
    public void convert(CommonViewHolder holder, List<UpUserInfoEntity> t, int position) {
        // The check reads the field, not t. An empty list returns before any view is touched, so
        // hiding an emptied header relies on setData.
        if (EmptyUtils.isCollectionEmpty(dataList)) {
            Logger.e("AttentionUpListHeaderItemView", "data list is null or empty !");
            return;
        }
        if (!viewsBound || rootView != holder.getItemView()) {
            viewsBound = true;
            rootView = holder.getItemView();
            slidingLayout = (HorizontalSlidingLayout) holder.getView(R.id.attention_up_list_layout);
            slidingLayout.setListener(slidingListener);
            recyclerView = (RecyclerView) holder.getView(R.id.attention_up_list_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
        // dataList is non-empty at this point, so this always makes the header visible.
        rootView.setVisibility(EmptyUtils.isCollectionEmpty(dataList) ? View.GONE : View.VISIBLE);
        // Built once from the first bind's t; the lists passed to later binds do not reach it.
        if (dataSource == null) {
            dataSource = new AttentionUpListAdapter(context, t,
                    data -> ReportHelper.reportBigDataAsync(data, new UpUserTraceProvider()), imageOptions);
        }
        // adapter.setData runs only on creation; later lists arrive through setData, which calls
        // replaceData.
        if (adapter == null) {
            adapter = new AttentionUpAllHeader(context, dataSource, imageOptions);
            recyclerView.setAdapter(adapter);
            adapter.setData(dataList);
        }
        // Reattaches the adapter when a new holder brings a different RecyclerView.
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Returns the adapter wrapped by AttentionUpAllHeader, or null before the first bind with
     * data.
     */
    public BaseRecyclerAdapter getItemState() {
        return adapter != null ? adapter.getAdapter() : null;
    }

    @Override
    public boolean isForViewType(List<UpUserInfoEntity> upUserInfoEntities, int i) {
        return true;
    }
}
