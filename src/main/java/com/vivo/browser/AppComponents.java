/*
 * Holds the implementations the host app supplies in one process-wide instance: the page host,
 * feeds service and data source, and the follow and portrait-video callbacks. Feed and article
 * code reaches them through getInstance. Each field is a plain get/set with no checks, and a
 * getter returns null until its setter has run.
 */
package com.vivo.browser;

import android.support.annotation.NonNull;

import com.vivo.browser.feeds.host.ContainerProvider;
import com.vivo.browser.feeds.host.IdsCallback;
import com.vivo.browser.feeds.hotnews.protraitvideo.ProtraitVideoActions;
import com.vivo.browser.ui.module.follow.base.FollowUiFragment;

public class AppComponents {

    private AppComponents() {
    }

    /**
     * The JVM creates INSTANCE when Holder is first loaded, on the first getInstance call, and
     * class initialization makes that creation happen once.
     */
    private static class Holder {
        private static AppComponents INSTANCE = new AppComponents();
    }

    public static AppComponents getInstance() {
        return AppComponents.Holder.INSTANCE;
    }

    private ArticlePageHost pageHost;
    private ContainerProvider feedsService;
    private FollowUiFragment.FollowFragmentCallback followCallback;
    private ProtraitVideoActions portraitVideoCallback;

    private IdsCallback feedsDataSource;

    public void setPageHost(@NonNull ArticlePageHost pageHost) {
        this.pageHost = pageHost;
    }

    public void setFeedsService(ContainerProvider feedsService) {
        this.feedsService = feedsService;
    }

    public void setFeedsDataSource(IdsCallback source) {
        this.feedsDataSource = source;
    }

    @NonNull
    public ArticlePageHost getPageHost() {
        return pageHost;
    }

    @NonNull
    public ContainerProvider getFeedsService() {
        return feedsService;
    }

    public FollowUiFragment.FollowFragmentCallback getFollowCallback() {
        return followCallback;
    }

    public void setFollowCallback(FollowUiFragment.FollowFragmentCallback callback) {
        this.followCallback = callback;
    }

    public IdsCallback getFeedsDataSource() {
        return feedsDataSource;
    }

    public void setPortraitVideoCallback(ProtraitVideoActions callback) {
        this.portraitVideoCallback = callback;
    }

    public ProtraitVideoActions getPortraitVideoCallback() {
        return portraitVideoCallback;
    }
}
