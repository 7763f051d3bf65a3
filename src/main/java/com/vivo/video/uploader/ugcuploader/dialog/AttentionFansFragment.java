/*
 * Shows one paged list of users for one tab, either followed accounts or fans depending on
 * queryType. Arguments stored by newInstance are read back in initContentView, which builds the
 * empty and error views and an adapter wrapped in a DefaultLoadMoreWrapper; initData then creates
 * the model and requests the first page. Results arrive in onSuccess4 or onError, which pick the
 * loading, empty, error or list view, and onLoadMore fetches the next pageNo while hasMore is
 * true. Removed rows come back through accept, and follow-state changes made elsewhere arrive as
 * EventBus events, subscribed from initContentView until onDestroy.
 */
package com.vivo.video.uploader.ugcuploader.dialog;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.PlaybackState;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.ViewUpdater;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonLinearLayoutManager;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.interest.event.UpInterestEvent;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.ugcuploader.adapter.UgcUserListAdapter;
import com.vivo.video.uploader.ugcuploader.bean.UgcUser;
import com.vivo.video.uploader.ugcuploader.event.FansDeleteEvent;
import com.vivo.video.uploader.ugcuploader.listener.IntCallback;
import com.vivo.video.uploader.ugcuploader.listener.IntPairCallback;
import com.vivo.video.uploader.ugcuploader.net.AttentionFansQueryInput;
import com.vivo.video.uploader.ugcuploader.net.AttentionFansQueryOutput;
import com.vivo.video.uploader.ugcuploader.net.AttentionFansRepository;
import com.vivo.video.uploader.ugcuploader.view.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own model callback, load-more listener and IntCallback; the adapter receives this
 * instance as its IntCallback.
 */
public class AttentionFansFragment extends BaseFragment
        implements ModelContract.ViewCallback<AttentionFansQueryOutput>,
        DefaultLoadMoreWrapper.OnLoadMoreListener, IntCallback {

    /**
     * Picks the empty-state texts in initContentView and is sent with every query.
     */
    private int queryType;
    private String uploaderId;
    private String source;
    /**
     * Tab index reported with counts to countListener; tab 0 also marks rows with item type 1 and
     * is the only tab that reacts to FansDeleteEvent.
     */
    private int tab;
    /**
     * Next page to request; starts at 1 and advances only after a page with at least one user
     * arrives, so a failed or empty response leaves the same page to retry.
     */
    private int pageNo = 1;
    /**
     * Server's hasMore flag from the last non-empty page, or false after an empty page; while
     * false, loadNextPage shows the no-more footer instead of querying.
     */
    private boolean hasMore = true;
    //数量变化回调
    private IntPairCallback countListener;

    private ModelContract.LoadCallback<AttentionFansQueryInput> queryModel;
    /**
     * Built once in initData and reused for every page, with only the page number changed between
     * requests.
     */
    private AttentionFansQueryInput queryInput;
    private View refreshView;
    private View noDataView;
    private View errorView;
    private EditText searchEdit;
    private RecyclerView recyclerView;
    private UgcUserListAdapter adapter;
    private DefaultLoadMoreWrapper loadMoreWrapper;
    /**
     * Last total count from the server; accept decrements it locally so the reported count drops
     * by one per removed row without a reload, e.g. 10 becomes 9.
     */
    private int fansCount;

    /**
     * Stores the parameters as arguments under the same keys initContentView reads, so they are
     * kept when the fragment is recreated.
     */
    public static AttentionFansFragment newInstance(String uploaderId, String source, int queryType, int tab) {
        AttentionFansFragment attentionFansFragment = new AttentionFansFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("attention_fans_query_type", queryType);
        bundle.putInt("attention_fans_tab", tab);
        bundle.putString("uploader_id", uploaderId);
        bundle.putString("source", source);
        attentionFansFragment.setArguments(bundle);
        return attentionFansFragment;
    }

    public void setCountListener(IntPairCallback countListener) {
        this.countListener = countListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attention_and_fans;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // The check avoids registering twice if the content view is initialised again; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Without arguments queryType and tab stay 0 and the ids stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            queryType = bundle.getInt("attention_fans_query_type");
            tab = bundle.getInt("attention_fans_tab");
            uploaderId = bundle.getString("uploader_id");
            source = bundle.getString("source");
        }

        refreshView = findView(R.id.refresh_view);
        noDataView = findView(R.id.no_data_view);
        errorView = findView(R.id.error_view);
        ImageView noDataPic = (ImageView) findView(R.id.no_data_pic);
        TextView noDataTip = (TextView) findView(R.id.no_data_tip);
        TextView noDataDesc = (TextView) findView(R.id.no_data_desc);
        int tipId = 0;
        int tipDescId = 0;

        // Each queryType from 0 to 3 has its own tip and description pair shown when the list is
        // empty.
        switch (queryType) {
            case 0:
                tipId = R.string.no_attention_tip_self;
                tipDescId = R.string.no_attention_desc_self;
                break;
            case 1:
                tipId = R.string.uploader_no_fans_data;
                tipDescId = R.string.uploader_no_data_desc_fans;
                break;
            case 2:
                tipId = R.string.no_attention_tip_other;
                tipDescId = R.string.no_attention_desc_other;
                break;
            case 3:
                tipId = R.string.no_fans_tip_other;
                tipDescId = R.string.no_fans_desc_other;
                break;
            default:
                break;
        }
        noDataTip.setText(tipId);
        noDataDesc.setText(tipDescId);
        noDataPic.setImageResource(PlaybackState.getInstance().getDuration());
        ImageView errPct = (ImageView) findView(R.id.err_pct);
        errPct.setImageResource(PlaybackState.getInstance().getPosition());
        TextView errBtn = (TextView) findView(R.id.err_btn);
        // Retry on the error page goes through onErrorRefresh, which requests pageNo again.
        errBtn.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onViewClick(View v) {
                onErrorRefresh();
            }
        });

        //搜索
        searchEdit = (EditText) findView(R.id.search_edit);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new CommonLinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SpacingItemDecoration(
                ResourceUtils.getDimensionOffset(R.dimen.attention_fans_item_decoration_margin),
                ResourceUtils.getDimensionOffset(R.dimen.attention_fans_item_decoration_margin_first)));
        //取消列表更新后的闪烁
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        ImageOptions options = new ImageOptions.ImageOptionsBuilder()
                .setRoundCorner(true)
                .setPlaceholder(R.drawable.ugc_video_default_user_icon)
                .setErrorImage(R.drawable.ugc_video_default_user_icon)
                .setCornerRadius(25.0F)
                .build();

        // Passes this fragment as the adapter's IntCallback together with the query parameters.
        adapter = new UgcUserListAdapter(getContext(), options, this, queryType, uploaderId, source);
        // The wrapper adds the load-more footer and calls onLoadMore; it, not the inner adapter,
        // is set on the RecyclerView.
        loadMoreWrapper = new DefaultLoadMoreWrapper(getContext(), adapter);
        loadMoreWrapper.setOnLoadMoreListener(this);
        recyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    protected void initData() {
        super.initData();
        // The model reports back to this fragment through onSuccess4, onError and setLoading.
        queryModel = new BaseModel<>(this, AttentionFansRepository.create());
        // Keeps an existing input if initData runs again, so loadData only refreshes its page
        // number.
        if (queryInput == null) {
            queryInput = new AttentionFansQueryInput();
            queryInput.setQueryType(queryType);
            queryInput.setUploaderId(uploaderId);
            queryInput.setSource(source);
        }
        loadData();
    }

    /**
     * Requests the current pageNo and shows the loading view until onSuccess4 or onError replaces
     * it.
     */
    private void loadData() {
        queryInput.setPageNo(pageNo);
        queryModel.refreshData(queryInput, 1);
        showRefreshPage();
    }

    @Override
    public void onSuccess4(AttentionFansQueryOutput data, int dataSource) {
        // A null response is treated as an error however many rows are already shown.
        if (data == null) {
            showErrorView();
            return;
        }
        // An empty page ends paging: with no rows shown it switches to the empty view, otherwise
        // it keeps the list and shows the no-more footer.
        if (EmptyUtils.isCollectionEmpty(data.users)) {
            hasMore = false;
            if (loadMoreWrapper.getDataCount() == 0) {
                loadMoreWrapper.notifyDataSetChanged();
                showEmptyView();
            } else {
                loadMoreWrapper.showNoMoreDataMsg(ResourceUtils.getString(R.string.load_more_no_more));
            }
            return;
        }

        // Item types are set before the rows reach the adapter; then the footer is reset to its
        // success text and the overlays are hidden.
        adapter.setData(assignItemTypes(data.users));
        loadMoreWrapper.notifyDataSetChanged();
        loadMoreWrapper.appendData(null, ResourceUtils.getString(R.string.load_more_footer_success));
        onFinishLoad();
        // Only a non-empty page advances pageNo, so after page 1 with users the next request asks
        // for page 2.
        pageNo++;
        hasMore = data.hasMore;
        // Reports data.count for this tab and keeps it for later decrements in accept.
        if (countListener != null) {
            countListener.accept(tab, data.count);
        }
        fansCount = data.count;
    }

    @Override
    public void onError(int dataSource, NetException e) {
        // With no rows yet the whole error view appears; otherwise the list stays and only the
        // footer shows a failure.
        if (loadMoreWrapper.getDataCount() == 0) {
            showErrorView();
        } else {
            loadMoreWrapper.showLoadFailed();
        }
    }

    @Override
    public void onLoadMore(int dataSource) {
        loadNextPage();
    }

    /**
     * Shared by onLoadMore and onErrorRefresh; unlike loadData it does not show the loading view
     * itself.
     */
    private void loadNextPage() {
        if (hasMore) {
            queryInput.setPageNo(pageNo);
            queryModel.refreshData(queryInput, 1);
        } else {
            loadMoreWrapper.showNoMoreDataMsg(ResourceUtils.getString(R.string.load_more_no_more));
        }
    }

    @Override
    protected void onErrorRefresh() {
        loadNextPage();
        showRefreshPage();
    }

    @Override
    protected void showRefreshPage() {
        refreshView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishLoad() {
        refreshView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    protected void showErrorView() {
        refreshView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    protected void showEmptyView() {
        refreshView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    protected int getNetErrorLayoutId() {
        return super.getNetErrorLayoutId();
    }

    @Override
    public boolean isAlive() {
        // The fragment counts as alive only while it is added, not detached and not being removed.
        return !(isDetached() || !isAdded() || isRemoving());
    }

    @Override
    public void setLoading(boolean show, int dataSource) {
        ViewUpdater.updateLoadingState(this, show, dataSource);
    }

    /**
     * 设置列表项类型: 自己标为3, 关注tab标为1, 其他标为2
     */
    private List<UgcUser> assignItemTypes(List<UgcUser> dataList) {
        // Sets the type on the given user objects in place and returns them in a new list in the
        // same order.
        List<UgcUser> list = new ArrayList<>();

        for (UgcUser user : dataList) {
            if (user.isSelf()) {
                user.setItemType(3);
            } else {
                user.setItemType(tab == 0 ? 1 : 2);
            }
            list.add(user);
        }
        return list;
    }

    /**
     * 移除对应位置的列表项并更新粉丝数
     */
    @Override
    public void accept(int position) {
        // Ignores calls made before initContentView has built the wrapper.
        if (loadMoreWrapper == null) {
            return;
        }

        // position is passed to the wrapper unchanged, so it must be the row's position there;
        // removing the last row switches to the empty view.
        loadMoreWrapper.removeItem(position);
        if (loadMoreWrapper.getDataCount() == 0) {
            showEmptyView();
        }

        // Reports to tab index 1 whatever this fragment's tab, after decrementing fansCount: with
        // 10 it sends 9.
        if (countListener != null) {
            countListener.accept(1, --fansCount);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFansDeleteEvent(FansDeleteEvent fansDeleteEvent) {
        //仅关注tab处理
        if(tab != 0) {
            return;
        }

        // Registration happens in initContentView before the wrapper is built, so an event can
        // arrive while it is still null.
        if (loadMoreWrapper == null) {
            return;
        }

        BaseRecyclerAdapter baseRecyclerAdapter = loadMoreWrapper.getAdapter();
        if (baseRecyclerAdapter == null) {
            return;
        }
        // Scans the inner adapter's items; a row matches only if both user id and source equal the
        // event's, and only the first match is updated.
        int count = baseRecyclerAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            Object object = baseRecyclerAdapter.getItem(i);
            if (object instanceof UgcUser) {
                UgcUser user = (UgcUser) object;
                String userId = user.getUserId();
                String source = user.getSource();
                if (TextUtils.equals(fansDeleteEvent.userId, userId) && TextUtils.equals(fansDeleteEvent.source, source)) {
                    // Removing this user as a fan drops the follow state one step: 2 becomes 1,
                    // and any other value becomes 0.
                    int followType = user.getFollowType();
                    if (followType == 2) {
                        user.setFollowType(1);
                    } else {
                        user.setFollowType(0);
                    }
                    loadMoreWrapper.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterestChanged(UpInterestEvent upInterestEvent) {
        // Failed follow operations leave the list untouched.
        if (!upInterestEvent.mOpSuccess) {
            return;
        }

        if (loadMoreWrapper == null) {
            return;
        }

        BaseRecyclerAdapter baseRecyclerAdapter = loadMoreWrapper.getAdapter();
        if (baseRecyclerAdapter == null) {
            return;
        }

        // Matches by user id alone and updates only the first matching row.
        int count = baseRecyclerAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            Object object = baseRecyclerAdapter.getItem(i);
            if (object instanceof UgcUser) {
                UgcUser user = (UgcUser) object;
                String userId = user.getUserId();
                if (TextUtils.equals(upInterestEvent.mUpId, userId)) {
                    int type = user.getFollowType();
                    // Flips the follow bit while keeping the pair: 0 and 1 swap, and 2 and 3 swap;
                    // other values stay but the row is still redrawn.
                    switch (type) {
                        case 0:
                            user.setFollowType(1);
                            break;
                        case 1:
                            user.setFollowType(0);
                            break;
                        case 2:
                            user.setFollowType(3);
                            break;
                        case 3:
                            user.setFollowType(2);
                            break;
                        default:
                            break;
                    }
                    loadMoreWrapper.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in initContentView so events stop reaching a destroyed
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
