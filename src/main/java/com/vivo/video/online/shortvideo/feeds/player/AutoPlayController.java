/*
 * Starts feed playback by simulating a tap on the cover image of the first on-screen item whose
 * vertical center lies inside the RecyclerView and whose data passes one of three OnlineVideo
 * checks. It runs when scrolling settles to idle and when playVisibleItem is called, both times
 * only while the FeedPlayer container holds no player view. Items passing isPlayableAt are clicked
 * on any network; the others only on Wi-Fi or when the caller skips the network check. The two
 * location arrays are scratch buffers reused by every pass.
 */
package com.vivo.video.online.shortvideo.feeds.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.shortvideo.feeds.recyclerview.AdTypeChecker;
import com.vivo.video.online.shortvideo.feeds.recyclerview.AdVideoTypes;
import com.vivo.video.online.storage.OnlineVideo;

/**
 * 自动播放
 */
public class AutoPlayController {
    private static final int itemShareHeight = ResourceUtils.getDimensionOffset(R.dimen.short_video_item_share_height);

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private BaseRecyclerAdapter adapter;
    private FeedPlayer feedPlayer;

    private int [] screenLocation = new int[2];
    private int [] itemLocation = new int[2];

    AutoPlayController(RecyclerView recyclerView, BaseRecyclerAdapter adapter, FeedPlayer feedPlayer) {
        this.recyclerView = recyclerView;
        // The layout manager is read once here, so a layout manager set on the RecyclerView later
        // is not seen.
        this.layoutManager = recyclerView.getLayoutManager();
        this.adapter = adapter;
        this.feedPlayer = feedPlayer;
    }

    public void attachScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // isAttached means the container already holds a view, so a running player is
                    // never interrupted by a settled scroll.
                    if (!feedPlayer.isAttached()) {
                        playCenterItem(false);
                    }
                }
            }
        });
    }

    /**
     *
     * @param fromWifiAutoPlay true: 不检查网络状态，直接播放
     */
    public void playVisibleItem(boolean fromWifiAutoPlay) {
        if (feedPlayer != null && !feedPlayer.isAttached()) {
            playCenterItem(fromWifiAutoPlay);
        }
    }

    private void playCenterItem(boolean fromWifiAutoPlay) {
        recyclerView.getLocationOnScreen(screenLocation);

        int recyclerViewTop = screenLocation[1];

        int pos = -1;
        View targetView = null;
        int childCount = layoutManager.getChildCount();

        for (int i = 0; i < childCount; i++) {
            // Children are walked in child order and the loop stops at the first match, so only
            // one item is ever started per pass.
            pos = layoutManager.getPosition(layoutManager.getChildAt(i));

            View firstItem = layoutManager.findViewByPosition(pos);

            firstItem.getLocationOnScreen(itemLocation);

            // Example: item top 400, height 900, share height 100 gives (400 + 400 + 900 - 100) /
            // 2 = 800, the midpoint of the part above the share area.
            int center = (itemLocation[1] + itemLocation[1] + firstItem.getHeight() - itemShareHeight) / 2; // 分享的高度不能算在内

            // Both bounds are strict, so a center lying exactly on the RecyclerView's top or
            // bottom edge does not qualify.
            if (center < recyclerViewTop + recyclerView.getHeight() && center > recyclerViewTop) {
                if (isAdAt(pos) || isRecommendAt(pos) || isPlayableAt(pos)) {
                    Logger.i("AdsAutoPlay", "autoWifiPlay: find pos: " + pos);
                    targetView = firstItem;
                    break;
                }
            }
        }

        if (targetView == null || pos == -1) {
            return;
        }

        // If the item has no cover image view it is matched but nothing is clicked.
        ImageView imageView = (ImageView) targetView.findViewById(R.id.common_expose_cover);
        if (imageView != null) {
            if (isAdAt(pos) || isRecommendAt(pos)) {
                // Items passing isAdAt or isRecommendAt get an AutoPlayTag(true) under
                // R.id.ads_cover before the click.
                imageView.setTag(R.id.ads_cover, new AutoPlayTag(true));
            }
            // Items passing isPlayableAt are clicked regardless of network; others need Wi-Fi or
            // fromWifiAutoPlay set.
            if (isPlayableAt(pos)) {
                imageView.performClick();
            } else if (NetworkUtils.isWifiConnected() || fromWifiAutoPlay) {
                imageView.performClick();
            }
        }
        return;
    }

    /**
     * True only for OnlineVideo items for which VideoHelper.isType10 holds; any other item, null
     * included, fails the instanceof check and gives false.
     */
    private boolean isPlayableAt(int pos) {
        Object item = adapter.getItem(pos);
        if (!(item instanceof OnlineVideo)) {
            return false;
        }

        OnlineVideo video = (OnlineVideo)item;
        return VideoHelper.isType10(video);
    }

    /**
     * False for non-OnlineVideo items; otherwise the result of AdVideoTypes.isAnyAd.
     */
    private boolean isAdAt(int pos) {
        Object data = adapter.getItem(pos);
        if (!(data instanceof OnlineVideo)) {
            return false;
        }

        return AdVideoTypes.isAnyAd((OnlineVideo)data);
    }

    /**
     * False for non-OnlineVideo items; otherwise the result of AdTypeChecker.isGameAd.
     */
    private boolean isRecommendAt(int pos) {
        Object item = adapter.getItem(pos);
        if (!(item instanceof OnlineVideo)) {
            return false;
        }
        OnlineVideo video = (OnlineVideo)item;
        return AdTypeChecker.isGameAd(video);
    }
}
