/*
 * Builds a card that stacks a half-screen video above two news rows, taken from a three-entry news
 * list, and keeps that video's playback in step with window visibility, fragment pause/resume,
 * EventBus events and network changes. bindContent rebuilds newsContainer on every bind. It adds
 * the video view when the first entry has newsType 1 or 2, then up to two rows made by
 * HalfScreenItemViewFactory, then a fixed spacer. The flags visible, fragmentPaused, eventPaused
 * and entryType are shared by the lifecycle callbacks, and they decide whether playVideo and
 * onConnectionChanged act. The holder subscribes to EventBus when its window becomes visible and
 * unsubscribes when it is hidden.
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
import com.vivo.content.common.baseutils.ListUtils;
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
import com.vivo.news.hotspot.ui.viewholder.halfscreen.HalfScreenItemViewFactory;
import com.vivo.news.hotspot.ui.viewholder.halfscreen.ItemViewHolder;
import com.vivo.news.hotspot.ui.viewholder.videonews.itemview.HalfVideoView;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 底部堆叠半视频 + 2条新闻布局
 */
public class HalfVideoTwoNewsViewHolder extends BaseViewHolder implements ConnectionStateListener {

    private static final String TAG = "HalfVideoTwoNewsViewHolder";
    private Context mContext;
    private LinearLayout newsContainer;
    private HalfVideoView halfVideoView = null;
    private boolean fragmentPaused = false; // fragment onpause
    private boolean visible = false; // 数据可见
    /**
     * Holds the index of the last HotSpotState event. Every bind resets it to 0, and playVideo
     * reads it.
     */
    private int entryType;
    private LinkedList<ItemViewHolder> childViewHolders;
    // 半屏样式默认的图片类型
    private static int firstPositionType = 0;
    private static int secondPositionType = 1;
    /**
     * Copied from HotSpotState.enabled. While it is true, onResume and onPause leave the video
     * alone and onConnectionChanged ignores network changes.
     */
    private boolean eventPaused = false;
    private HotSpotNewsDetailBean newsDetailBean;

    public HalfVideoTwoNewsViewHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        newsContainer = itemView.findViewById(R.id.two_news_type_news_container);
    }

    @Override
    protected void bindContent(int position, HotSpotNewsDetailBean data, Callback2 callback2) {
        // Only a list of exactly three entries is bound. Any other input returns before
        // removeAllViews, so the previous content stays on screen.
        if (data == null || data.newsList == null || data.newsList.size() != 3) {
            return;
        }
        // The holder is reused across binds, so the rows, the video reference and the event state
        // from the last bind are dropped before the views are rebuilt.
        if (childViewHolders != null && childViewHolders.size() > 0) {
            childViewHolders.clear();
        }
        halfVideoView = null;
        eventPaused = false;
        entryType = 0;
        newsDetailBean = data;
        newsContainer.removeAllViews();
        // Counts the views added so far, and each view takes the count as its viewType. With a
        // video the two rows get 1 and 2; without one they get 0 and 1. handleEvent matches
        // event.extra against these numbers.
        int viewType = 0;
        HotSpotNormalNewsBean normalNewsBean = data.newsList.get(0);
        if (normalNewsBean != null && (normalNewsBean.newsType == 1 || normalNewsBean.newsType == 2)) {
            HalfVideoView view = new HalfVideoView(mContext);
            HalfVideoBean bean = HalfVideoBean.hotSpotNewsDetailBean2HalfVideoBean(data, normalNewsBean);
            bean.isShowAbstract = false;
            bean.isShowNps = false;
            bean.playOptions = callback2.getPlayer();
            view.setPageType(4);
            view.setPosition(0);
            view.bindData(bean, callback2);

            // Width and height are MATCH_PARENT (-1) with weight 1, so the video takes the height
            // left over after the fixed-height rows and the spacer.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
            layoutParams.weight = 1;
            newsContainer.addView(view, layoutParams);
            halfVideoView = view;
            viewType++;
        }

        childViewHolders = new LinkedList<>();
        for (int i = 1; i < 3; i++) {
            HotSpotNormalNewsBean bean = data.newsList.get(i);
            if (bean != null) {
                ItemViewHolder itemVH = HalfScreenItemViewFactory.create(mContext, bean.imageType);
                // Only the first of the two rows (i == 1) shows a split line.
                bean.isShowSplitLine = i == 1;
                itemVH.setPosition(4);
                itemVH.setViewType(viewType);
                itemVH.bind(bean, callback2);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, itemVH.getItemHeight());
                newsContainer.addView(itemVH.getItemView(), layoutParams);
                viewType++;
                childViewHolders.add(itemVH);
            }
        }

        // Adds a fixed 38dp gap below the rows.
        Space space = new Space(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, ResourceUtils.dpToPx(38.0F));
        newsContainer.addView(space, params);
    }

    @Override
    public void onWindowVisibilityChanged(boolean isVisibleWindow, final boolean isFocusedWindow) {
        super.onWindowVisibilityChanged(isVisibleWindow, isFocusedWindow);
        VivoLog.logDebug(TAG, "onPageSelectedChanged: " + isVisibleWindow);
        // When the window is both focused and visible, the method only makes sure of the EventBus
        // subscription and returns. It skips playback, the exposure reports and the setAttached
        // call at the end.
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
            // Stops whatever VideoPlayManager is playing before this card starts its own video.
            VideoPlayManager.getInstance().stopVideo();
            playVideo(false);

            // 曝光普通新闻
            if (newsContainer != null && newsDetailBean != null && newsDetailBean.newsList != null && newsDetailBean.newsList.size() == 3) {
                HotSpotNormalNewsBean normalNewsBean = newsDetailBean.newsList.get(0);
                if (normalNewsBean != null && (normalNewsBean.newsType == 1 || normalNewsBean.newsType == 2)) {
                    reportExposure(normalNewsBean);
                }
                HotSpotNormalNewsBean first = newsDetailBean.newsList.get(1);
                HotSpotNormalNewsBean two = newsDetailBean.newsList.get(2);
                // The two rows are reported only when both entries are non-null.
                if (first != null && two != null) {
                    reportByPosition(first, first.imageType);
                    reportByPosition(two, two.imageType);
                }
            }
        } else {
            visible = false;
            unregisterNetworkListener();
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            // Stops the video only if this card's video is the one VideoPlayManager is playing
            // now, so hiding this card leaves another card's playback running.
            if (halfVideoView != null && halfVideoView.getArticleVideoItem() != null && halfVideoView.getArticleVideoItem().equals(VideoPlayManager.getInstance().getCurrentVideo())) {
                halfVideoView.stopVideo();
            }
        }

        if (halfVideoView != null) {
            halfVideoView.setAttached(isVisibleWindow, isFocusedWindow);
        }
    }

    private void reportExposure(HotSpotNormalNewsBean normalNewsBean) {
        HotSpotReporter.reportNormalNewsExposure(normalNewsBean, 2, 4);
    }

    /**
     * For example, imageType 0 reports with 0, imageType 1 reports with 4, and any other imageType
     * sends no report.
     */
    private void reportByPosition(HotSpotNormalNewsBean normalNewsBean, int type) {
        if (firstPositionType == type) {
            HotSpotReporter.reportNormalNewsExposure(normalNewsBean, 0, 4);
        } else if (secondPositionType == type) {
            HotSpotReporter.reportNormalNewsExposure(normalNewsBean, 4, 4);
        }
    }

    /**
     * 数据可见性改变时回调
     */
    @Override
    public void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);
        VivoLog.logDebug(TAG, "onVisibleChanged: " + visible);
        // The visible flag is stored before playVideo is called, so later onResume and
        // onConnectionChanged calls see the new state.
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
        // The flag is set even when nothing is stopped, so onConnectionChanged ignores network
        // changes until onResume.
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
        // Both fields are stored first, so the playVideo call below sees this event's state.
        eventPaused = event.enabled;
        entryType = event.index;
        // For index 2, event.extra chooses a view by the viewType numbers from bindContent. If
        // enabled, the video shows its mask or the row gets onShow, and the method returns without
        // resetting the player. If disabled, the mask is hidden or onHide is called, and the
        // method goes on to the playback step below.
        if (event.index == 2) {
            if (halfVideoView != null && event.extra == halfVideoView.getPosition()) {
                if (event.enabled) {
                    halfVideoView.showMask();
                    return;
                }
                halfVideoView.hideMask();
            } else if (!ListUtils.isEmpty(childViewHolders)) {
                for (ItemViewHolder vh : childViewHolders) {
                    if (vh != null) {
                        if (event.extra == vh.getViewType()) {
                            if (event.enabled) {
                                vh.onShow();
                                return;
                            }
                            vh.onHide();
                            break;
                        }
                    }
                }
            }
        }
        // When enabled, the shared player is reset. When disabled, an event with index 1 whose
        // current video is a FeedsVideoItem with this card's title and video type only gets its
        // layout updated. Every other case calls playVideo(true); eventPaused is false here, so
        // that call is never skipped.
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
        // The id defaults to "", so equals cannot throw. The comment count goes to the video if
        // its doc id matches, otherwise to the first row whose doc id matches. Nothing happens
        // unless the card has both a video and at least one row.
        Bundle bundle = bundleHolder.getBundle();
        int commentCounts = bundle.getInt("commentCounts", 0);
        String id = bundle.getString("id", "");
        if (halfVideoView != null && childViewHolders.size() > 0) {
            if (id.equals(halfVideoView.getHalfVideoViewDocId())) {
                halfVideoView.onNpsClick(commentCounts);
                return;
            }

            for (ItemViewHolder vh : childViewHolders) {
                if (id.equals(vh.getDocId())) {
                    vh.setCommentCount(commentCounts);
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(VideoTypeItem event) {
        // Opens the detail page only when the event's type, its non-empty url (equal to the video
        // id) and position 4 all match this card's video.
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
        // Passes the network state to the video view, which toggles playback itself.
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
        // Playback is abandoned only when the last event had index 2 and was enabled. Otherwise
        // the flag is passed on to the video view unchanged.
        if (entryType == 2 && eventPaused) {
            VivoLog.logDebug(TAG, "If the user enters the details page manually, the play operation of the list page will be abandoned");
            return;
        }
        if (halfVideoView != null) {
            halfVideoView.playVideo(updateWithoutDestory);
        }
    }

}
