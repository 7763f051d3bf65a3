/*
 * Shows one half-screen video with its abstract, built from the first news entry when its newsType
 * is 1 or 2. An NPS panel is added when the second entry has NPS_NEWS_TYPE, and a fixed 62dp
 * spacer follows the video. Window visibility, fragment pause/resume, HotSpotState events and
 * network changes share the flags visible, fragmentPaused, eventPaused and entryType, and these
 * flags decide whether playVideo runs. The holder subscribes to EventBus while its window is
 * visible and unsubscribes when it is hidden. Comment-count updates reach only the video, matched
 * by its doc id.
 */
package com.vivo.news.hotspot.ui.viewholder.videonews;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.bundle.BundleHolder;
import com.vivo.browser.ui.module.video.fullscreen.VideoTypeItem;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.VivoLog;
import com.vivo.content.common.vcard.ConnectionStateListener;
import com.vivo.content.common.vcard.NetworkStateManager;
import com.vivo.news.home.R;
import com.vivo.news.hotspot.data.HotSpotNewsDetailBean;
import com.vivo.news.hotspot.data.HotSpotNormalNewsBean;
import com.vivo.news.hotspot.data.custombean.HalfVideoBean;
import com.vivo.news.hotspot.report.HotSpotReporter;
import com.vivo.news.hotspot.state.HotSpotState;
import com.vivo.news.hotspot.ui.viewholder.BaseViewHolder;
import com.vivo.news.hotspot.ui.viewholder.videonews.itemview.HalfVideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HalfVideoWithAbsViewHolder extends BaseViewHolder implements ConnectionStateListener {

    private final static String TAG = "HalfVideoWithAbsViewHolder";
    private Context mContext;
    private LinearLayout newsContainer;
    /**
     * Set only when the second entry is a survey entry. The click listener writes the user's last
     * choice back into this object, so a later bind of the same data restores it.
     */
    private HotSpotNormalNewsBean npsNews;
    private HotSpotNormalNewsBean firstNews;
    private HalfVideoView halfVideoView = null;
    private boolean fragmentPaused = false; // fragment onpause
    private boolean visible = false; // 数据可见
    private int entryType;

    private boolean eventPaused = false;

    public HalfVideoWithAbsViewHolder(@NonNull View root) {
        super(root);
        mContext = root.getContext();
        newsContainer = root.findViewById(R.id.half_video_with_abs_ll);
    }

    @Override
    protected void bindContent(int position, HotSpotNewsDetailBean data, Callback2 callback2) {
        // Any non-empty list is accepted. Entries after the second are never read.
        if (data == null || data.newsList == null || data.newsList.size() == 0) {
            return;
        }

        halfVideoView = null;
        eventPaused = false;
        entryType = 0;
        // The holder is reused, so the previous views and the event state are cleared before the
        // card is rebuilt.
        newsContainer.removeAllViews();
        firstNews = data.newsList.get(0);
        if (firstNews != null && (firstNews.newsType == 1 || firstNews.newsType == 2)) {
            halfVideoView = new HalfVideoView(mContext);
            HalfVideoBean bean = HalfVideoBean.hotSpotNewsDetailBean2HalfVideoBean(data, firstNews);
            // When the second entry has the NPS type, its doc id, titles and last click position
            // are copied into the video bean. For example, if the user last chose position 1,
            // bean.npsLastClickPosition is 1 on the next bind.
            if (data.newsList.size() > 1 && data.newsList.get(1).newsType == HotSpotNormalNewsBean.NPS_NEWS_TYPE) {
                npsNews = data.newsList.get(1);
                halfVideoView.setOnNpsLastClickListener(new HalfVideoView.OnNpsLastClickListener() {
                    @Override
                    public void onNpsClick(int lastClickPosition) {
                        npsNews.npsLastClickPosition = lastClickPosition;
                    }
                });
                bean.isShowNps = true;
                bean.npsId = npsNews.docId;
                bean.leftSubTitle = npsNews.leftSubTitle;
                bean.rightSubTitle = npsNews.rightSubTitle;
                bean.mainTitle = npsNews.mainTitle;
                bean.npsLastClickPosition = npsNews.npsLastClickPosition;
            } else {
                bean.isShowNps = false;
            }
            bean.isShowAbstract = true;
            bean.isShowSplitLine = false;
            bean.playOptions = callback2.getPlayer();
            // Page type 2 matches the second argument that reportExposure sends with this card's
            // exposure.
            halfVideoView.setPageType(2);
            halfVideoView.setPosition(0);
            halfVideoView.bindData(bean, callback2);

            // MATCH_PARENT (-1) with weight 1 lets the video fill the height above the spacer.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
            layoutParams.weight = 1;
            newsContainer.addView(halfVideoView, layoutParams);
        }
        Space space = new Space(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, ResourceUtils.dpToPx(62.0F));
        newsContainer.addView(space, params);

    }

    @Override
    public void onWindowVisibilityChanged(boolean isVisibleWindow, final boolean isFocusedWindow) {
        super.onWindowVisibilityChanged(isVisibleWindow, isFocusedWindow);
        VivoLog.logDebug(TAG, "onPageSelectedChanged: " + isVisibleWindow);
        // When the window is both focused and visible, the method only ensures the EventBus
        // subscription and returns. It skips playback, the exposure report and setAttached.
        if (isFocusedWindow && isVisibleWindow) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            return;
        }
        if (isVisibleWindow) {
            visible = true;
            registerNetworkListener();
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Unlike a card with several items, this card starts its own playback without first
            // stopping the shared player.
            playVideo(false);
            // 曝光普通新闻
            if (newsContainer != null && firstNews != null && (firstNews.newsType == 1 || firstNews.newsType == 2)) {
                reportExposure(firstNews);
            }
        } else {
            visible = false;
            unregisterNetworkListener();
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            // Stops only the video that is this card's own current playback, so another card's
            // video keeps running.
            if (halfVideoView != null && halfVideoView.getArticleVideoItem() != null && halfVideoView.getArticleVideoItem().equals(VideoPlayManager.getInstance().getCurrentVideo())) {
                halfVideoView.stopVideo();
            }
        }

        if (halfVideoView != null) {
            halfVideoView.setAttached(isVisibleWindow, isFocusedWindow);
        }
    }

    private void reportExposure(HotSpotNormalNewsBean normalNewsBean) {
        HotSpotReporter.reportNormalNewsExposure(normalNewsBean, 2, 2);
    }

    /**
     * 数据可见性改变时回调
     */
    @Override
    public void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);
        VivoLog.logDebug(TAG, "onVisibleChanged: " + visible);
        // Stored before playVideo runs, so onResume and onConnectionChanged see the new state.
        this.visible = visible;
        if (visible) {
            playVideo(false);
        } else if (halfVideoView != null) {
            halfVideoView.stopVideo();
        }

        if (halfVideoView != null) {
            halfVideoView.onVisibleChanged(visible);
        }
    }

    /**
     * fragment onresume
     */
    @Override
    public void onResume() {
        super.onResume();
        VivoLog.logDebug(TAG, "onFragmentResume ");
        fragmentPaused = false;
        // 只有在可见状态且event事件不暂停状态播放
        if (visible & !eventPaused) {
            playVideo(false);
        }
    }

    /**
     * fragment onpause
     */
    @Override
    public void onPause() {
        super.onPause();
        VivoLog.logDebug(TAG, "onFragmentPause ");
        // While this flag is set, onConnectionChanged returns early. onResume clears it.
        fragmentPaused = true;
        // 只有在可见状态且event事件不暂停状态暂停
        if (visible & !eventPaused) {
            if (halfVideoView != null) {
                halfVideoView.stopVideo();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void handleEvent(HotSpotState event) {
        super.handleEvent(event);
        // Both fields are stored before anything else, so the playVideo call below sees this
        // event's state.
        eventPaused = event.enabled;
        entryType = event.index;
        // With index 2, an event whose extra equals the video's position (0) shows the mask and
        // returns if enabled, or hides the mask and continues if disabled. This card has no rows
        // to match.
        if (event.index == 2) {
            if (halfVideoView != null && event.extra == halfVideoView.getPosition()) {
                if (event.enabled) {
                    halfVideoView.showMask();
                    return;
                } else {
                    halfVideoView.hideMask();
                }
            }
        }
        // When enabled, the shared player is reset. When disabled, an event with index 1 whose
        // current FeedsVideoItem has this card's title and video type only gets its layout
        // updated. All other cases restart playback through playVideo(true).
        if (event.enabled) {
            VideoPlayManager.getInstance().reset();
        } else {
            VideoData videoData = VideoPlayManager.getInstance().getCurrentVideo();
            FeedsVideoItem articleVideo = null;
            // viewHolder中的articleVideoItem
            if (halfVideoView != null) {
                articleVideo = halfVideoView.getArticleVideoItem();
            }
            // 如果当前播放的视频信息和本条视频信息一致，就直接更新布局，否则重新播放
            if (videoData instanceof FeedsVideoItem
                    && articleVideo != null
                    && TextUtils.equals(videoData.getTitle(), articleVideo.getTitle())
                    && videoData.getVideoType() == articleVideo.getVideoType()
                    && event.index == 1) {
                VideoPlayManager.getInstance().updateLayout(false);
            } else {
                playVideo(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BundleHolder bundleHolder) {
        Bundle bundle = bundleHolder.getBundle();
        int commentCounts = bundle.getInt("commentCounts", 0);
        // The id defaults to "", so equals cannot throw. Only the video's doc id is checked.
        String id = bundle.getString("id", "");
        if (halfVideoView != null) {
            if (id.equals(halfVideoView.getHalfVideoViewDocId())) {
                halfVideoView.onNpsClick(commentCounts);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(VideoTypeItem event) {
        // Requires the type, the non-empty url (equal to the video id) and position 4 to all match
        // before opening the detail page.
        if (halfVideoView != null && halfVideoView.getVideoType() == event.type
                && !TextUtils.isEmpty(event.url) && event.url.equals(halfVideoView.getVideoId())
                && event.position == 4) {
            halfVideoView.openDetailPage();
        }
    }

    @Override
    public void onConnectionChanged(boolean isFree) {
        // 仅在页面可见且未暂停时处理网络状态变化
        if (fragmentPaused || !visible || eventPaused) {
            return;
        }
        if (halfVideoView != null) {
            halfVideoView.handlePlayToggle(isFree);
        }
    }

    /**
     * Called on every change to the visible state. unregisterNetworkListener is called when the
     * card is hidden.
     */
    public void registerNetworkListener() {
        NetworkStateManager.getInstance().addListener(this);
    }

    public void unregisterNetworkListener() {
        NetworkStateManager.getInstance().removeListener(this);
    }

    private void playVideo(boolean updateWithoutDestory) {
        // The only case that skips playback is index 2 with enabled. Otherwise the flag is passed
        // on to the video view unchanged.
        if (entryType == 2 && eventPaused) {
            VivoLog.logDebug(TAG, "If the user enters the details page manually, the play operation of the list page will be abandoned");
            return;
        }
        if (halfVideoView != null) {
            halfVideoView.playVideo(updateWithoutDestory);
        }
    }

}
