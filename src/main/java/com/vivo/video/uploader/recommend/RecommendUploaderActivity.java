/*
 * Shows a paged list of recommended uploaders and counts how many the user follows while on the
 * page. initData builds one callback and requests page 0. Each non-empty response becomes type-1
 * items and advances pageIndex. The first such page replaces the list with a type-2 header in
 * front, and later pages are appended. Reaching the list end calls onLoadMore, which requests the
 * next page through the same callback. Follow changes arrive on the main thread as UpInterestEvent
 * through EventBus, registered in initContentView and unregistered in onDestroy. They update
 * concernedCount, the matching item, a stored preference and the count and button views.
 */
package com.vivo.video.uploader.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.dialog.OnlineVideoLoadingDialog;
import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.baselibrary.ui.view.StatusViewHolder;
import com.vivo.video.baselibrary.ui.view.net.NetErrorPageView;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.interest.event.UpInterestEvent;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.uploader.UploaderFromBean;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.bean.UpUserInfoBean;
import com.vivo.video.uploader.header.UploaderTitleView;
import com.vivo.video.uploader.net.input.QueryRecommendInput;
import com.vivo.video.uploader.net.output.RecommendUploaderOutput;
import com.vivo.video.uploader.recommend.adapter.LoadMoreWrapperAdapter;
import com.vivo.video.uploader.recommend.adapter.UploaderAdapter;
import com.vivo.video.uploader.storage.RecommendUploaderModel;
import com.vivo.video.uploader.storage.UploaderItem;
import com.vivo.video.uploader.uploaderdetail.view.UploaderActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推荐up主页面
 */
@ReportClassDescription(
        classType = ClassType.ACTIVITY,
        description = "推荐的up主",
        author = "dev_user")
public class RecommendUploaderActivity extends BaseActivity
        implements DefaultLoadMoreWrapper.OnLoadMoreListener, ExposeCallback<UploaderItem>, UploaderAdapter.OnUploaderActionListener {

    private RecyclerView recyclerView;
    /**
     * Wraps presenter to add load-more footer handling, and page data is pushed through this
     * wrapper with replaceData and appendData.
     */
    private LoadMoreWrapperAdapter adapter;
    /**
     * Item adapter that sends exposures and clicks back to this activity; also used to count items
     * and to find an item by uploader id.
     */
    private UploaderAdapter presenter;
    private TextView seeButton;
    private TextView concernedCountView;
    private View emptyView;

    private RecommendUploaderModel dataManager;
    /**
     * Created once in initData and reused for every page request, so first and later pages share
     * one handler.
     */
    private DataSource.ItemCallback<RecommendUploaderOutput> loadCallback;
    private OnlineVideoLoadingDialog loadingDialog;

    /**
     * True until the first non-empty page arrives. It picks between replacing the list with a
     * header and appending, and between showing the empty view and a no-more footer.
     */
    private boolean firstLoad = true;
    /**
     * Net follows made on this page, kept at zero or above and copied into the
     * new_concerned_uploader_count preference on every change.
     */
    private int concernedCount = 0;
    private int fromType;

    /**
     * Zero-based page sent with each request. It advances only when a page holds uploaders, so
     * after an empty or failed page the next request asks for the same index again.
     */
    private int pageIndex = 0;

    /**
     * Last follow event that passed the duplicate check, compared against each new event.
     */
    private UpInterestEvent lastInterest;
    /**
     * Bundle key sent as true when routing to the followed-uploaders page.
     */
    private static String needLoadKey = "need_load";

    /**
     * Puts the entry source under the extra key from, which initData reads back into fromType,
     * defaulting to 0.
     */
    public static void start(Context context, int fromType) {
        Intent intent = new Intent(context, RecommendUploaderActivity.class);
        intent.putExtra("from", fromType);
        context.startActivity(intent);
    }

    @Override
    protected boolean isErrorPageEnabled() {
        return true;
    }

    @Override
    protected boolean supportsSwipeBack() {
        return true;
    }

    @Override
    protected boolean usesCustomStatusBar() {
        // Tied to supportsSwipeBack, so it returns the same value.
        return supportsSwipeBack();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uploader_recommend_activity;
    }

    @Override
    protected StatusViewHolder createHeaderView() {
        return new UploaderTitleView(this);
    }

    @Override
    protected void onTitleLeftButtonClicked() {
        finish();
    }

    @Override
    protected void onTitleRightButtonClicked() {
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        concernedCountView = findViewById(R.id.tv_new_concerned_count);
        emptyView = findViewById(R.id.empty_view);
        seeButton = findViewById(R.id.tv_to_see);
        // The click opens the followed page only after at least one follow here; with a count of
        // zero it does nothing.
        concernedCountView.setOnClickListener(v -> {
            if (concernedCount > 0) {
                ReportFacade.onTraceImmediateEvent("069|001|01|051", new UploaderFromBean(fromType));
                openConcernedPage();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ImageLoadListener listener = new ImageLoadListener(this);
        // The same key 14 is passed as entry_from in onItemClick and as the interest key in
        // onExpose.
        presenter = new UploaderAdapter(this, this, String.valueOf(14), listener);
        presenter.setExposeCallback(this);
        adapter = new LoadMoreWrapperAdapter(this, presenter, listener);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);

        if (headerView != null && headerView.getTitleView() != null) {
            headerView.getTitleView().setText(R.string.uploader_recommend);
        }
        if (headerView != null && headerView.getEndView() != null) {
            headerView.getEndView().setVisibility(View.GONE);
        }
        // Starts the label at zero; onInterestChanged rewrites it with the running count.
        concernedCountView.setText(String.format(ResourceUtils.getString(R.string.has_concern_count), 0));
        // Paired with unregister in onDestroy, so follow events reach onInterestChanged only while
        // the activity is alive.
        EventBus.getDefault().register(this);

        // Resets the stored count each time the page opens, so it reflects only follows made
        // during this visit.
        PreferenceManager.getInstance().getPreferences().putInt("new_concerned_uploader_count", 0);
    }

    @Override
    protected void initData() {
        // Read before the first request, because the report beans built in the callback use
        // fromType.
        fromType = getIntent().getIntExtra("from", 0);
        dataManager = new RecommendUploaderModel();
        loadCallback = new DataSource.ItemCallback<RecommendUploaderOutput>() {
            @Override
            public void onItem(RecommendUploaderOutput items) {
                handleLoadResult(items);
            }

            @Override
            public void onError(NetException e) {
                // Hides the loading dialog and marks the footer failed. The full error page
                // replaces the list only when no items are shown yet, so earlier pages stay
                // visible after a failed load-more.
                showLoading(false);
                adapter.showLoadFailed();
                if (presenter.getItemCount() == 0) {
                    showErrorPage(-1);
                }
            }

            private void handleLoadResult(RecommendUploaderOutput items) {
                // Runs for every successful response, null ones included, so the dialog is hidden
                // and content restored before any early return.
                showLoading(false);
                showContent();

                if (items == null) {
                    return;
                }

                List<UpUserInfoBean> uploaderList = items.uploaderList;
                if (uploaderList == null) {
                    return;
                }

                // Each uploader becomes a type-1 item, the only type both reporters accept; for
                // example, 10 uploaders yield 10 items, or 11 on the first load once the header is
                // added.
                List<UploaderItem> uploaders = new ArrayList<>();
                for (UpUserInfoBean uploader : uploaderList) {
                    UploaderItem uploaderItem = new UploaderItem(1);
                    uploaderItem.upUserInfoBean = uploader;
                    uploaders.add(uploaderItem);
                }

                if (uploaders != null && uploaders.size() > 0) {
                    setEmptyState(false);
                    // Advanced only for a non-empty page; for example, after pages 0 and 1 load,
                    // pageIndex is 2 and the next load-more asks for page 2.
                    pageIndex++;
                    if (firstLoad) {
                        ReportFacade.onTraceImmediateEvent("068|001|02|051", new UploaderFromBean(fromType));
                        firstLoad = false;
                        // 首次加载时在列表顶部插入标题项
                        UploaderItem item = new UploaderItem();
                        // Type 2 marks the header row, which the reporters skip because they
                        // accept only type 1.
                        item.type = 2;
                        uploaders.add(0, item);
                        adapter.replaceData(uploaders);
                    } else {
                        adapter.appendData(uploaders, "", true);
                    }
                } else {
                    // An empty first response shows the empty view, while an empty later page only
                    // shows a no-more-data footer and keeps the list.
                    if (firstLoad) {
                        setEmptyState(true);
                    } else {
                        adapter.showNoMoreDataMsg(ResourceUtils.getString(R.string.load_more_no_more));
                    }
                }
            }
        };
        // Asks for page 0, since pageIndex has not advanced yet.
        requestData();
        showLoading(true);
    }

    private void requestData() {
        // Built from the current pageIndex, so calls made before a successful page re-request that
        // same page.
        QueryRecommendInput qInput = new QueryRecommendInput(pageIndex);
        dataManager.loadItemWithActivity(this, 1, loadCallback, qInput);
    }

    @Override
    public void setTitle(int resId) {
        super.setTitle(resId);
    }

    @Override
    public void onLoadMore(int errorLevel) {
        // errorLevel is ignored, so any load-more trigger, including a retry after a failure,
        // requests the page at the current pageIndex.
        requestData();
    }

    @Override
    public void onItemClick(UploaderItem item) {
        Intent intent = new Intent(this, UploaderActivity.class);
        // Sends the item's follow state as 1 or 0 and 14 as entry_from.
        intent.putExtra("uploader_id", item.upUserInfoBean.uploaderId);
        intent.putExtra("follow_state", item.isInterest ? 1 : 0);
        intent.putExtra("entry_from", 14);
        startActivity(intent);
    }

    @Override
    public void onInterestClick(int position) {
        // Only re-measures the load-more footer; the follow count is updated separately in
        // onInterestChanged.
        adapter.adjustLoadMoreHeight();
    }

    @Override
    protected RefreshableView createErrorPageView() {
        return new NetErrorPageView(this);
    }

    @Override
    protected void onErrorRefresh() {
        // Without a network only a toast is shown and the error page stays. Otherwise the current
        // page is requested again and the content view comes back with the loading dialog.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showResource(R.string.uploader_net_not_available);
            return;
        }

        requestData();
        showContent();
        showLoading(true);
    }

    /**
     * Creates the dialog lazily and checks isShowing, so a repeated show or hide has no further
     * effect.
     */
    private void showLoading(boolean show) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new OnlineVideoLoadingDialog();
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.showAllowingStateLoss(getSupportFragmentManager(), "all_concerned_loading");
            }
        }

        if (!show) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismissAllowingStateLoss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterestChanged(UpInterestEvent event) {
        Logger.i("RecommendUploaderActivity", event.toString());
        // An exact repeat of the last accepted event is dropped entirely, so one follow is not
        // counted twice.
        if (eventNotValid(event)) {
            return;
        }

        // Stored even for failed operations, so an identical failed event right after is dropped
        // too.
        lastInterest = event;
        String uploaderId = event.mUpId;
        boolean isInterest = event.mInterested;
        if (event.mOpSuccess) {
            // Only uploaders the model reports as loaded here change the count; follows of other
            // uploaders leave it as is.
            if (dataManager != null && dataManager.containsUploaderId(uploaderId)) {
                updateConcernedCount(isInterest);
                // Updates the item's flag in place; UploaderInterestReporter reads this flag when
                // the item is next exposed.
                UploaderItem uploaderItem = presenter.findItemByUploaderId(uploaderId);
                if (uploaderItem != null) {
                    uploaderItem.isInterest = isInterest;
                }
            }
        }

        // Runs for every event that passed the duplicate check, failed or unrelated ones included.
        // The button gets the enabled colors when the count is above zero and the disabled colors
        // otherwise.
        if (concernedCount > 0) {
            seeButton.setTextColor(ResourceUtils.getColor(R.color.lib_theme_color));
            seeButton.setBackgroundResource(R.drawable.more_bg_clickable);
        } else {
            seeButton.setTextColor(ResourceUtils.getColor(R.color.load_more_not_click));
            seeButton.setBackgroundResource(R.drawable.more_bg_unclickable);
        }
        concernedCountView.setText(String.format(ResourceUtils.getString(R.string.has_concern_count), concernedCount));
    }

    /**
     * A follow adds one and an unfollow subtracts one but stops at zero. For example, following A,
     * following B and unfollowing A leaves 1, and an unfollow at 0 leaves 0. The result is written
     * to the preference each time.
     */
    private void updateConcernedCount(boolean isInterest) {
        if (isInterest) {
            // Reveals the count and button on a follow; showConcernedView reports only when they
            // were still hidden.
            showConcernedView();
            concernedCount++;
        } else {
            if (concernedCount > 0) {
                concernedCount--;
            }
        }
        PreferenceManager.getInstance().getPreferences().putInt("new_concerned_uploader_count", concernedCount);
    }

    private void showConcernedView() {
        if (concernedCountView.getVisibility() != View.VISIBLE) {
            ReportFacade.onTraceImmediateEvent("069|001|02|051", new UploaderFromBean(fromType));
            concernedCountView.setVisibility(View.VISIBLE);
            seeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 与上一次收到的事件相同时视为重复事件
     */
    private boolean eventNotValid(UpInterestEvent event) {
        // With no earlier event, or a null event, nothing counts as a duplicate.
        if (lastInterest == null || event == null) {
            return false;
        }

        // All three fields must match. Following A and then unfollowing A differ in mInterested,
        // so both pass, but a second successful follow of A right after the first is dropped.
        return (TextUtils.equals(lastInterest.mUpId, event.mUpId)
                && lastInterest.mInterested == event.mInterested
                && lastInterest.mOpSuccess == event.mOpSuccess);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initContentView, so EventBus no longer delivers to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void setEmptyState(boolean isEmpty) {
        // Shows exactly one of the empty view and the list.
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onExpose(List<UploaderItem> exposed) {
        // Builds two reporters for each exposure batch, both with interest key 14, and hands each
        // the same list to report asynchronously. Each reporter then filters for type-1 items
        // itself.
        UploaderInterestReporter interestReporter = new UploaderInterestReporter();
        interestReporter.setInterestKey(String.valueOf(14));
        ReportHelper.reportBigDataAsync(exposed, interestReporter);
        UploaderIconReporter iconReporter = new UploaderIconReporter();
        iconReporter.setInterestKey(String.valueOf(14));
        ReportHelper.reportBigDataAsync(exposed, iconReporter);
    }

    /**
     * 跳转到已关注tab
     */
    private void openConcernedPage() {
        // Routes with need_load set to true, then finishes so going back does not return to this
        // page.
        Bundle bundle = new Bundle();
        bundle.putBoolean(needLoadKey, true);
        RouteDispatcher.routeWithExtra(this, LinkConstants.myConcernedUploaderDefaultUrl, bundle);
        finish();
    }
}
