/*
 * Hosts one portrait video detail page. A HotNewsPortraitItem must be set through newInstance or
 * setPortraitItem before the view is created. onCreateView converts that item to a TinyVideoItem,
 * builds a PortraitVideoSinglePresenter and returns its view, and lifecycle callbacks then forward
 * to the presenter. Read-time stamps share one key: they are bound in onCreate, restarted in
 * onStart, ended in onStop and discarded in onDestroyView. The item's scene picks the view variant
 * and decides whether the presenter is detached on resume and whether playback stops at teardown.
 */
package com.vivo.news.portraitvideo;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.feeds.article.ArticleApprovalModel;
import com.vivo.browser.feeds.article.ArticleJsonParser;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.protraitvideo.detail.DetailPresenter;
import com.vivo.browser.ui.module.protraitvideo.detail.ui.PortraitVideoDetailView;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.news.base.ui.fragment.KeyEventFragment;
import com.vivo.news.home.portrait.model.HotNewsPortraitItem;

/**
 * video详情页,需要bind数据 ,动画
 */
public class PortraitVideoDetailSingleFragment extends KeyEventFragment {
    /**
     * Set by bindArticleItem. It stays null when no portrait item was supplied, and the presenter
     * is then built with null.
     */
    protected TinyVideoItem articleItem;

    protected HotNewsPortraitItem portraitItem;

    /**
     * Copied from the item's columnIndex in onCreateView. Subclasses read it once the parent view
     * exists.
     */
    protected int sourceType;

    /**
     * Lets onFragmentStart run only on the second and later resumes.
     */
    private boolean firstResume = true;

    private int scene;
    private String channelId;

    private DetailPresenter detailPresenter;

    public void setPortraitItem(HotNewsPortraitItem detailItem) {
        this.portraitItem = detailItem;
    }

    public static PortraitVideoDetailSingleFragment newInstance(HotNewsPortraitItem detailItem) {
        PortraitVideoDetailSingleFragment fragment = new PortraitVideoDetailSingleFragment();
        fragment.setPortraitItem(detailItem);
        return fragment;
    }

    /**
     * Adds with no enter or exit animation. commitAllowingStateLoss avoids the fragment manager
     * throwing if state has already been saved.
     */
    public static void addFragment(FragmentActivity activity, @IdRes int containerId, Fragment fragment) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm
                .beginTransaction()
                .setCustomAnimations(0, 0)
                .add(containerId, fragment,
                        "PortraitVideoDetailSingleFragment");
        ft.commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarDefault(getActivity());
        // Registered here and unregistered in onDestroyView on both exit paths, including the
        // early return.
        ArticleApprovalModel.getInstance().registerAccountListener();
        if (portraitItem != null) {
            this.scene = portraitItem.scene;
            this.sourceType = portraitItem.columnIndex;
            // channelId comes from the item's commentId and is passed to openCommentForKey
            // together with scene.
            this.channelId = portraitItem.commentId;
            TinyVideoItem newsItem = convertToArticle(portraitItem);
            if (newsItem != null) {
                bindArticleItem(newsItem);
            }
        }

        detailPresenter = new PortraitVideoSinglePresenter(getActivity(), new PortraitVideoDetailView(getActivity(), 6), articleItem);
        ((PortraitVideoSinglePresenter) detailPresenter).openCommentForKey(scene, channelId);
        // Scenes 1 to 8, 12 and 13 create the view with false. Every other scene, for example 9 or
        // 11, uses true.
        if (scene == 4 || scene == 5 || scene == 1 || scene == 2 || scene == 3
                || scene == 8 || scene == 6 || scene == 7 || scene == 12 || scene == 13) {
            return detailPresenter.createView(false);
        } else {
            return detailPresenter.createView(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stamp key is the fragment's string form, and the same key is used in all four stamp
        // calls so they refer to one record.
        HotNewsDetailReadReportManager.getInstance().bindOnlyMark(getStampKey(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume schedules an approval list refresh on the main thread 500 ms later.
        ThreadUtils.postToMainDelayed(ThreadUtils.newTask("PortraitVideoDetailSingleFragment", new Runnable() {
            @Override
            public void run() {
                ArticleApprovalModel.getInstance().forceUpdateApprovalList();
            }
        }), 500L);
        detailPresenter.onResume2();

        // Scene 9 is the only scene whose presenter is not detached on resume.
        if (scene != 9) {
            detailPresenter.onDetach();
        }
        if (!firstResume) {
            detailPresenter.onFragmentStart();
        }
        firstResume = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing forwards both the pause and the fragment stop, in that order.
        detailPresenter.onPause2();
        detailPresenter.onFragmentStop();
    }

    @Override
    public void onStop() {
        super.onStop();
        HotNewsDetailReadReportManager.getInstance().endStamp(getStampKey());
    }

    @Override
    public void onStart() {
        super.onStart();
        HotNewsDetailReadReportManager.getInstance().restartStamp(getStampKey());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return detailPresenter.onKeyDown(keyCode, event);
    }

    private void bindArticleItem(TinyVideoItem articleItem) {

        // Every converted video gets item type 4; scene 9 also marks it as recommended.
        FeedsVideoItem video = articleItem.getVideoItem();
        if (video != null) {
            video.setItemType(4);
            if (this.scene == 9) {
                video.setRecommended(true);
            }
        }

        //关注状态处理
        if (articleItem.mUpInfo != null) {
            // The follow state is recomputed from UpsFollowedModel, overwriting whatever the
            // item's upInfo carried.
            boolean isFollowed = UpsFollowedModel.getInstance().isFollowed(articleItem.mUpInfo.uid);
            if (isFollowed) {
                articleItem.mUpInfo.followState = FollowState.FOLLOW_SUC;
            } else {
                articleItem.mUpInfo.followState = FollowState.INIT;
            }
        }

        this.articleItem = articleItem;
    }

    /**
     * Returns null for a null item. Otherwise it copies the fields one by one, turns videoDuration
     * into a String, and only then calls ArticleJsonParser.prepareVideo on the filled item.
     */
    private TinyVideoItem convertToArticle(HotNewsPortraitItem detailItem) {

        if (detailItem == null) {
            return null;
        }
        TinyVideoItem articleItem = new TinyVideoItem();
        articleItem.docId = detailItem.docId;
        articleItem.source = detailItem.source;
        articleItem.title = detailItem.title;
        articleItem.videoId = detailItem.videoId;
        articleItem.setShareUrl(detailItem.shareUrl);
        articleItem.url = detailItem.url;
        articleItem.setShareCounts(detailItem.shareCount);
        articleItem.setCommentUrl(detailItem.commentUrl);
        articleItem.setLikeCounts(detailItem.likeCount);
        articleItem.commentCount = detailItem.commentCounts;
        articleItem.setAuthorPhoto(detailItem.avatar);
        articleItem.setAuthorNickname(detailItem.nickname);
        articleItem.userBehaviorReportUrl = detailItem.userBehaviorReportUrl;
        articleItem.images = detailItem.firstImage;
        articleItem.setVideo(detailItem.video);
        articleItem.mUpInfo = detailItem.upInfo;
        articleItem.videoDuration = String.valueOf(detailItem.videoDuration);
        articleItem.setNewsAbstract(detailItem.newsAbstract);
        articleItem.postTime = detailItem.postTime;
        articleItem.serverNewsType = detailItem.newsType;

        ArticleJsonParser.prepareVideo(articleItem);
        return articleItem;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed and the stamp discarded before the playback check. That check
        // still reads getArticle from the destroyed presenter.
        detailPresenter.onDestroy();
        HotNewsDetailReadReportManager.getInstance().discardStamp(getStampKey());
        if (scene != 9) {
            // Outside scene 9, playback stops only when this activity is playing this article with
            // a matching video type.
            if (VideoPlayManager.getInstance().isContextPlaying(getActivity())
                    && VideoPlayManager.getInstance().isPlayingArticle(detailPresenter.getArticle())
                    && VideoPlayManager.getInstance().getCurrentVideo() != null
                    && detailPresenter.getArticle() != null
                    && VideoPlayManager.getInstance().getCurrentVideo().getVideoType() == detailPresenter.getArticle().getVideoType()) {

                // Scene 11 on Wi-Fi keeps the video playing. It unregisters the account listener
                // itself because the return skips the last line.
                if (scene == 11) {
                    if (NetworkUtilities.isWifiConnected(getActivity())) {
                        ArticleApprovalModel.getInstance().unregisterAccountListener();
                        return;
                    }
                }
                VideoPlayManager.getInstance().stopVideo();
            }
        }
        ArticleApprovalModel.getInstance().unregisterAccountListener();
    }

    /**
     * Uses the fragment's string form as the key.
     */
    private String getStampKey() {
        return String.valueOf(this);
    }
}
