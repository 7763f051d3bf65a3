/*
 * A dialog fragment that lists OnlineVideo items and reports closes, retries and exposures through
 * ReportFacade. Callers supply the page item, loader, input, item click listener and result
 * listener through setters. onInitListeners builds a SimpleBubbleAdapter inside a
 * StateFooterAdapter and passes both, with the loader, to VideoHelper. The footer's retry runs
 * refreshVideos, which reloads through the shared loader, notifies the result listener and then
 * either updates the list or shows the error state. pageItem must be set before any close tap,
 * cancel or exposure, because those read it without a null check.
 */
package com.vivo.video.online.bubble.view;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.R;
import com.vivo.video.online.bubble.callback.VideoListCallback;
import com.vivo.video.online.bubble.network.SelectionsInput;
import com.vivo.video.online.bubble.network.VideoListLoader;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.report.BubbleExposeReporter;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bubble.BubbleDialogCloseBean;
import com.vivo.video.sdk.report.inhouse.bubble.BubbleTypeBean;

import java.util.List;

public class BubbleDialog extends BaseDialogFragment implements ExposeCallback<OnlineVideo> {
    private View spaceArea;
    private ImageView closeButton;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter.ItemClickListener<OnlineVideo> itemClickListener;
    private SimpleBubbleAdapter bubbleAdapter;
    private StateFooterAdapter adapter;
    private SelectionsInput input;
    private VideoListLoader loader;
    private VideoListCallback listener;
    private String fromTag;
    private SmallVideoDetailPageItem pageItem;

    @Override
    protected int getLayoutId() {
        return R.layout.antholog_bbble_dialog;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();

        recyclerView = findView(R.id.recycler);
        closeButton = findView(R.id.close_btn);
        spaceArea = findView(R.id.space_area);
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();

        // The close button and the empty area send the same close event and differ only in the
        // fourth argument: 1 for the button, 0 for the area.
        closeButton.setOnClickListener(v -> {
            ReportFacade.onTraceJumpDelayEvent("039|000|48|051",
                    new BubbleDialogCloseBean(
                            pageItem.rawVideoId,
                            pageItem.videoUrl,
                            pageItem.pageType, 1,
                            2)
            );
            dismiss();
        });
        spaceArea.setOnClickListener(v -> {
            ReportFacade.onTraceJumpDelayEvent("039|000|48|051",
                    new BubbleDialogCloseBean(
                            pageItem.rawVideoId,
                            pageItem.videoUrl,
                            pageItem.pageType, 0,
                            2)
            );
            dismiss();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ImageLoadListener imageLoadListener = new ImageLoadListener(this);
        bubbleAdapter = new SimpleBubbleAdapter(getContext(), fromTag, this, imageLoadListener);
        // refreshVideos is the retry callback, and StateFooterAdapter attaches it only in its
        // error state.
        adapter = new StateFooterAdapter(getContext(), bubbleAdapter, () -> refreshVideos(), R.layout.bubble_dialog_default, imageLoadListener);
        // A click listener set before the views were built is applied here; setItemClickListener
        // handles the case where it is set later.
        if (null != itemClickListener) {
            adapter.setItemClickListener(itemClickListener);
        }

        // The spacing between items comes from a dimension resource applied through
        // TopSpaceDecoration.
        int space = ResourceUtils.getDimensionOffset(R.dimen.antholog_item_decoration);
        recyclerView.addItemDecoration(new TopSpaceDecoration(space));
        recyclerView.setAdapter(adapter);

        // VideoHelper gets the adapter, tag and loader; if setLoader has not been called yet, it
        // receives null.
        VideoHelper.applyBubbleStatus(recyclerView, adapter, fromTag, loader);

        // 关闭弹窗上报
        setCancelListener(new CancelListener() {
            @Override
            public void onCancelled() {
                // Cancelling sends the same event with the same arguments as a tap on the empty
                // area.
                ReportFacade.onTraceJumpDelayEvent("039|000|48|051",
                        new BubbleDialogCloseBean(
                                pageItem.rawVideoId,
                                pageItem.videoUrl,
                                pageItem.pageType, 0,
                                2)
                );
            }
        });

    }

    @Override
    protected boolean isFullHeight() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Exposure tracking runs only while the fragment is started.
        bubbleAdapter.startExpose();
    }

    @Override
    public void onStop() {
        super.onStop();
        bubbleAdapter.stopExpose();
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    protected boolean isDraggable() {
        return true;
    }

    /**
     * Steps run in this order: network check, loading state, reload event, input check, load; with
     * no network it returns before any state change.
     */
    private void refreshVideos() {
        if (!NetworkUtils.isNetworkConnected()) {
                ToastUtils.showResource(R.string.online_lib_network_error);
            return;
        }
        adapter.setViewState(0);
        //Bbble重新拉取上报
        if (null != pageItem) {
            ReportFacade.onTraceJumpDelayEvent(
                    "037|012|01|051",
                    new BubbleTypeBean(pageItem.rawVideoId,
                            pageItem.videoUrl, pageItem.pageType, 2)
            );
        }
        // A missing input is logged and the load is skipped, but the view has already been
        // switched to state 0.
        if (null == input) {
            Logger.error("AnthologBbbleDialog", "onErrorRefresh mInput == null!");
            return;
        }
        // The listener is told first and then the dialog updates itself; results arrive only
        // through this callback, because the returned request id is ignored.
        loader.loadVideos(getActivity(), input, new DataSource.ListCallback<OnlineVideo>() {
            @Override
            public void onList(List<OnlineVideo> list) {
                if (null != listener) {
                    listener.onSuccess(list);
                }
                setVideos(list);
            }

            @Override
            public void onError(NetException ex) {
                if (null != listener) {
                    listener.onError(ex);
                }
                showError();
            }
        });
    }

    public void setItemClickListener(BaseRecyclerAdapter.ItemClickListener<OnlineVideo> itemClickListener) {
        this.itemClickListener = itemClickListener;
        if (adapter != null) {
            adapter.setItemClickListener(this.itemClickListener);
        }
    }

    /**
     * Does nothing until onInitListeners has created the adapter; after that, VideoHelper sets the
     * list and scrolls using the page item's video id, so pageItem must be set.
     */
    public void setVideos(List<OnlineVideo> list) {
        if (adapter == null) {
            return;
        }
        VideoHelper.setListAndScroll(recyclerView, adapter, pageItem.getVideoId(), list, loader);
    }

    public void setListener(VideoListCallback listener) {
        this.listener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The tag is stored as fromTag before the isAdded check, but the fragment is added under
        // its own fixed tag rather than the caller's, and state loss is allowed.
        fromTag = tag;
        if (isAdded()) {
            Logger.d("AnthologBbbleDialog", "show: AnthologBbbleDialog isAdded");
            return;
        }

        super.showAllowingStateLoss(manager, "AnthologBbbleDialog");
    }

    @Override
    public void onExpose(List<OnlineVideo> list) {
        // Exposed items are reported asynchronously with the page item's raw id, url and page
        // type.
        ReportHelper.reportBigDataAsync(list,
                new BubbleExposeReporter(pageItem.rawVideoId, pageItem.videoUrl, pageItem.pageType));
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.BubbleDialogFragmentAnimStyle;
    }

    public void showError() {
        if (adapter == null) {
            return;
        }
        // StateFooterAdapter treats state 3 as the error state and attaches the retry listener in
        // it.
        adapter.setViewState(3);
    }

    public void setPageItem(SmallVideoDetailPageItem pageItem) {
        this.pageItem = pageItem;
    }

    public void setLoader(VideoListLoader loader) {
        this.loader = loader;
    }

    public void setInput(SelectionsInput input) {
        this.input = input;
    }
}
