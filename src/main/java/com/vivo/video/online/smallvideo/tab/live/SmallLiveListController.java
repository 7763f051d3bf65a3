/*
 * Drives a single muted live preview that floats over a RecyclerView feed inside a shared
 * FrameLayout overlay. When scrolling comes to rest on Wi-Fi and the overlay is empty,
 * autoPlayVisibleItem picks the first attached row whose vertical midpoint lies inside the list
 * and whose item is a type-10 OnlineVideo. playItem then stops the previous player, builds a new
 * SmallLivePlayerControlView and attaches it with that row's PlayerBean. On every scroll step,
 * updateContainerPosition sizes and shifts the overlay to follow the stored row position, and
 * empties it once that row is gone. The control view calls back into getContainer and release.
 */
package com.vivo.video.online.smallvideo.tab.live;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.PlayerBeanConverter;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.PlayControlWrapper;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.smallvideo.R;

public class SmallLiveListController {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private BaseRecyclerAdapter adapter;
    /**
     * Adapter position of the row being previewed; it is 0 until the first playItem call, so
     * scroll updates before then track row 0.
     */
    private int position;
    private PlayControlView<? extends BasePlayControlView> playerController;
    private ImageLoadListener imageLoader;
    private Activity activity;
    private FrameLayout container;
    private SmallLivePlayerControlView controlView;
    private OnlineVideo currentVideo;
    private int[] screenLocation = new int[2];
    private int[] itemLocation = new int[2];

    public SmallLiveListController(RecyclerView recyclerView, BaseRecyclerAdapter adapter, FrameLayout container) {
        this.recyclerView = recyclerView;
        layoutManager = recyclerView.getLayoutManager();
        this.activity = (Activity) recyclerView.getContext();
        this.adapter = adapter;
        this.container = container;
        addScrollListeners();
    }

    private void addScrollListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                // Auto-play runs only when scrolling has stopped, on Wi-Fi, and while the overlay
                // holds no view; a preview still in the overlay is kept rather than replaced by a
                // newer visible row.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (NetworkUtils.isWifiConnected() && !hasContainerChild()) {
                        autoPlayVisibleItem();
                    }
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll delta so the overlay follows its row, and is also where the
                // preview is removed once that row leaves view.
                updateContainerPosition();
            }
        });
    }

    /**
     * Returns null and changes nothing when the container or video is missing; otherwise it
     * returns the new controller, even if toPlayerBean gives null and nothing is attached.
     */
    private PlayControlView<? extends BasePlayControlView> playItem(int position, OnlineVideo onlineVideo) {
        if (container == null || onlineVideo == null) {
            return null;
        }
        prepareItem(position, onlineVideo);
        PlayerBean playerBean = toPlayerBean(onlineVideo);
        updateContainerPosition();
        if (playerBean != null) {
            playerController.attachToView(container, playerBean, false);
        }
        return playerController;
    }

    private void prepareItem(int position, OnlineVideo onlineVideo) {
        if (onlineVideo == null) {
            return;
        }
        if (container == null) {
            return;
        }
        this.position = position;
        container.setVisibility(View.VISIBLE);
        // The old player is stopped before a new one is built so the previous preview does not
        // keep playing; a failing stop is only logged and the new preview is still created.
        if (playerController != null) {
            try {
                playerController.stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        controlView = createControlView(activity, onlineVideo);
        playerController = new PlayControlWrapper<>(controlView);
    }

    private SmallLivePlayerControlView createControlView(Activity activity, OnlineVideo onlineVideo) {
        return newControlView(activity, onlineVideo);
    }

    /**
     * Matches the overlay to the row at position: it reads the screen Y of the row and of the
     * list, sizes the overlay to the row's fl_content view, and translates it by the difference.
     * For example, a row top at screen Y 900 in a list whose top is at 300 gives translationY 600.
     */
    protected void updateContainerPosition() {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        if (holder == null || container == null) {
            clearContainer();
            return;
        }
        View itemView = holder.itemView;
        if (itemView == null) {
            clearContainer();
            return;
        }

        int[] itemViewLocation = new int[2];
        int[] listViewLocation = new int[2];
        itemView.getLocationOnScreen(itemViewLocation);
        recyclerView.getLocationOnScreen(listViewLocation);
        int paddingY = itemViewLocation[1];
        int paddingListY = listViewLocation[1];
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //超出屏幕后不显示
        if (position < linearLayoutManager.findFirstVisibleItemPosition() ||
                position > linearLayoutManager.findLastVisibleItemPosition()) {
            // This clear does not return, so the now-empty overlay is still resized and moved by
            // the code below.
            clearContainer();
        }

        View view = itemView.findViewById(R.id.fl_content);
        if (view != null) {
            RelativeLayout.LayoutParams layoutParams;
            layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            // Even positions pin the overlay to the left and narrow it by the divider width; odd
            // positions pin it right at full cell width. Each branch first removes the opposite
            // rule by passing 0, since the same layout params object is reused across rows and may
            // still carry it.
            if (position % 2 == 0) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.width = view.getWidth() - ResourceUtils.getDimensionPixelSize(R.dimen.small_video_list_item_divider_line);
                layoutParams.height = view.getHeight();
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.width = view.getWidth();
                layoutParams.height = view.getHeight();
            }
            Logger.debug("xyz", "height: " + layoutParams.height + " width: " + layoutParams.width);
            container.setTranslationY(paddingY - paddingListY);
        }
    }

    private SmallLivePlayerControlView newControlView(Context context, OnlineVideo onlineVideo) {
        SmallLivePlayerControlView controller = new SmallLivePlayerControlView(context, onlineVideo, this);
        controller.setImageLoaderHelper(imageLoader);
        PlayControlWrapper<SmallLivePlayerControlView> wrapper = new PlayControlWrapper<>(controller);
        return wrapper.getView();
    }

    private PlayerBean toPlayerBean(OnlineVideo onlineVideo) {
        return PlayerBeanConverter.liveVideoToPlayerBean(onlineVideo.getLiveVideo());
    }

    private void clearContainer() {
        if (!hasContainerChild()) {
            return;
        }
        if (container == null) {
            return;
        }
        container.removeAllViews();
    }

    public boolean hasContainerChild() {
        if (container == null) {
            return false;
        }
        return container.getChildCount() != 0;
    }

    /**
     * Scans attached children in layout order and stops at the first one that is both visible by
     * midpoint and auto-playable; a midpoint exactly on the list's top or bottom edge does not
     * count. Example: list top 300 and height 1200 give the open range 300 to 1500; a row at Y
     * 1100 with height 400 has midpoint (1100+1100+400)/2 = 1300 and qualifies, while a row at Y
     * 1400 gives 1600 and is skipped.
     */
    public void autoPlayVisibleItem() {
        View targetChildView = null;
        int targetPosition = -1;
        recyclerView.getLocationOnScreen(screenLocation);
        int listTop = screenLocation[1];
        final int N = layoutManager.getChildCount();
        View view;
        for (int i = 0; i < N; i++) {
            view = layoutManager.getChildAt(i);
            int position = layoutManager.getPosition(view);
            view = layoutManager.findViewByPosition(position);
            view.getLocationOnScreen(itemLocation);
            int halfY = (itemLocation[1] + itemLocation[1] + view.getHeight()) / 2;
            if (halfY < (listTop + recyclerView.getHeight()) && halfY > listTop) {
                if (isAutoPlayable(position)) {
                    targetChildView = view;
                    targetPosition = position;
                    Logger.info("SmallFeedLivePlayer", "autoWifiPlay: find pos: " + targetPosition);
                    break;
                }
            }
        }

        if (targetChildView == null || targetPosition == -1) {
            return;
        }
        currentVideo = (OnlineVideo) adapter.getItem(targetPosition);
        if (currentVideo == null) {
            return;
        }
        playItem(targetPosition, currentVideo);
    }


    private boolean isAutoPlayable(int pos) {
        Object obj = adapter.getItem(pos);
        return (obj instanceof OnlineVideo) && VideoHelper.isType10((OnlineVideo) obj);
    }

    public FrameLayout getContainer() {
        return container;
    }

    /**
     * Release stops the player and empties the overlay container.
     */
    public void release() {
        if (playerController != null) {
            try {
                playerController.stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Emptying the overlay after stopping is what lets the next idle scroll start a new
        // auto-play, since that check requires the overlay to have no child.
        clearContainer();
    }
}
