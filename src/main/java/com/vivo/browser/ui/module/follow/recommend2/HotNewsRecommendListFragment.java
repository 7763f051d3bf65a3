/*
 * Shows the recommended-ups list for the hot-news screen on top of RecommendListFragment,
 * appending later pages and keeping a running count of ups followed while it is open. Follow
 * changes arrive through onUpsChanged, which updates followedIds, the footer count text and the
 * adapter row. A cancellation also shows a hint with the up's avatar and name, which a main-thread
 * Handler hides after three seconds. Paging starts from the list's load listener via presenter3,
 * and the see button hands off to the followed list through fragmentCallback.
 */
package com.vivo.browser.ui.module.follow.recommend2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.hotnews.HotNewsReporter;
import com.vivo.browser.feeds.util.FeedsTypefaceUtils;
import com.vivo.browser.ui.module.follow.adapter.FollowedUpAdapter;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.holder.ImageLoaderHelper;
import com.vivo.browser.ui.module.follow.recommend.RecommendListFragment;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;
import com.vivo.browser.ui.module.home.videotab.view.LoadMoreRecyclerView;
import com.vivo.browser.ui.widget.NewCircleImageView;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class HotNewsRecommendListFragment extends RecommendListFragment {

    /**
     * Holds the uids followed since the last tap on the see button; onUpsChanged keeps duplicates
     * out.
     */
    private List<String> followedIds = new ArrayList<>();
    /**
     * Main-looper handler that delays hiding the cancel hint; its pending work is cleared in
     * onDestroyView.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private View cancelFollowHint;

    @Override
    protected int getLayoutId() {
        return R.layout.hotnews_my_recommend_detail_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        cancelFollowHint = contentView.findViewById(R.id.cancel_follow_hint);
        seeHint.setOnClickListener(new SingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                // Clearing first means the footer count starts from zero when the user comes back.
                followedIds.clear();
                footerView.setVisibility(View.GONE);
                // When no more pages can load, the followed list is refreshed before it opens.
                if (!canLoadMore) {
                    if (fragmentCallback != null) {
                        fragmentCallback.refreshFollowedUps();
                    }
                }
                if (fragmentCallback != null) {
                    fragmentCallback.openFollowedList(getActivity(), presenter, 0);
                }
            }
        });

        // Reaching the end of the list asks presenter3 for the next page and clears the footer
        // background.
        listView.setOnLoadListener(new LoadMoreRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // the loader keeps its cursor and page, so a start without refresh loads the next page
                presenter3.start();
                listView.setFooterBackground(null);
            }
        });
        adapter.setUpInfoClickListener(new FollowedUpAdapter.UpInfoClickListener() {

            @Override
            public void onUpInfoClicked(UpInfo model, int position) {
                // Only ups with serverType "1" are reported to HotNewsReporter, with 1 if already
                // followed and 0 if not.
                if (model != null && "1".equals(model.serverType)) {
                    HotNewsReporter.reportUpClick(model.uid, model.followState == FollowState.FOLLOW_SUC ? 1 : 0, 9, "");
                }
                if (fragmentCallback != null) {
                    fragmentCallback.openUpPage(presenter,getActivity(), model, 4);
                }
            }

            @Override
            public void onFollowBtnClicked(UpInfo model, int position) {
                if (model == null) {
                    return;
                }
                // The report is chosen from the state before the change: 2 for an up already
                // followed, 1 otherwise.
                if (model.followState == FollowState.FOLLOW_SUC) {
                    UpsReportUtils.reportFollowBtn(4, 2);
                } else {
                    UpsReportUtils.reportFollowBtn(4, 1);
                }
                if ("1".equals(model.serverType)) {
                    HotNewsReporter.reportFollowClick(model.uid, model.followState == FollowState.FOLLOW_SUC ? 1 : 0, 9, "");
                }
                if (fragmentCallback != null) {
                    fragmentCallback.changeFollowState(getActivity(), model, presenter, 4);
                }
            }
        });
    }

    @Override
    protected void initLoadMore() {
        // onLoadStart asks for more only while canLoadMore holds; onLoadEnd clears isLoading so
        // another load can begin.
        listView.setLoadStateListener(new LoadMoreListView.LoadStateListener(){

            @Override
            public void onLoadStart() {
                if (canLoadMore) {
                    if (fragmentCallback != null) {
                        fragmentCallback.loadMoreRecommend(false);
                    }
                }
            }

            @Override
            public void onLoadEnd() {
                isLoading = false;
            }
        });
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        footerView.setBackgroundColor(SkinDrawables.getColor(R.color.recommend_hint_bg_color));
        footerView.setBackground(SkinDrawables.getDrawable(R.drawable.followed_hint_background));
        followedNumHint.setTextColor(SkinDrawables.getColor(R.color.white));
        seeHint.setBackground(SkinDrawables.getTintDrawable(R.drawable.btn_see_hint, R.color.see_hint_btn_bg));
        seeHint.setTextColor(SkinDrawables.getColor(R.color.white));
        adapter.notifyDataSetChanged();
        FeedsTypefaceUtils.applyPrimaryTypeface(seeHint);
        FeedsTypefaceUtils.applyPrimaryTypeface(followedNumHint);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Any pending cancel hint is hidden as soon as loading starts, ahead of its timer.
        cancelFollowHint.setVisibility(View.GONE);
    }

    @Override
    public void showRecommendUps(List<UpInfo> upInfos) {
        // Ends the load-more state before the new rows are placed.
        listView.loadComplete();
        // An empty adapter means this is the first page, which replaces the content; later pages
        // are appended.
        if (adapter.getItemCount() == 0) {
            showUps(upInfos);
        } else {
            bindUps(upInfos);
        }
        emptyLayout.setState(0);
        listView.setVisibility(View.VISIBLE);
    }

    private void bindUps(List<UpInfo> upInfos) {
        // An empty later page only hides the loading footer and leaves the existing rows in place.
        if (upInfos == null || upInfos.size() == 0) {
            hideLoading();
        } else {
            adapter.addUps(upInfos);
        }
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        emptyLayout.setNetErrorDesc(getString(R.string.net_error_desc));
        // Rows already shown stay visible on failure; only an empty list is swapped for the error
        // layout, with the footer and hint hidden too.
        if (adapter.getItemCount() == 0) {
            emptyLayout.setState(3);
            listView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            cancelFollowHint.setVisibility(View.GONE);
        } else {
            hideLoading();
        }
    }

    @Override
    public void showLoginPrompt() {
        super.showLoginPrompt();
        // Works like showEmpty, but shows the recommendation-failure text.
        emptyLayout.setNetErrorDesc(getString(R.string.hot_news_ups_recommend_fail));
        if (adapter.getItemCount() == 0) {
            emptyLayout.setState(3);
            listView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            cancelFollowHint.setVisibility(View.GONE);
        } else {
            hideLoading();
        }
    }

    @Override
    public void showReloading() {
        super.showReloading();
        cancelFollowHint.setVisibility(View.GONE);
    }

    @Override
    public void updateFollowedCount(UpInfo updateFollowed) {
        super.updateFollowedCount(updateFollowed);
        // The text reflects followedIds.size(), not a count from the passed up; following two ups
        // and cancelling one shows 1.
        followedNumHint.setText(SkinDrawables.getFormattedString(R.string.followed_author_count, followedIds.size()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is destroyed with the fragment, after the parent's own teardown.
            presenter.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending hide so it never runs against a destroyed view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onUpsChanged(List<UpInfo> items, UpInfo updateFollowed) {
        // Only follow completions and cancellations are handled; other states change nothing.
        if (updateFollowed == null) {
            return;
        }
        FollowState mFollowState = updateFollowed.followState;
        LogUtils.debug("HotNewsRecommendListFragment", "UpsFollowedModel.FollowState = " + mFollowState);
        if (mFollowState == FollowState.FOLLOW_SUC
                || mFollowState == FollowState.CANCELLING_FOLLOW_SUC) {
            if (mFollowState == FollowState.FOLLOW_SUC) {
                if (!followedIds.contains(updateFollowed.uid)){
                    followedIds.add(updateFollowed.uid);
                }
            } else {
                followedIds.remove(updateFollowed.uid);
            }
            // When the last followed id is removed, the footer is hidden instead of showing zero.
            if (followedIds.size() > 0) {
                updateFollowedCount(updateFollowed);
            } else {
                footerView.setVisibility(View.GONE);
            }
            adapter.updateUpFollowState(updateFollowed);
        }
        if (mFollowState == FollowState.CANCELLING_FOLLOW_SUC) {
            // Removing the pending hide first restarts the three-second timer, so cancelling at 0
            // s and again at 2 s keeps the hint visible until 5 s.
            handler.removeCallbacks(hideHintRunnable);
            cancelFollowHint.setVisibility(View.VISIBLE);
            handler.postDelayed(hideHintRunnable, 3000);
            showCancelHint(updateFollowed);
        }
    }

    private void showCancelHint(UpInfo updateFollowed) {
        // The avatar and name come from the up whose follow was cancelled.
        NewCircleImageView imageView = (NewCircleImageView)contentView.findViewById(R.id.up_owner_avatar);
        ImageLoaderHelper.getInstance().loadImage(updateFollowed.avatarUrl, imageView, null);
        TextView textView = (TextView)contentView.findViewById(R.id.up_owner_hint);
        textView.setText(updateFollowed.uname + CoreContextHolder.getContext().getResources().getString(R.string.cancel_followed_suc));
        FeedsTypefaceUtils.applyPrimaryTypeface(textView);
    }

    private Runnable hideHintRunnable = new Runnable() {
        @Override
        public void run() {
            cancelFollowHint.setVisibility(View.GONE);
        }

    };
}
