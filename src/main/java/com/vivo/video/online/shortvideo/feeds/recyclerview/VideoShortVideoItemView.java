/*
 * Feed template row that hosts a nested vertical RecyclerView of short videos and one
 * FeedListPlayControl that plays inside those rows. bindData parses the template's videos, creates
 * the adapter and the play control on the first non-empty bind, then replaces the adapter's items.
 * Every PlayerControl method forwards to the play control and returns null, false or 0 before it
 * exists. While attached, the view is registered on EventBus and exposure reporting is on;
 * detaching undoes both. The event handlers release the player when its row scrolls out of sight
 * and switch playback to a video coming back from full screen.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;
import com.vivo.video.online.R;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.event.TagEvent;
import com.vivo.video.online.item.OnlineItemView;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.model.Videos;
import com.vivo.video.online.report.BatchFeedsReporter;
import com.vivo.video.online.report.ModuleShortExposeReporter;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.shortvideo.feeds.InterestViewReporter;
import com.vivo.video.online.shortvideo.feeds.UploaderIconReporter;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControlDefaults;
import com.vivo.video.online.shortvideo.feeds.listener.RecommendCoverClickListener;
import com.vivo.video.online.shortvideo.feeds.listener.WindowChangeListener;
import com.vivo.video.online.shortvideo.feeds.player.FeedListPlayControl;
import com.vivo.video.online.shortvideo.navigation.ShortVideoState;
import com.vivo.video.online.shortvideo.player.playback.VideoAdsParams;
import com.vivo.video.online.shortvideo.vlscrollfullscreen.ShortVideoFullScreenFragment;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.widget.recyclerview.OnlineVideoNotifyRecyclerView;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.fullscreen.FullScreenFragment;
import com.vivo.video.postads.model.PostAdsItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 推荐的流程视频，和播放合在一起
 */
public class VideoShortVideoItemView extends LinearLayout implements ExposeCallback<OnlineVideo>, OnlineItemView, PlayerControl {

    private Context context;

    private OnlineVideoNotifyRecyclerView recyclerView;
    private FeedsAdapter adapter;
    private int categoryId;
    private FrameLayout playerContainer;
    /**
     * One player for all nested rows, created once; its module pos and id stay as they were at
     * creation even though later binds update the fields below.
     */
    private FeedListPlayControl playControlViewFactory;
    /**
     * Last source page read by isCurrentUserPlaying.
     */
    private String currentAccountId;
    private String modulePos;
    private String moduleId;

    private View spaceView;

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.wonderful_short_video_recy);
        spaceView = findViewById(R.id.short_video_space);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        playerContainer = findViewById(R.id.online_list_video_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void bindData(RecyclerView.Adapter<TemplateViewHolder> adapter, RecyclerView.RecycledViewPool recycledViewPool, VideoTemplate template, int position) {

        if (template == null) {
            return;
        }
        List<Videos> videos = template.getVideos();
        categoryId = template.getCategoryId();
        modulePos = template.getModulePos();
        moduleId = template.getModuleId();
        // A null or empty video list leaves the previous adapter items in place.
        if (videos != null && videos.size() > 0) {
            List<OnlineVideo> onlineVideos = VideoFormat
                    .parseVideoList(videos, categoryId, 1);
            if (this.adapter == null) {
                // The adapter reports exposure to this view; it is created once and reused by
                // later binds.
                this.adapter = new FeedsAdapter(context, categoryId, this, null, -1, null, "27", null);
                this.adapter.setExposeCallback(this);
                recyclerView.setAdapter(this.adapter);
            }
            if (playControlViewFactory == null) {
                playControlViewFactory = new FeedListPlayControl(playerContainer, recyclerView, this.adapter, categoryId, template.getModulePos(), template.getModuleId());
            }

            // Items are replaced wholesale, followed by a full refresh.
            this.adapter.setItems(onlineVideos);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * @param itemPos 是在流程中的位置
     */
    @Override
    public PlayControlView<? extends BasePlayControlView> createPlayAware(int itemPos, OnlineVideo video) {
        if (playControlViewFactory == null) { return null;
        }
        // The item position is passed for both position arguments of startPlay.
        return playControlViewFactory.startPlay(itemPos, itemPos, video);
    }

    @Override
    public PlayControlView<? extends BasePlayControlView> getPlayAware() {
        if (playControlViewFactory == null) {
            return null;
        }
        return playControlViewFactory.getPlayerControl();
    }

    @Override
    public boolean isPositionPlaying(int itemPosition) {
        if (playControlViewFactory == null) {
            return false;
        }
       // A position counts as playing only while the player is attached and sits at that adapter
       // position.
       return playControlViewFactory.isAttached()
               && playControlViewFactory.getAdapterPosition() == itemPosition;
    }

    @Override
    public PlayControlView<? extends BasePlayControlView> getPlayerAware() {
        if (playControlViewFactory == null) {
            return null;
        }
        return playControlViewFactory.getActivePlayerControl();
    }

    @Override
    public int getCurrentPostAdsTime() {
        if (playControlViewFactory == null) {
            return 0;
        }
        return playControlViewFactory.getPostAdsRemainingTime();
    }

    @Override
    public PostAdsItem getPostAdsItem() {
        if (playControlViewFactory == null) {
            return null;
        }
        return playControlViewFactory.getPostAdsItem2();
    }


    @Override
    public void resetPlayer() {
        if (playControlViewFactory == null) { return; }
        // When the playing video matches the current source page the player is only paused;
        // otherwise it is released. Post ads are cancelled in both cases.
        if (isCurrentUserPlaying()) {
            playControlViewFactory.pause();
        } else {
            playControlViewFactory.release();
        }

        playControlViewFactory.cancelPostAds();
    }

    /**
     * 暂停当前播放器。
     */
    @Override
    public void onDetach2() {
        if (playControlViewFactory == null) { return; }
        playControlViewFactory.pause();
    }

    /**
     * 如果播放的时人的内容则不释放
     */
    private boolean isCurrentUserPlaying() {
        if (playControlViewFactory == null || playControlViewFactory.getActivePlayerControl() == null
                || playControlViewFactory.getActivePlayerControl().getPlayerBean() == null) {
            return false;
        }
        // Compares ShortVideoState.getSourcePage() with the playing bean's videoId; an empty value
        // on either side counts as no match.
        currentAccountId = ShortVideoState.getSourcePage();
        String playAccountId = playControlViewFactory.getActivePlayerControl().getPlayerBean().videoId;
        if (TextUtils.isEmpty(currentAccountId) || TextUtils.isEmpty(playAccountId)) {
            return false;
        }

        if (currentAccountId.equals(playAccountId)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean containsVideo(String videoId) {
        if (playControlViewFactory == null) { return false; }
        // Answers from the play control's post ads match, not from the adapter's items.
        return playControlViewFactory.matchesPostAds(videoId);
    }


    @Override
    public void setRecommendCoverClickListener(RecommendCoverClickListener listener) {
        if (playControlViewFactory == null) { return; }
        playControlViewFactory.setExposeListener(listener);
    }

    @Override
    public void setWindowChangeListener(WindowChangeListener listener) {
        // nothing to do
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach registers and each detach unregisters, so the two must stay paired;
        // greenrobot EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);

        if (adapter != null) {
             // Restores the exposure callback that onDetachedFromWindow cleared.
             adapter.setExposeCallback(this);
            adapter.setReportEnableWithCheck(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.setReportEnableWithCheck(false);
            adapter.setExposeCallback(null);
        }
    }

    @Override
    public void onExpose(List<OnlineVideo> needExposeData) {
        // Each exposed batch gets a new reporter tagged with the current module pos and id, and
        // three asynchronous reports run for it.
        ModuleShortExposeReporter exposeReporter = new ModuleShortExposeReporter(categoryId);
        exposeReporter.setModuleInfo(modulePos, moduleId);
        ReportHelper.reportExposeAsync(needExposeData, exposeReporter, new BatchFeedsReporter(categoryId));
        ReportHelper.reportBigDataAsync(needExposeData, new InterestViewReporter());
        ReportHelper.reportBigDataAsync(needExposeData, new UploaderIconReporter(1));
    }

    @Subscribe
    public void onFullScreenBackEvent(VideoAdsParams params) {
        // Only events with playCount 21 are handled here.
        if (params.playCount != 21) {
            return;
        }
        if (playControlViewFactory == null || playControlViewFactory.getActivePlayerControl() == null) {
            return;
        }
        // Also requires that the last home tab was TAB_BOTTOM_SHORT and that full-screen scrolling
        // is enabled; the defaults TAB_BOTTOM_LOCAL and false make the handler do nothing.
        String lastHomeTabKey = PreferenceManager.getInstance().getPreferences().getString("last_home_tab_new_key", "TAB_BOTTOM_LOCAL");
        boolean isSupportFullScreenScroll = PreferenceManager.getInstance().getPreferences().getBoolean("IS_SUPPORT_FULL_SCREEN_SROLL", false);
        if (!TextUtils.equals(lastHomeTabKey, "TAB_BOTTOM_SHORT") || !isSupportFullScreenScroll) {
            return;

        }
        OnlineVideo v = params.video;
        if (v == null) {
            return;
        }
        // Only a rollable video replaces the playing one, but the list is refreshed either way.
        if (ShortVideoState.isRollableVideo(v)) {
            playControlViewFactory.replaceVideo(v);
        }
        adapter.notifyDataSetChanged();

        // 布局完成后更新播放器容器位置
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                playControlViewFactory.updateContainerLayout();
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 处理scrollView中滚动到当前recyclerView时候，通知当前播放器暂停的消息
     */
    @Subscribe
    public void onRecycleViewScroll(TagEvent event) {
        if (playControlViewFactory == null || recyclerView == null) { return; }
        // Skipped while a full-screen fragment is present, so the player shown there is not
        // released.
        if (hasFullScreenFragment()) {
            return;
        }
        // getItemIndex is used as a child index among the RecyclerView's currently attached
        // children.
        View v = recyclerView.getChildAt(playControlViewFactory.getItemIndex());
        if (v == null) { return; }
        Rect mRect = new Rect();
        // getGlobalVisibleRect returns false only when the row is completely off screen; a partly
        // visible row keeps playing.
        if (!v.getGlobalVisibleRect(mRect)) {
            if (playControlViewFactory != null) {
                playControlViewFactory.release();
            }
        }
    }

    /**
     * Looks for either full-screen fragment type among the activity's support fragments; a context
     * that is not a FragmentActivity gives false.
     */
    private boolean hasFullScreenFragment() {
        if (!(context instanceof FragmentActivity)) {
            return false;
        }
        List<Fragment> fragments = ((FragmentActivity) context).getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return false;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof FullScreenFragment) {
                return true;
            } else if (fragment instanceof ShortVideoFullScreenFragment) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPlayState(int adapterPosition, boolean isPlaying, boolean isAutoPlay, boolean isFront) {
        // Play state and position handling use the shared PlayerControlDefaults behaviour with
        // this view as the control.
        PlayerControlDefaults.defaultSetPlayState(this, adapterPosition, isPlaying, isAutoPlay, isFront);
    }

    @Override
    public void setCurrentPosition(int itemPosition) {
        PlayerControlDefaults.defaultSetPosition(this, itemPosition);
    }

    public View getView() {
        return this;
    }

    protected VideoShortVideoItemView() {
        super(null);
    }
}
