/*
 * Decides, refresh by refresh, whether a feed request asks for live data, and updates live entries
 * shown in a RecyclerView. updateShortLive and updateLive share one refresh counter and one
 * first-refresh flag: the first refresh always asks, after that only refreshes 3, 6, 10 and 15 do,
 * and a live item click received through EventBus makes the next refresh ask and restarts the
 * count at 1. Only the two-argument constructor registers for that event, so unregister must be
 * called when such an instance is no longer used. exposeLiveAnchors sends one exposure request for
 * each type-10 entry that has live data.
 */
package com.vivo.video.online.live;

import android.support.v7.widget.RecyclerView;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.online.ShortCategoryVideoListInput;
import com.vivo.video.online.storage.LiveVideo;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.widget.VideoListInput;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveOperateManager {
    //刷新次数，根据刷新次数判断是否需要拉取直播数据
    private int refreshCount;
    //直播是否点击了
    private boolean liveItemClicked = false;
    //是否第一次刷新
    private boolean firstRefresh = true;

    /**
     * Unboxed in updateShortLive, so it must not be null when that method runs.
     */
    private Integer channelType;
    private RecyclerView recyclerView;

    public static final UrlConfig LIVE_EXPOSE
            = new UrlConfig("live/anchorExposure").setSign().build();

    /**
     * Does not register with EventBus, so liveItemClicked never becomes true for an instance built
     * here.
     */
    public LiveOperateManager(Integer channelType) {
        this.channelType = channelType;
    }

    public LiveOperateManager(Integer channelType, RecyclerView recyclerView) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.channelType = channelType;
        this.recyclerView = recyclerView;
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 添加是否需要拉取直播数据信息
     */
    public void updateShortLive(ShortCategoryVideoListInput input, boolean isNetError) {
        if (input == null) return;
        // Any channel other than 90001 never asks for live data and leaves the counter untouched.
        if (channelType.intValue() != 90001) {
            input.needLive = false;
            return;
        }
        // Refreshes that hit a network error return before the increment, so they do not count
        // toward the schedule.
        if (isNetError) {
            input.needLive = false;
            return;
        }
        refreshCount++;
        Logger.debug("LiveOperateManager", "short refreshCount: " + refreshCount);
        if (firstRefresh) {
            input.needLive = true;
            firstRefresh = false;
        } else {
            if (liveItemClicked) {
                //如果已经打开了直播，点击直播item时重新开始计算刷新次数
                liveItemClicked = false;
                input.needLive = true;
                // Restarting at 1 means the next asking refresh comes two refreshes later: count 2
                // gives false, count 3 gives true.
                refreshCount = 1;
            } else if (refreshCount <= RefreshCount.FIVE.refreshCount) {
                //第二次3次 第三次6次 第四次10次 第五次15次
                if (refreshCount == RefreshCount.TWO.refreshCount || refreshCount == RefreshCount.THREE.refreshCount
                        || refreshCount == RefreshCount.FOUR.refreshCount || refreshCount == RefreshCount.FIVE.refreshCount) {
                    input.needLive = true;
                } else {
                    input.needLive = false;
                }
            } else {
                // Past count 15 no refresh asks again until a live item click resets the count.
                input.needLive = false;
            }
        }
    }

    /**
     * Same schedule as updateShortLive without the channel check, sharing its counter and
     * first-refresh flag.
     */
    public void updateLive(VideoListInput input, boolean isNetError) {
        if (input == null) return;
        if (isNetError) {
            input.needLive = false;
            return;
        }
        refreshCount++;
        Logger.debug("LiveOperateManager", "small refreshCount: " + refreshCount);

        if (firstRefresh) {
            input.needLive = true;
            firstRefresh = false;
        } else {
            if (liveItemClicked) {
                //如果已经打开了直播，点击直播item时重新开始计算刷新次数
                liveItemClicked = false;
                input.needLive = true;
                refreshCount = 1;
            } else if (refreshCount <= RefreshCount.FIVE.refreshCount) {
                //第二次3次 第三次6次 第四次10次 第五次15次
                if (refreshCount == RefreshCount.TWO.refreshCount || refreshCount == RefreshCount.THREE.refreshCount
                        || refreshCount == RefreshCount.FOUR.refreshCount || refreshCount == RefreshCount.FIVE.refreshCount) {
                    input.needLive = true;
                } else {
                    input.needLive = false;
                }
            } else {
                input.needLive = false;
            }
        }
    }

    enum RefreshCount {
        /**
         * Values of the refresh count at which live data is requested again.
         */
        TWO(3), THREE(6), FOUR(10), FIVE(15);
        public final int refreshCount;

        RefreshCount(int count) {
            refreshCount = count;
        }
    }

    /**
     * 改变直播的GIF，显示或隐藏
     */
    public void updateLiveGif(boolean show) {
        // Assumes the adapter is a BaseRecyclerAdapter; only the first type-10 item whose live
        // video has style 2 gets the flag and a single-item refresh.
        if (recyclerView == null) return;
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) recyclerView.getAdapter();
        List dataList = adapter.getDataList();
        if (dataList == null || dataList.size() == 0) return;
        int liveIndex = -1;
        for (Object data : dataList) {
            if (!(data instanceof OnlineVideo)) continue;
            OnlineVideo onlineVideo = (OnlineVideo) data;
            if (onlineVideo.getType() != 10) continue;
            LiveVideo liveVideo = onlineVideo.getLiveVideo();
            if (liveVideo != null && liveVideo.getStyleType() == 2) {
                liveIndex = dataList.indexOf(onlineVideo);
                liveVideo.setShowGif(show);
                break;
            }
        }
        if (liveIndex != -1) {
            adapter.notifyItemChanged(liveIndex);
        }
    }

    //Event Listener
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveItemClick(LiveItemClickEvent event) {
        // Runs on the main thread; the flag is consumed by the next updateShortLive or updateLive
        // call.
        liveItemClicked = true;
    }

    /**
     * 主播曝光
     */
    public static void exposeLiveAnchors(List<OnlineVideo> list) {
        if (list == null || list.size() == 0) return;
        for (OnlineVideo onlineVideo : list) {
            // Only type-10 entries that have a LiveVideo are exposed; null entries are skipped.
            if (onlineVideo == null || 10 != onlineVideo.getType())
                continue;
            LiveVideo liveVideo = onlineVideo.getLiveVideo();
            if (liveVideo == null)continue;
            String actorId = liveVideo.getActorId();
            exposeAnchor(liveVideo.getPutInLocation(), actorId);
        }
    }

    private static void exposeAnchor(String location, String actorIds) {
        LiveExposeInput input = new LiveExposeInput(actorIds, location);
        // Started without a callback, so the response is not handled here.
        EasyNet.startRequest(LIVE_EXPOSE, input, null);
    }
}
