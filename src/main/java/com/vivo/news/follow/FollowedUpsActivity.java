/*
 * Lists the authors the user follows, switching between loading, empty, error, login-prompt and
 * list states. inflateContentView builds the list, empty layout and title bar, creates a
 * FollowedUpPresenterImpl with this activity as its FollowedUpView, and starts loading. The
 * FollowedUpView methods below switch the screen between those states. Follow changes reach
 * onUpsChanged through the shared UpsFollowedModel, and a logout reloads the list. Row taps,
 * follow buttons and the title bar's add button are handed to a FollowActionHandler.
 */
package com.vivo.news.follow;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.hotnews.HotNewsReporter;
import com.vivo.browser.ui.module.follow.adapter.FollowedUpAdapter;
import com.vivo.browser.ui.module.follow.base.FollowFragmentArgs;
import com.vivo.browser.ui.module.follow.base.FollowUiFragment.FollowFragmentCallback;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpOwnerPrefs;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.recommend.RecommendUpsFragment;
import com.vivo.browser.ui.module.follow.presenter.FollowedUpPresenterImpl;
import com.vivo.browser.ui.module.follow.recommend2.RecommendTabFragment;
import com.vivo.browser.ui.module.follow.recommend.view.FollowedUpView;
import com.vivo.browser.ui.module.follow.recommend.view.ViewRegistry;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;
import com.vivo.browser.ui.module.follow.widget.EmptyLayoutView;
import com.vivo.browser.ui.module.home.videotab.view.LoadMoreRecyclerView;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.common.uikit.widget.HotNewsTitleView;
import com.vivo.news.base.ui.activity.BaseActivity;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.home.R;
import com.vivo.video.baselibrary.account.AccountInfo;
import com.vivo.video.baselibrary.account.AccountListeners;
import com.vivo.video.baselibrary.account.AccountManager;

import java.util.List;

@Route(path = "/home/FollowedUpsActivity")
public class FollowedUpsActivity extends BaseActivity implements FollowedUpView,UpsFollowedModel.UpsChangeListener {

    private View rootView;
    private FollowedUpAdapter adapter;
    private LoadMoreRecyclerView listView;
    private EmptyLayoutView emptyLayout;
    private HotNewsTitleView titleView;
    private ViewGroup noLoginLayout;
    private TextView loginButton;
    private FollowedUpPresenterImpl presenter;
    private FollowFragmentCallback controller;
    /**
     * True below API 23 (M); onCreate then shows the status bar view and switches the status bar
     * to light style.
     */
    private boolean legacySdk;

    /**
     * onCancel registers this listener again with AccountListeners; onLogout reloads the list, and
     * the other callbacks do nothing.
     */
    AccountManager.AccountListener loginStateListener = new AccountManager.AccountListener() {
        @Override
        public void onCancel() {
            AccountListeners.addListener(this);
        }

        @Override
        public void onInfoChanged(AccountInfo info) {

        }

        @Override
        public void onLoginFailed() {

        }

        @Override
        public void onLoginSuccess() {

        }

        @Override
        public void onLogout() {
            loadUps();
        }
    };

    @Override
    protected int getLayoutId() {
        // No layout id: the content is inflated by hand in inflateContentView and handed over
        // through contentView.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        legacySdk = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        super.onCreate(savedInstanceState);

        if (legacySdk && statusBarView != null) {
            statusBarView.setVisibility(View.VISIBLE);
            StatusBarUtils.setStatusBarLight(this);
        }
        // Every use of controller is null-checked, so clicks and reloads do nothing while it is
        // unset.
        controller = new FollowActionHandler();
        AccountManager.addListener(loginStateListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent hands the activity to the controller again and reloads the list.
        reloadUps();
    }

    private void reloadUps() {
        if(controller != null){
            controller.onActivityReady(this);
            loadUps();
        }
    }

    @Override
    protected void inflateContentView() {
        rootView = LayoutInflater.from(this).inflate(R.layout.hotnews_my_followed_up_list, null);

        // Order matters: refreshSkin uses emptyLayout and adapter from initListView, and loadUps
        // calls presenter.start(), so the presenter must exist first.
        initListView(rootView);
        refreshSkin();
        presenter = new FollowedUpPresenterImpl(this);
        loadUps();
        UpsFollowedModel.getInstance().addListener(this);
        contentView = rootView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both listeners stops the shared UpsFollowedModel instance and AccountManager
        // from calling into a destroyed activity.
        UpsFollowedModel.getInstance().removeListener(this);
        AccountManager.removeListener(loginStateListener);
    }

    private void initListView(View view) {
        initTitleBar(view);
        listView = view.findViewById(R.id.followed_up_list);
        emptyLayout = view.findViewById(R.id.empty_layout);
        emptyLayout.setNoDataHint(getString(R.string.no_followed_author));
        emptyLayout.setNetworkErrorListener(new EmptyLayoutView.NetworkErrorListener() {
            @Override
            public void onRetry() {
                LogUtils2.info("FollowedUpsFragment", "Net onRefresh");
                // Retry from the network error view restarts the whole load.
                loadUps();
            }
        });

        noLoginLayout = view.findViewById(R.id.no_login_ll);
        loginButton = view.findViewById(R.id.login_btn);
        TypefaceUtils.applyPrimaryTypeface(loginButton);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountManager.register(FollowedUpsActivity.this, "uploader");
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this
                , LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        listView.setNoMoreDataMsg(getString(R.string.hint_no_more));
        // Load-more does nothing here, and hideLoading marks the list as having no more data.
        listView.setOnLoadListener(new LoadMoreRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore() {
            }
        });
        listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        listView.setVerticalScrollBarEnabled(true);
        adapter = new FollowedUpAdapter(this);
        adapter.setClickListener(new FollowedUpAdapter.UpInfoClickListener() {
            @Override
            public void onUpInfoClicked(UpInfo upInfo, int position) {
                // The action is reported only for serverType "1", with flag 1 when the author is
                // followed; the tap itself always goes to the controller with the code 9.
                if(upInfo != null && "1".equals(upInfo.serverType)){
                    HotNewsReporter.reportUpAction(upInfo.uid,
                            upInfo.followState == FollowState.FOLLOW_SUC?1:0,
                            10,"");
                }
                if (controller != null) {
                    controller.onUpInfoAction(null, FollowedUpsActivity.this, upInfo, 9);
                }
            }

            @Override
            public void onFollowBtnClicked(UpInfo upInfo, int position) {
                // A row without an UpInfo is ignored.
                if (upInfo == null) {
                    return;
                }
                FollowState followState = upInfo.followState;
                // The report's second value mirrors the toggle: a followed author gives (3, 2),
                // any other state gives (3, 1).
                if (followState == FollowState.FOLLOW_SUC) {
                    // 取消关注
                    UpsReportUtils.reportFollowBtnClick(3, 2);
                } else {
                    UpsReportUtils.reportFollowBtnClick(3, 1);
                }
                if("1".equals(upInfo.serverType)){
                    HotNewsReporter.reportUpStatus(upInfo.uid,
                            upInfo.followState != FollowState.FOLLOW_SUC ? 0 : 1,
                            10, "");
                }
                if (controller != null) {
                    // The follow button is passed to controller.openUpPage together with the
                    // presenter and the code 9.
                    controller.openUpPage(FollowedUpsActivity.this, upInfo, presenter, 9);
                }
            }
        });
        listView.setAdapter(adapter);
        showEmpty();
    }

    private void initTitleBar(View view) {
        titleView = view.findViewById(R.id.title_view_new);
        titleView.setTitleText(R.string.my_follow);

        UpOwnerPrefs.prefs.getInt("SP_KEY_NEWS_SOURCE", -1);

        // 推荐更多账号
        titleView.getRightTextView().setCompoundDrawablesWithIntrinsicBounds(SkinDrawables
                .createTintedDrawableRes(R.drawable.btn_title_add,
                        R.color.title_view_text_globar_color), null, null, null);
        // The add button notifies the controller, then opens a RecommendTabFragment in
        // content_container_ll with recommend-for-you on and the controller as its callback, and
        // reports a list refresh.
        titleView.getRightTextView().setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (controller != null) {
                    controller.onFollowedStateChanged();
                }
                RecommendUpsFragment fragment = new RecommendTabFragment();
                fragment.setArguments(FollowFragmentArgs.createArguments(R.id.content_container_ll));
                fragment.setRecommendForYou(true);
                fragment.setFragmentCallback(controller);
                if (controller != null) {
                    controller.addFragmentToActivity(FollowedUpsActivity.this, fragment, R.id.content_container_ll, 0);
                }
                UpsReportUtils.reportUpListRefresh();
            }
        });

        titleView.getBackBtn().setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (controller != null) {
                    controller.onActivityReady(FollowedUpsActivity.this);
                }
            }
        });
    }

    /**
     * Needs rootView, emptyLayout and adapter, so it is valid only after initListView.
     */
    public void refreshSkin() {
        rootView.setBackground(SkinDrawables.getDrawable2(R.drawable.main_page_bg_gauss));
        emptyLayout.onSkinChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        LogUtils2.info("FollowedUpsFragment", "showNoData");
        emptyLayout.setState(2);
        noLoginLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void showUps(List<UpInfo> ups) {
        // A null or empty list falls back to showEmpty.
        if (ListUtils.isEmpty(ups)) {
            LogUtils2.info("FollowedUpsFragment", "showRecommendAuthorList, dataList is empty.");
            showEmpty();
            return;
        }
        LogUtils2.info("FollowedUpsFragment", "showRecommendAuthorList, size:" + ups.size());
        emptyLayout.setState(0);
        listView.setVisibility(View.VISIBLE);
        noLoginLayout.setVisibility(View.GONE);
        adapter.setItems(ups);
        listView.resetFooter();
    }

    @Override
    public void hideLoading() {
        // Resets the footer and marks no more data, so the list never asks for another page.
        listView.resetFooter();
        listView.setHasMoreData(false);
        listView.setFooterBackground(null);
    }

    @Override
    public void showError() {
        LogUtils2.info("FollowedUpsFragment", "showNetworkError");
        emptyLayout.setState(3);
        listView.setVisibility(View.GONE);
        noLoginLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        LogUtils2.info("FollowedUpsFragment", "showLoading");
        listView.setVisibility(View.GONE);
        noLoginLayout.setVisibility(View.GONE);
        emptyLayout.setState(1);
    }

    @Override
    public void showLoginPrompt() {
        // State 0 is also what showUps uses alongside the visible list; here the login prompt is
        // the only thing shown.
        emptyLayout.setState(0);
        listView.setVisibility(View.GONE);
        noLoginLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Marks more data as available, starts the presenter, then shows the loading state.
     */
    public void loadUps() {
        listView.setHasMoreData(true);
        presenter.start();
        showLoading();
    }

    @Override
    public void onUpsChanged(List<UpInfo> ups, UpInfo upInfo) {
        if (upInfo == null) {
            return;
        }
        FollowState followState = upInfo.followState;
        LogUtils2.debug("FollowedUpsFragment", "UpsFollowedModel.FollowState = " + followState);
        // Only a successful follow or unfollow is handled; pending and failed states are ignored.
        // An unfollow of an author missing from the adapter changes nothing.
        if (followState == FollowState.FOLLOW_SUC || followState == FollowState.CANCELLING_FOLLOW_SUC) {
            // an up followed elsewhere (the recommendations) is not listed yet: the list shows the followed ups
            if (!adapter.updateUpFollowState(upInfo) && followState == FollowState.FOLLOW_SUC) {
                showUps(ups);
            }
        }
    }

    /**
     * Unregisters this activity from ViewRegistry.
     */
    public void detachFromRegistry() {
        ViewRegistry.detach(this);
    }
}
