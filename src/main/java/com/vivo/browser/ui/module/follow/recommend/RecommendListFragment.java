/*
 * Shows a vertical list of ups (UpInfo) in either the followed or the recommended mode, switching
 * the screen between the list and the states of an EmptyLayoutView. onCreateView inflates the
 * layout and wires the views and adapter in initViews. It then creates RecommendPresenterImpl with
 * this fragment as its RecommendView and calls reload, which starts the presenter; the presenter
 * drives showUps, showEmpty and the other view callbacks. From onCreateView to onDestroyView the
 * fragment also listens to the UpsFollowedModel singleton, keeping a running count of follows and
 * unfollows for the footer hint and passing each new follow state to the adapter. Several state
 * changes post a RecommendListStateEvent on EventBus.
 */
package com.vivo.browser.ui.module.follow.recommend;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.event.RecommendListStateEvent;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.control.author.AuthorPageHelper;
import com.vivo.browser.ui.module.follow.adapter.FollowedUpAdapter;
import com.vivo.browser.ui.module.follow.base.FollowUiFragment;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.PlaceholderUpItem;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.presenter.RecommendPresenterImpl;
import com.vivo.browser.ui.module.follow.recommend.view.RecommendView;
import com.vivo.browser.ui.module.follow.recommend.view.ViewRegistry;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;
import com.vivo.browser.ui.module.follow.widget.EmptyLayoutView;
import com.vivo.browser.ui.module.home.HomeViewCallback;
import com.vivo.browser.ui.module.home.videotab.view.LoadMoreRecyclerView;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.base.skinresource.app.skin.SkinManager;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CommonUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.uibridge.TabBase;
import com.vivo.content.common.uibridge.Ui;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;
import com.vivo.support.browser.utils.BrowserUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RecommendListFragment extends FollowUiFragment implements RecommendView,
        UpsFollowedModel.UpsChangeListener, HomeViewCallback, SkinManager.SkinChangedListener {

    protected View contentView;

    protected TextView followedNumHint;
    protected TextView seeHint;
    protected View footerView;
    protected EmptyLayoutView emptyLayout;
    protected LoadMoreRecyclerView listView;
    private LinearLayoutManager layoutManager;
    protected FollowedUpAdapter adapter;
    protected RecommendPresenterImpl presenter3;

    /**
     * Net count of follow successes minus unfollow successes reported by UpsFollowedModel since
     * the fragment was constructed or the see hint was last tapped; it can fall below zero, and
     * the footer stays hidden while it is not positive.
     */
    private int followedCount = 0;
    /**
     * Set by onReset and cleared by onScrollStopped.
     */
    protected boolean isLoading;
    /**
     * Gates the bar hiding in the scroll callback of initLoadMore; it is only set from outside
     * through setCanLoadMore.
     */
    protected boolean canLoadMore;
    /**
     * Must be set through setRecommend before onCreateView, since initViews reads it to choose the
     * empty hint and the adapter mode.
     */
    private boolean isRecommend;

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);

        // Views are bound before the presenter exists, and the presenter is created before reload,
        // because reload needs both listView and presenter3.
        initViews();
        presenter3 = new RecommendPresenterImpl(this);
        reload();

        // Paired with removeListener in onDestroyView.
        UpsFollowedModel.getInstance().addListener(this);

        return contentView;
    }

    /**
     * Subclasses may override this to inflate another layout, which must still contain every id
     * that initViews looks up, or the casts and calls there fail.
     */
    protected int getLayoutId() {
        return R.layout.my_recommend_detail_layout;
    }

    protected void initViews() {
        footerView = contentView.findViewById(R.id.footer_hint);

        followedNumHint = (TextView) contentView.findViewById(R.id.followed_author_num_hint);
        seeHint = (TextView) contentView.findViewById(R.id.see_hint);
        seeHint.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Tapping the hint clears the running follow count and hides the footer, so the
                // next follow success counts from one again.
                followedCount = 0;
                footerView.setVisibility(View.GONE);
                if (canLoadMore) {
                    return;
                }
            }
        });

        emptyLayout = (EmptyLayoutView) contentView.findViewById(R.id.empty_layout);
        if (isRecommend) {
            emptyLayout.setNoDataHint(getString(R.string.no_more_recommending_author));
        } else {
            emptyLayout.setNoDataHint(getString(R.string.no_followed_author));
        }

        emptyLayout.setNetworkErrorListener(new EmptyLayoutView.NetworkErrorListener() {
            @Override
            public void onRetry() {
                // Retry from the error view runs the same reload path as the first load.
                reload();
            }
        });

        listView = (LoadMoreRecyclerView) contentView.findViewById(R.id.recommend_author_list);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        adapter = new FollowedUpAdapter(getContext());
        adapter.setGoodAuthorMode(isRecommend);
        listView.setAdapter(adapter);
        listView.setFooterHintTextColor(R.color.feeds_no_more_color);
        listView.setNoMoreDataMsg(getString(R.string.hint_no_more));
        listView.setOnLoadListener(new LoadMoreRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // Load-more does not request another page; it resets the footer and marks the list
                // as having no more data.
                listView.resetFooter();
                listView.setHasMoreData(false);
                listView.setFooterBackground(null);
            }
        });
        // Only the news app shows a vertical scrollbar, drawn over the content.
        if (AppPackageUtils.isNewsApp()) {
            listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            listView.setVerticalScrollBarEnabled(true);
        }
        initLoadMore();
        adapter.setClickListener(new FollowedUpAdapter.UpInfoClickListener() {
            @Override
            public void onUpInfoClicked(UpInfo upInfo, int pos) {
                // Opens the page through the base class presenter, not presenter3; the 4 is passed
                // unchanged, as in the follow-button reports below.
                AuthorPageHelper.openAuthorPage(presenter, upInfo, 4);
            }

            @Override
            public void onFollowBtnClicked(UpInfo upInfo, int pos) {
                if (upInfo == null) {
                    return;
                }
                // An up that is already followed opens its author page instead of being followed
                // again; the second report argument tells the two cases apart, 2 for opening and 1
                // for following.
                if (upInfo.followState == FollowState.FOLLOW_SUC) {
                    UpsReportUtils.reportFollowBtnClick(4, 2);
                    AuthorPageHelper.openAuthorPage(presenter, upInfo, 4);
                } else {
                    UpsReportUtils.reportFollowBtnClick(4, 1);
                    // Following is handed to presenter3; in this class the row's follow state is
                    // only changed later, in onUpsChanged.
                    presenter3.followUp(upInfo);
                }
            }
        });
        // The footer gets the snackbar offset as its bottom margin and one side margin on both
        // left and right; onSkinChanged then applies the first round of skin colors, since it
        // otherwise runs only on skin changes.
        setFooterMargin(getSnackbarOffset(), getFooterMargin());
        onSkinChanged();
    }

    protected void initLoadMore() {
        listView.setScrollCallback(new LoadMoreListView.ScrollCallback() {
            @Override
            public void onScrolled() {
                // Scrolling hides the bars only while canLoadMore is set, a UI exists and that UI
                // is not showing; in any other case the callback does nothing.
                if (!canLoadMore) {
                    return;
                }
                final Ui ui = presenter.getUi();
                if (ui == null) {
                    return;
                }
                if (ui.isShowing()) {
                    return;
                }
                ui.setBarsVisible(false, false, true, true);
                // The toolbar is hidden 500 ms after the other bars, on the ui captured above.
                ThreadManager.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ui.setToolbarVisible(false);
                    }
                }, 500L);
            }

            @Override
            public void onScrollStopped() {
                isLoading = false;
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    public void onSkinChanged() {
        // Skin changes can arrive before the views are bound, so nothing is touched until
        // contentView exists.
        if (contentView == null) {
            return;
        }
        emptyLayout.onSkinChanged();
        // Footer background is a rounded drawable in the hint color, with 10 dp converted to
        // pixels for the current activity.
        footerView.setBackground(SkinDrawables.createRoundedDrawable(SkinDrawables.getColor(R.color.recommend_hint_bg_color),
                BrowserUtils.dipToPx(getActivity(), 10.0F)));
        followedNumHint.setTextColor(SkinDrawables.getColor(R.color.global_text_color_8));
        seeHint.setBackground(SkinDrawables.createTintedDrawableRes(R.drawable.btn_see_hint, R.color.global_color_blue_dark));
        seeHint.setTextColor(SkinDrawables.getColor(R.color.global_text_color_8));

        // Rebinding every row lets item views pick up the new skin colors; the footer is then put
        // back into its loading look with no background.
        adapter.notifyDataSetChanged();
        listView.showFooterLoading();
        listView.setFooterBackground(null);
    }

    @Override
    public void showLoading() {
        // showLoading uses state code 2 and posts the state event, unlike showLoading2, which uses
        // code 1 and posts nothing.
        emptyLayout.setState(2);
        listView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        postFollowEvent();
    }

    @Override
    public void showError() {
        ViewRegistry.attach(this);
    }

    @Override
    public void showLoginPrompt() {
        ViewRegistry.detach(this);
    }

    @Override
    public void showUps(List<UpInfo> list) {
        // Both a null list and an empty list go to showEmpty().
        if (CommonUtils.isListEmpty(list)) {
            showEmpty();
            return;
        }
        // Clears the empty-layout state and reveals the list; the footer keeps whatever visibility
        // it had.
        emptyLayout.setState(0);
        listView.setVisibility(View.VISIBLE);
        // a placeholder item heads the list of ups
        List upItemArrayList = new ArrayList<>();
        // The raw List holds a PlaceholderUpItem among UpInfo objects, so adapter positions are
        // shifted by one: three ups give four items, with the first up at position 1.
        upItemArrayList.add(new PlaceholderUpItem());
        upItemArrayList.addAll(list);
        adapter.setData(upItemArrayList);
        postFollowEvent();
    }

    @Override
    public void showRecommendUps(List<UpInfo> list) {

    }

    @Override
    public void hideLoading() {
        // Ends the footer loading by marking that no more data exists; the list and empty layout
        // stay as they are.
        listView.setHasMoreData(false);
        listView.setFooterBackground(null);
    }

    @Override
    public void showEmpty() {
        // The hint shown here was chosen in initViews from isRecommend.
        emptyLayout.setState(3);
        listView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        postFollowEvent();
    }


    /** Shows the loading state again while the list reloads. */
    public void showReloading() {
        showLoading2();
    }

    public void showLoading2() {
        // Used by reload and clearAndReload.
        emptyLayout.setState(1);
        listView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
    }

    public void updateFollowedCount(UpInfo upInfo) {
        footerView.setVisibility(View.VISIBLE);
        // The footer text is the formatted followedCount, so after two follow successes the string
        // is built with 2.
        followedNumHint.setText(ResourceUtils.getFormattedString(R.string.followed_author_count, followedCount));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReset() {
        // Jumps to the top without animation and marks loading; reloading is a separate step,
        // called together with this in onScrollChanged.
        listView.scrollToPosition(0);
        isLoading = true;
    }

    @Override
    public void onRefresh() {
        // The adapter is null until initViews has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }

    @Override
    public void onDataUpdate(Object data) {

    }

    @Override
    public void onScrollChanged(int l, int t) {
        // Outside the news app, every scroll-change callback scrolls the list to the top and
        // reloads from the presenter.
        if (!AppPackageUtils.isNewsApp()) {
            onReset();
            reload();
        }
    }

    @Override
    public boolean isEditing() {
        // True whenever the adapter reports any item, and false before initViews has created it.
        return adapter != null && adapter.getItemCount() > 0;
    }

    @Override
    public void onDestroy2() {

    }

    public void reload() {
        // Reopens load-more before starting the presenter, then shows loading state 1.
        listView.setHasMoreData(true);
        presenter3.start();
        showLoading2();
    }

    /**
     * The adapter is emptied first so stale ups are not shown. It reloads from the first page
     * rather than start().
     */
    public void clearAndReload() {
        ArrayList upItemArrayList = new ArrayList<>();
        adapter.setData(upItemArrayList);
        listView.setHasMoreData(true);
        presenter3.reloadRecommend();
        showLoading2();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils2.debug("RecommendListFragment", "onDestroyView");
        // RecommendUpsFragment also calls this method directly before its own view is torn down.
        UpsFollowedModel.getInstance().removeListener(this);

    }

    @Override
    public void onUpsChanged(List<UpInfo> followedUps, UpInfo upInfo) {
        // Changes without an up are ignored, and the count is left as it is.
        if (upInfo == null) {
            return;
        }
        FollowState followState = upInfo.followState;
        LogUtils2.debug("RecommendListFragment", "UpsFollowedModel.FollowState = " + followState);
        // Only completed follows and unfollows count; other states leave both the count and the
        // adapter alone. Two follows and one unfollow give followedCount 1 and a visible footer;
        // one more unfollow gives 0 and hides it.
        if (followState == FollowState.FOLLOW_SUC || followState == FollowState.CANCELLING_FOLLOW_SUC) {
            if (followState == FollowState.FOLLOW_SUC) {
                followedCount += 1;
            } else {
                followedCount -= 1;
            }
            if (followedCount > 0) {
                updateFollowedCount(upInfo);
            } else {
                footerView.setVisibility(View.GONE);
            }
            // Passes the up to the adapter so its row can show the new follow state.
            adapter.updateUpFollowState(upInfo);
        }
    }

    public void setFooterMargin(int bottomMargin, int marginForEachSide) {
        if (footerView != null) {
            // The cast requires the footer's parent to supply margin layout params; the top margin
            // is kept, and left and right both get marginForEachSide.
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) footerView.getLayoutParams();
            marginLayoutParams.setMargins(marginForEachSide, marginLayoutParams.topMargin, marginForEachSide, bottomMargin);
            footerView.setLayoutParams(marginLayoutParams);
        }
    }

    public int getSnackbarOffset() {
        // Snackbar bottom margin minus toolbar height, both read through SkinDrawables, so the
        // result is negative when the toolbar is the larger of the two.
        return SkinDrawables.getDimensionPixelOffset(R.dimen.snackbar_margin_bottom)
                - SkinDrawables.getDimensionPixelOffset(R.dimen.toolbar_height);
    }

    public int getFooterMargin() {
        // A tab of type TabBase gets the margin15 dimension; any other tab, or a null presenter,
        // gets margin20.
        if (presenter != null && presenter.getTab() instanceof TabBase) {
            return SkinDrawables.getDimensionPixelOffset(R.dimen.margin15);
        } else {
            return SkinDrawables.getDimensionPixelOffset(R.dimen.margin20);
        }
    }

    public void smoothScrollToTop() {
        listView.smoothScrollToPosition(0);
    }

    private void postFollowEvent() {
        // new Handler() binds to the calling thread's looper, so the event is posted after the
        // current message ends and the caller's view changes are done.
        new Handler().post(() -> EventBus.getDefault().post(new RecommendListStateEvent()));
    }

    protected void onInit() {
    }

}
