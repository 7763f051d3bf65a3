/*
 * Claims feed rows of type 117 and renders their entrance modules as a vertical nested list, with
 * a new EntranceDelegateAdapter on every bind. It registers itself with the player controller as
 * the window-change listener. On a window change it makes each adapter it still tracks rebind, so
 * tile sizes are recomputed from the new screen width.
 */
package com.vivo.video.online.shortvideo.entrancecategory.delegate;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.feeds.listener.WindowChangeListener;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.widget.recyclerview.OnlineVideoRecyclerView;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.topic.EntranceReportBean;
import com.vivo.video.shortvideo.R;

public class EntranceContentDelegate implements ItemViewDelegate<OnlineVideo>, WindowChangeListener {

    private Context context;
    private Integer moduleId;
    private ImageLoadListener imageLoader;
    private PlayerControl feedsController;
    private int itemHeight;
    private EntranceDelegateAdapter adapter;
    /**
     * Backed by a WeakHashMap, so the set does not keep an adapter alive. Entries drop out once an
     * adapter is garbage collected, with no explicit removal.
     */
    private final Set<EntranceDelegateAdapter> adapters = Collections.newSetFromMap(new WeakHashMap<EntranceDelegateAdapter, Boolean>());

    public EntranceContentDelegate(Context context, Integer moduleId, PlayerControl feedsController, ImageLoadListener listener, int itemHeight) {
        this.context = context;
        this.moduleId = moduleId;
        this.imageLoader = listener;
        this.itemHeight = itemHeight;
        this.feedsController = feedsController;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_item_content_recy;
    }

    @Override
    public boolean isForViewType(OnlineVideo model, int position) {
        // Re-registers on every type check, replacing the listener with a new method reference
        // each time.
        feedsController.setWindowChangeListener(this::onWindowChanged);
        // Only rows whose type equals 117 are claimed by this delegate.
        return model.getType() == 117;
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineVideo data, int position) {
        // Rows with no modules have their nested list cleared.
        if (data == null || data.getAlienEntranceModuleList() == null || data.getAlienEntranceModuleList().isEmpty()) {
            ((OnlineVideoRecyclerView) holder.getView(R.id.tab_entrance_content)).setAdapter(null);
            return;
        }

        OnlineVideoRecyclerView videoRecyclerView = (OnlineVideoRecyclerView) holder.getView(R.id.tab_entrance_content);
        // A fresh vertical, non-reversed layout manager is set on each bind.
        videoRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // A new adapter is made on every bind and each live one is tracked, so onWindowChanged
        // refreshes every bound list. The width argument is fixed at 1.
        adapter = new EntranceDelegateAdapter(context, moduleId, imageLoader, data, 1, itemHeight);
        adapters.add(adapter);
        videoRecyclerView.setAdapter(adapter);
        // The exposure report is sent on every bind of a non-empty row, including rebinds when the
        // row scrolls back into view.
        ReportFacade.onTraceDelayEvent("131|001|02|051", new EntranceReportBean(String.valueOf(moduleId)));
    }

    @Override
    public void onWindowChanged() {
        // adapter holds only the most recent bind. It stays null until some row has been bound, so
        // there is nothing to refresh before then.
        if (adapter == null) {
            return;
        }
        // 窗口变化导致的屏幕宽度变化，重绘布局
        for (EntranceDelegateAdapter a : adapters) {
            // A full data change rebinds each nested row, so bindViews runs applyItemSizes again
            // with the new screen width.
            a.notifyDataSetChanged();
        }
    }
}
