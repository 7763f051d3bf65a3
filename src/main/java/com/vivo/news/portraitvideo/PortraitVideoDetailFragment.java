/*
 * Shows one portrait video through a detail presenter built from a HotNewsPortraitItem, which must
 * be set before the view is created. onCreateView copies the item into a TinyVideoItem, sets its
 * play mode and uploader follow state, creates the presenter with that article and the entrance
 * value, registers on EventBus and returns the presenter's view. Later lifecycle and key callbacks
 * forward to the presenter. Read-time reporting is keyed by getAnalyticsKey: it is bound in
 * onCreate, restarted in onStart, ended in onStop and discarded in onDestroy. onDestroyView
 * unregisters, destroys the presenter and may stop the playing video.
 */
package com.vivo.news.portraitvideo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.vivo.browser.ui.module.protraitvideo.detail.ui.PortraitVideoNormalStyle;
import com.vivo.browser.ui.module.video.fullscreen.AutoPlayMarker;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.browser.utils.preload.PreloadCacheControl;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.news.base.ui.fragment.KeyEventFragment;
import com.vivo.news.home.portrait.model.HotNewsPortraitItem;
import com.vivo.news.hotspot.state.HotSpotState;
import com.vivo.news.portraitvideo.presenter.HotSpotPortraitVideoDetailNormalPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PortraitVideoDetailFragment extends KeyEventFragment {
    protected HotNewsPortraitItem portraitItem;
    protected TinyVideoItem article;
    /**
     * Taken from portraitItem.rowIndex and sent with every HotSpotState event here and in
     * subclasses; stays 0 when no item was set.
     */
    protected int sourceType;
    /**
     * Taken from portraitItem.scene; passed to the presenter and checked in onDestroyView to
     * decide whether playback stops.
     */
    private int entrance;

    protected DetailPresenter presenter;
    /**
     * True until the first onResume finishes, so onFragmentStart is skipped on the first resume
     * and runs on each later one.
     */
    private boolean firstResume = true;
    /**
     * Taken from portraitItem.columnIndex; subclasses read it after super.onCreateView returns.
     */
    protected int channelId;

    public void setPortraitItem(HotNewsPortraitItem portraitItem) {
        this.portraitItem = portraitItem;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarDefault(getActivity());
        // Paired with unregisterAccountListener at the end of onDestroyView.
        ArticleApprovalModel.getInstance().registerAccountListener();
        // With no item, entrance, channelId and sourceType keep their defaults and article stays
        // null, but the presenter is still built with that null article.
        if (portraitItem != null) {
            entrance = portraitItem.scene;
            channelId = portraitItem.columnIndex;
            sourceType = portraitItem.rowIndex;
            TinyVideoItem item = buildArticle(portraitItem);
            if (item != null) {
                bindArticle(item);
            }
        }
        // A new presenter is made on each onCreateView; the previous one was destroyed in
        // onDestroyView.
        presenter = new HotSpotPortraitVideoDetailNormalPresenter(getActivity(), new PortraitVideoNormalStyle(getActivity(), 0, 5), article, entrance);
        // Registered once per view, matching the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return presenter.createView(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HotNewsDetailReadReportManager.getInstance().bindOnlyMark(getAnalyticsKey(), false);
    }

    /**
     * Maps the list item onto a TinyVideoItem field by field, with position fixed at 1 and style
     * at 15. videoDuration becomes text, so 95 becomes "95". ArticleJsonParser.prepareVideo runs
     * last, on the filled item.
     */
    private TinyVideoItem buildArticle(HotNewsPortraitItem portraitModel) {
        if (portraitModel == null) {
            return null;
        }
        TinyVideoItem item = new TinyVideoItem();
        item.setHotListId(portraitModel.hotListId);
        item.setHotListTitle(portraitModel.hotListTitle);
        item.setHotListDetailUrl(portraitModel.hotListDetailUrl);
        item.setPosition(1);
        item.docId = portraitModel.docId;
        item.source = portraitModel.source;
        item.title = portraitModel.title;
        item.videoId = portraitModel.videoId;
        item.setShareUrl(portraitModel.shareUrl);
        item.url = portraitModel.url;
        item.setShareCounts(portraitModel.shareCount);
        item.setCommentUrl(portraitModel.commentUrl);
        item.setLikeCounts(portraitModel.likeCount);
        item.commentCount = portraitModel.commentCounts;
        item.setAuthorPhoto(portraitModel.avatar);
        item.setAuthorNickname(portraitModel.nickname);
        item.userBehaviorReportUrl = portraitModel.userBehaviorReportUrl;
        item.images = portraitModel.firstImage;
        item.setVideo(portraitModel.video);
        item.mUpInfo = portraitModel.upInfo;
        item.videoDuration = String.valueOf(portraitModel.videoDuration);
        item.setNewsAbstract(portraitModel.newsAbstract);
        item.postTime = portraitModel.postTime;
        item.serverNewsType = portraitModel.newsType;
        item.style = 15;
        item.traceId = portraitModel.traceId;
        ArticleJsonParser.prepareVideo(item);
        return item;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        presenter.onDestroy();
        // Stops playback only when entrance is not 9 and this activity is playing the presenter's
        // article with a matching video type, except that with entrance 11 on Wi-Fi the method
        // returns here.
        if (entrance != 9 && VideoPlayManager.getInstance().isContextPlaying(getActivity())
                && VideoPlayManager.getInstance().isPlayingArticle(presenter.getArticle())
                && VideoPlayManager.getInstance().getCurrentVideo() != null && presenter.getArticle() != null
                && VideoPlayManager.getInstance().getCurrentVideo().getVideoType() == presenter.getArticle().getVideoType()) {
            if (entrance == 11 && NetworkUtilities.isWifiConnected(getActivity())) {
                return;
            }
            VideoPlayManager.getInstance().stopVideo();
        }
        ArticleApprovalModel.getInstance().unregisterAccountListener();
    }

    /**
     * Delivered on the main thread; only the hot-spot presenter type refreshes its guide, and any
     * other presenter ignores the marker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(AutoPlayMarker marker) {
        if (presenter instanceof HotSpotPortraitVideoDetailNormalPresenter) {
            ((HotSpotPortraitVideoDetailNormalPresenter) presenter).refreshGuide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The approval list is refreshed 500 ms after every resume, on the main thread.
        ThreadUtils.postToMainDelayed(ThreadUtils.newTask("HotSpotPortraitVideoDetailNormalFragment",
                new Runnable() {
                    @Override
                    public void run() {
                        ArticleApprovalModel.getInstance().forceUpdateApprovalList();
                    }
                }), 500L);

        // onResume2 runs on every resume; onFragmentStart runs only from the second resume onward,
        // for example on returning from another screen.
        presenter.onResume2();
        if (!firstResume) {
            presenter.onFragmentStart();
        }
        firstResume = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause2();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return presenter.onKeyDown(keyCode, event);
    }

    /**
     * Sets play mode 4 on the video if there is one, and sets the uploader's follow state from
     * UpsFollowedModel: FOLLOW_SUC if followed, otherwise INIT. article is assigned only here, so
     * it stays null when buildArticle returns null.
     */
    private void bindArticle(TinyVideoItem tempNews) {
        FeedsVideoItem feedsVideoItem = tempNews.getVideoItem();
        if (feedsVideoItem != null) {
            feedsVideoItem.setPlayMode(4);
        }
        if (tempNews.mUpInfo != null) {
            boolean follower = UpsFollowedModel.getInstance().isFollowed(tempNews.mUpInfo.uid);
            tempNews.mUpInfo.followState = follower ? FollowState.FOLLOW_SUC : FollowState.INIT;
        }
        article = tempNews;
    }

    /**
     * With no activity, returns false and posts nothing. Otherwise it removes the fragment found
     * under the tag when it is this type and not already being removed, always posts the exit
     * state and consumes Back.
     */
    @Override
    public boolean onBackPressed() {
        if (getActivity() == null) {
            return false;
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("HotSpotPortraitVideoDetailNormalFragment");
        if (fragment instanceof PortraitVideoDetailFragment) {
            if (!fragment.isRemoving()) {
                fragmentManager.beginTransaction()
                        .setCustomAnimations(0, 0)
                        .remove(fragment)
                        .commitAllowingStateLoss();
            }
        }
        //退出态
        EventBus.getDefault().post(new HotSpotState(false, sourceType, 2));
        return true;
    }


    @Override
    public void onStop() {
        super.onStop();
        // Ends the timing restarted in onStart under the same per-instance key.
        HotNewsDetailReadReportManager.getInstance().endStamp(getAnalyticsKey());
    }

    @Override
    public void onStart() {
        super.onStart();
        HotNewsDetailReadReportManager.getInstance().restartStamp(getAnalyticsKey());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears preload caches and drops any read timing still held under this instance's key.
        PreloadCacheControl.getInstance().clearCaches();
        HotNewsDetailReadReportManager.getInstance().discardStamp(getAnalyticsKey());
    }

    /**
     * String.valueOf(this) gives one key per fragment instance, shared by all four report calls.
     */
    private String getAnalyticsKey() {
        return String.valueOf(this);
    }
}
