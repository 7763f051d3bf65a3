/*
 * Presenter for the video area of a news detail page. A bound item shows a cover image and a text
 * line, and a tap on either the play icon or the cover starts playback in the video container. It
 * registers itself with the default EventBus when built and unregisters in onDestroy. Between
 * onPlayStart and onReset, a refresh event rebinds it to a new item, copies kept metadata onto
 * that item, reports the read and plays it. Configuration and multi-window changes toggle
 * swipe-back and can restore the default status and navigation bars.
 */
package com.vivo.news.detailpage.playback;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.browser.dataanalytics.articledetail.NewsDetailReadStamp;
import com.vivo.browser.dataanalytics.articledetail.ReadReportManager;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.content.common.baseutils.NavigationBarUtils;
import com.vivo.content.common.baseutils.ScreenUtils;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.content.common.baseutils.WindowUtils;
import com.vivo.content.common.player.config.PlayConfig;
import com.vivo.content.common.player.config.PlayConfigFactory;
import com.vivo.news.base.ui.activity.BaseActivity;
import com.vivo.news.detailpage.event.DetailEvent;
import com.vivo.news.home.R;
import com.vivo.support.browser.ui.base.DispatchingPresenter;
import com.vivo.video.baselibrary.imageloader.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻详情页的视频播放区域
 */
public class NewsVideoHolder extends DispatchingPresenter {

    /**
     * Item last bound or played; refresh events replace it before playback starts.
     */
    private FeedsVideoItem feedItem;
    private ImageView coverImage;
    private TextView durationText;
    private ViewGroup videoContainer;
    private int channelId;
    /**
     * Holds the item's getChannelId value and is written back with setChannelId on refresh.
     */
    private String docId;
    private String source;
    /**
     * True from onPlayStart until onReset; handleEvent ignores events while it is false.
     */
    private boolean visible;

    public NewsVideoHolder(View rootView) {
        super(rootView);
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public FeedsVideoItem getFeedItem() {
        return feedItem;
    }

    @Override
    protected void onBindView(View root) {
        videoContainer = (ViewGroup) findView(R.id.video_view_container);

        final View playIcon = findView(R.id.video_play);
        playIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getData() returns the bound object, and without one the tap does nothing. Small
                // videos use play type 3 and all others use type 4.
                FeedsVideoItem item = (FeedsVideoItem)getData();
                if(item == null) {
                    return;
                }
                int videoType = item.isSmallVideo() ? 3 : 4;
                VideoPlayManager.getInstance().playVideoWithType(context, videoContainer, item, videoType);
            }
        });
        coverImage = (ImageView) findView(R.id.video_img_cover);
        coverImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same action as the play icon.
                FeedsVideoItem item = (FeedsVideoItem)getData();
                if(item == null) {
                    return;
                }
                int videoType = item.isSmallVideo() ? 3 : 4;
                VideoPlayManager.getInstance().playVideoWithType(context, videoContainer, item, videoType);
            }
        });
        durationText = (TextView) findView(R.id.video_duration_1);
    }

    @Override
    protected void onVideoChanged(Object data) {
        // Anything other than a FeedsVideoItem is ignored and leaves the previous fields in place.
        if(!(data instanceof FeedsVideoItem)) {
            return;
        }
        FeedsVideoItem mediaFile = (FeedsVideoItem)data;
        this.feedItem = mediaFile;
        docId = mediaFile.getChannelId();
        source = mediaFile.getPlaySource();
        channelId = mediaFile.getChannelIndex();
        ImageLoader.getInstance().displayImage(context, mediaFile.getCoverUrl(), coverImage);
        durationText.setText(mediaFile.getSource()); // the duration text, kept under "source"
    }

    @Override
    public void dispatchMultiWindowChanged(boolean isInMultiWindow) {
        super.dispatchMultiWindowChanged(isInMultiWindow);
        // The full-screen state is recomputed from the current orientation, while the multi-window
        // flag comes from the argument.
        boolean isVideoPlayable = isVideoPlayable();
        updateScreenLayout(isVideoPlayable, isInMultiWindow);
    }

    /**
     * True only in landscape outside multi-window; portrait, or landscape in split screen, gives
     * false.
     */
    public boolean isVideoPlayable() {
        return !ScreenUtils.isPortrait(context) && !WindowUtils.isInMultiWindow(context);
    }

    /**
     * On KitKat and later, restores a white navigation bar and the default status bar on the main
     * thread when the screen is neither full-screen nor multi-window; otherwise the bars are left
     * as they are. For example, portrait in a single window gives false || false, so the bars are
     * reset. A non-Activity context returns at once.
     */
    private void updateScreenLayout(boolean isFullScreen, boolean isMultiWindow) {
        // 防止非法传入的context set StatusBar
        if(!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity)context;
        boolean fullScreenStatus = isFullScreen || isMultiWindow;
        if (StatusBarUtils.isKitKatOrLater() && fullScreenStatus == false) {
            ThreadUtils.postToMain(ThreadUtils.newTask("MainVideoPresenter", new Runnable() {

                @Override
                public void run() {
                    NavigationBarUtils.setNavigationBarWhite(activity);
                    StatusBarUtils.setStatusBarDefault(activity);
                }
            }));
        }
    }

    @Override
    public void dispatchConfigurationChanged(Configuration newConfig) {
        super.dispatchConfigurationChanged(newConfig);
        boolean isVideoPlayable = isVideoPlayable();
        // Swipe-back is disabled while the video can fill a landscape screen and enabled
        // otherwise.
        if(context instanceof BaseActivity) {
            ((BaseActivity)context).setSwipeBackEnabled(!isVideoPlayable);
        }
        updateScreenLayout(isVideoPlayable, WindowUtils.isInMultiWindow(context));
    }

    public ViewGroup getVideoContainer() {
        return videoContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPlayStart() {
        visible = true;
        // Starting playback marks the holder visible and syncs the bars with the current layout.
        updateScreenLayout(isVideoPlayable(), WindowUtils.isInMultiWindow(context));
    }

    @Override
    public void onReset() {
        visible = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(DetailEvent event) {
        // Delivered on the main thread; events that arrive while the holder is not visible are
        // dropped.
        if(event == null) {
            return;
        }
        if(!visible) {
            return;
        }
        switch (event.getEventType()) {
            case REFRESH_DETAIL_WEB_PAGE:
                FeedsVideoItem item = event.getVideoItem();
                if (item != null) {
                    // The new item takes the channel id, play source and channel index kept from
                    // the previous bind, plus fixed page and report values.
                    item.setChannelId(docId);
                    item.setPlaySource(source);
                    item.setChannelIndex(channelId);
                    item.setPageFrom(1);
                    item.setReportPage(1);
                    item.setReportType("2");
                    // Read before bind and playVideo change the player state; it is true only
                    // when VideoPlayManager has no stack items.
                    boolean isFirst = !VideoPlayManager.getInstance().hasStackItems();
                    // bind runs first, then the read report. The report's auto-play flag is true
                    // when the player already had stack items or when the item auto-plays.
                    bind(item);
                    ReadReportManager.getInstance().reportAction(3);
                    ReadReportManager.getInstance().reportStamp(new NewsDetailReadStamp().fillFromVideoItem(item, !isFirst || item.isAutoPlay()).setVideoPer(0));
                    // Uses play config type 4 with continuePlay set. feedItem is updated before
                    // playVideo so that getFeedItem returns the new item.
                    PlayConfig playConfig = PlayConfigFactory.create(4);
                    playConfig.continuePlay = true;
                    feedItem = item;
                    VideoPlayManager.getInstance().playVideo(context, videoContainer, item, playConfig);
                }
                break;
        }
    }
}
