/*
 * Shows the followed-news list in a fragment. The list background is white, and pull-to-refresh is
 * done by a drop refresh controller. Scroll exposure, load-more and item callbacks on the list are
 * forwarded to the inherited fragmentCallback and presenter, with reports through UpsReportUtils
 * and HotNewsReporter. The fragment is registered on the default EventBus between onCreateView and
 * onDestroyView. While registered, it applies MarkStatusEvent collection states to the adapter's
 * UpNewsBean items.
 */
package com.vivo.browser.ui.module.follow.list.news;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.hotnews.HotNewsReporter;
import com.vivo.browser.feeds.hotnews.share.ShareManager;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.browser.feeds.ui.widget.DropRefreshController;
import com.vivo.browser.feeds.ui.widget.PullRefreshController;
import com.vivo.browser.ui.module.follow.adapter.FollowListAdapter;
import com.vivo.browser.ui.module.follow.base.ExposureScrollListener;
import com.vivo.browser.ui.module.follow.base.FollowedNewsListFragment;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.INewsItemViewType;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.bean.UpItem;
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;
import com.vivo.browser.ui.module.follow.events.MarkStatusEvent;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowedNewsFragment extends FollowedNewsListFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.my_followed_detail_layout_news;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registration must follow the super call and pair with the unregister in onDestroyView.
        // Otherwise handlerEvent would go on receiving events after the view is gone.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected PullRefreshController createRefreshProxy() {
        return new DropRefreshController(CoreContextHolder.getContext(), pullRefreshListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callback is dropped with the view, and every later use in this class checks it for
        // null first.
        if (fragmentCallback != null) {
            fragmentCallback = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListView() {
        super.initListView();
        newsListView.setBackgroundColor(Color.WHITE);
        // followMode is passed as the listener's fromHotList flag, so exposure reports carry the
        // follow mode.
        newsListView.setOnScrollListener(new ExposureScrollListener(newsListView, followMode, new ExposureScrollListener.ExposureListener() {
            @Override
            public void onExposed(int exposeNewsIndex) {
                // Only in follow mode, and only when the highest exposed position lies past the
                // adapter's label position. Example: label at 5 and exposed index 7 calls
                // onFragmentDestroyed, while exposed index 5 does not.
                if (followMode && fragmentCallback != null) {
                    if(listAdapter != null && exposeNewsIndex > listAdapter.getLabelPosition()){
                        LogUtils2.debug("HotNewsFollowedNewsListFragment", "UpNewsExposureListener pos = " + exposeNewsIndex + "HistoryLabelPos = " + listAdapter.getLabelPosition());
                        fragmentCallback.onFragmentDestroyed();
                    }
                }
            }
        }));

        newsListView.setOnLoadListener(new LoadMoreListView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // Nothing is done before a presenter exists.
                if(presenter == null){
                    return;
                }
                if(followMode && fragmentCallback != null){
                    // In follow mode, pull-to-refresh is disabled while more items load.
                    fragmentCallback.setPullRefreshEnabled(false);
                }
            }

            @Override
            public void onLoadEnd() {
                // Clears the inherited loadMoreBlocked flag once loading ends.
                loadMoreBlocked = false;
            }
        });
    }

    @Override
    protected void initAdapter() {

        listAdapter = new FollowListAdapter(getContext(), new FollowListAdapter.FollowItemCallback() {

            @Override
            public void onUpAvatarClick(UpInfo upInfo) {
                // The action is reported only for ups whose serverType is "1". The state argument
                // is 1 when the up is followed (FOLLOW_SUC) and 0 otherwise.
                if (upInfo != null && "1".equals(upInfo.serverType)) {
                    HotNewsReporter.reportUpAction(upInfo.uid, upInfo.followState == FollowState.FOLLOW_SUC ? 1 : 0, 9, "");
                }
                if(fragmentCallback != null){
                    fragmentCallback.onUpInfoAction(presenter, getActivity(), upInfo, 8);
                }
            }

            @Override
            public void onNewsClick(UpNewsBean newsItem, int position) {
                if(fragmentCallback != null){
                    // News and comment clicks both go through shareNewsItem, and the last argument
                    // is true only for a comment click. Both then report the item with its
                    // position.
                    fragmentCallback.shareNewsItem(newsItem, presenter, getActivity(), false);
                }
                UpsReportUtils.reportUpNewsExpose(newsItem, position, followMode);
            }

            @Override
            public void onCommentClick(UpNewsBean newsBean, int position) {
                if(fragmentCallback != null){
                    fragmentCallback.shareNewsItem(newsBean, presenter, getActivity(), true);
                }
                UpsReportUtils.reportUpNewsExpose(newsBean, position, followMode);
            }

            @Override
            public void onShareClick(UpNewsBean newsItem, Bitmap icon) {
                // Shares title and url with an empty third text, using the square version of the
                // item's icon.
                ShareManager.getInstance().share(getContext(), 0,
                        newsItem.title, newsItem.url, "", FeedUtils.getSquareIcon(icon));
            }

            @Override
            public void onUpItemClick(UpItem item, int pos) {

                if(item == null) {
                    return;
                }
                // Item type 1 opens the up dialog and reports the pull. Every other type is
                // handled only when the item is an UpInfo.
                if(item.getItemType() == 1) {
                    if(fragmentCallback != null){
                        fragmentCallback.showUpDialog(getActivity(), presenter, 0);
                    }
                    UpsReportUtils.reportUpListPull();
                } else {
                    if (item instanceof UpInfo) {
                        if(item != null) {
                            UpInfo upInfo = (UpInfo) item;
                            if ("1".equals(upInfo.serverType)) {
                                HotNewsReporter.reportUpAction(upInfo.uid, upInfo.followState == FollowState.FOLLOW_SUC ? 1 : 0, 9, "");
                            }
                        }
                        if(fragmentCallback != null){
                            fragmentCallback.onUpInfoAction(presenter, getActivity(), (UpInfo) item, 8);
                            // The new flag is cleared only when fragmentCallback exists. Without a
                            // handler the flag stays set.
                            UpsFollowedModel.getInstance().clearNewFlagById(((UpInfo)item).uid);
                        }
                    }
                }
            }

            @Override
            public void onDislikeClick(UpNewsBean newsItem, int pos){
                if(fragmentCallback != null){
                    fragmentCallback.onNewsItemUpdated(newsItem, pos);
                }
            }

            @Override
            public void onLabelClick() {
                // A label click runs the same follow-state change as hiding the fragment.
                FollowedNewsFragment.this.onFollowStateChanged(true);
            }
        });
        newsListView.setAdapter(listAdapter);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding the fragment counts as a follow state change. Showing it does nothing extra.
        if(hidden) {
            onFollowStateChanged(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(MarkStatusEvent event){
        // The adapter's data list is read before the event is checked, so listAdapter is expected
        // to exist by the time events arrive.
        List<INewsItemViewType> list = listAdapter.getDataList();
        if (event == null || list == null) {
            return;
        }
        // Action 0 clears collectionStatus on every UpNewsBean. Action 1 copies states from the
        // event map. Any other action leaves the list untouched and does not refresh it.
        switch (event.getAction()){
            case 0:
                for (INewsItemViewType item : list) {
                    if (item instanceof UpNewsBean) {
                        ((UpNewsBean) item).collectionStatus = false;
                    }
                }
                listAdapter.notifyDataSetChanged();
            break;
            case 1:
                HashMap<String, Boolean> statusMap = event.getStatusMap();
                // An empty or null map triggers no refresh.
                if (statusMap != null && statusMap.size() > 0) {
                    for (INewsItemViewType item : list) {
                        // docId wins over videoId. Example: a bean whose docId and videoId are
                        // both keys takes the docId value. A bean matching neither key keeps its
                        // status.
                        if (item instanceof UpNewsBean && statusMap.containsKey(((UpNewsBean) item).docId)) {
                            ((UpNewsBean) item).collectionStatus = statusMap.get(((UpNewsBean) item).docId);
                        } else if(item instanceof UpNewsBean && statusMap.containsKey(((UpNewsBean) item).videoId)){
                            ((UpNewsBean) item).collectionStatus = statusMap.get(((UpNewsBean) item).videoId);
                        }
                    }
                    listAdapter.notifyDataSetChanged();
                }
            break;
        }
    }
}
