package com.vivo.browser.ui.module.follow.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.presenter.FollowPresenter;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;
import com.vivo.content.common.uibridge.UiBridge;
import com.vivo.content.common.uibridge.fragment.AbstractImmersiveFragment;

/**
 * Base class for follow-module fragments. It holds the host callback they use. Its loadData does
 * nothing, so subclasses load data on their own.
 */
public class FollowUiFragment extends AbstractImmersiveFragment {
    protected FollowFragmentCallback fragmentCallback;

    public void setFragmentCallback(FollowFragmentCallback fragmentCallback){
        this.fragmentCallback = fragmentCallback;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Operations the host supplies to follow fragments. They toggle pull-refresh and load-more,
     * open up pages and dialogs, share items, and add fragments to an activity.
     */
    public interface FollowFragmentCallback{

        void setLoadMoreEnabled(boolean loadMoreEnable);

        void setPullRefreshEnabled(boolean refreshEnable);

        void onFollowedStateChanged();
        void onFragmentDestroyed();
        void showUpDialog(Activity activity, UiBridge ui, int index);
        /**
         * upPageSrcType must be one of the UpsReportUtils.UpPageSrc values.
         */
        void onUpInfoAction(UiBridge uiBridge, Context context, UpInfo item, @UpsReportUtils.UpPageSrc int upPageSrcType);
        void openUpPage(Context context, UpInfo item, FollowPresenter presenter, @UpsReportUtils.UpPageSrc int idx);
        void shareNewsItem(UpNewsBean bean, UiBridge uiBridge, Activity activity, boolean inHeader);
        void onActivityReady(Activity activity);
        void addFragmentToActivity(Activity activity, Fragment fragmentToAdd, int containerViewId, int flag);
        void onNewsItemUpdated(UpNewsBean bean, int position);

        /**
         * The controller of the page hosting the follow channel, told when the channel is shown
         * or hidden; null when the host has none.
         */
        default PageController getController() {
            return null;
        }

        /** Reloads the followed ups (after follows changed on a recommendation page). */
        default void refreshFollowedUps() {
            onFollowedStateChanged();
        }

        /** Opens the list of followed ups (the screen showUpDialog opens). */
        default void openFollowedList(Activity activity, UiBridge source, int from) {
            showUpDialog(activity, source, from);
        }

        /** Opens an up's page (onUpInfoAction) from a page that has no follow presenter. */
        default void openUpPage(UiBridge source, Activity activity, UpInfo item, @UpsReportUtils.UpPageSrc int idx) {
            onUpInfoAction(source, activity, item, idx);
        }

        /** Follows or unfollows the up, whichever its state asks for. */
        default void changeFollowState(Activity activity, UpInfo item, Object presenter, @UpsReportUtils.UpPageSrc int src) {
            if (item == null) {
                return;
            }
            if (item.followState == com.vivo.browser.ui.module.follow.bean.FollowState.FOLLOW_SUC) {
                UpsFollowedModel.getInstance().cancelFollow(item.uid, item.uname, 5, item.cpSource, null);
            } else {
                UpsFollowedModel.getInstance().follow(item.uid, item.uname, 5, item.cpSource, null);
            }
        }

        /** Loads the next page of recommended ups; firstPage restarts from the first. */
        default void loadMoreRecommend(boolean firstPage) {
        }
    }

    /** A hosting page's view controller: its content view and show/hide notifications. */
    public interface PageController {
        android.view.View getContent();

        void onShow(boolean animate);

        void onHide(boolean animate);
    }

    public void setCallback(com.vivo.news.follow.FollowActionHandler callback) {
        setFragmentCallback(callback);
    }

    /** Whether the page is the one the user sees (its pager page or shown fragment). */
    protected boolean isFragmentVisible;

    @Override
    protected void onShow() {
        super.onShow();
        isFragmentVisible = true;
        onVisible();
    }

    @Override
    protected void onHide() {
        isFragmentVisible = false;
        onInvisible();
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }
}
