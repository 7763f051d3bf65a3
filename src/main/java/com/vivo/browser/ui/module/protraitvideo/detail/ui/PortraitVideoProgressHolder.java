/*
 * Drives the progress strip under a portrait video: a thin ProgressBar shown during playback and a
 * SeekBar that fades in when the user touches or drags, then fades out again. bindVideo decides
 * from the item's duration whether the strip is shown at all. Only then does it wire touch and
 * seek listeners that mute the player, hide its controls, seek through VideoPlayManager on release
 * and schedule the fade-out. Player updates arrive through updateProgress, and EventBus events
 * arrive through handleEvent; both bars are kept at the same progress value. The shared Handler
 * holds at most one pending fade-out, which is cleared whenever the seek bar is revealed or the
 * view detaches.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vivo.browser.DataUsageManager;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.ui.module.protraitvideo.detail.BaseDetailView;
import com.vivo.browser.ui.module.video.fullscreen.VideoTypeItem;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.common.player.controllerview.TimeFormatter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PortraitVideoProgressHolder extends BaseDetailView implements VideoOverlayView {

    private FrameLayout playProgressLayout;

    private LinearLayout smallProgressTime;
    private PortraitProgressFrameLayout smallProgressLayout;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private ProgressBar progressBar;
    private SeekBar seekBar;
    /**
     * Runs the delayed fade-out posted by show; bindAuthor and the detach listener clear it, so a
     * pending fade-out is dropped when the user touches again.
     */
    private Handler handler = new Handler();
    // 为false时不响应进度更新
    private boolean progressEnabled = true;
    // 拖动进度条时不响应进度更新
    private boolean seeking;
    private ProgressVisibilityListener listener;
    // 拖动条是否处于隐藏动画过程中
    private boolean controlsHidden;
    private Activity activity;

    /**
     * Item last passed to bindVideo; handleEvent matches events against its type and id, so no
     * event matches before the first bind.
     */
    private TinyVideoItem article;

    public PortraitVideoProgressHolder(final View itemView, ProgressVisibilityListener listener, Activity activity) {
        super(itemView);
        this.listener = listener;
        this.activity = activity;
        playProgressLayout = (FrameLayout) findView(R.id.play_progress_layout);
        smallProgressTime = (LinearLayout) findView(R.id.small_progress_time);
        smallProgressLayout = (PortraitProgressFrameLayout) findView(R.id.small_progress_layout);
        currentTimeView = (TextView) findView(R.id.current_time_view);
        totalTimeView = (TextView) findView(R.id.total_time_view);
        progressBar = (ProgressBar) findView(R.id.video_progressbar_view);
        seekBar = (SeekBar) findView(R.id.player_seek_bar);
        // EventBus registration follows window attachment, guarded by isRegistered so repeated
        // attach or detach calls neither register twice nor unregister an absent subscriber.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(PortraitVideoProgressHolder.this)) {
                    EventBus.getDefault().register(PortraitVideoProgressHolder.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (EventBus.getDefault().isRegistered(PortraitVideoProgressHolder.this)) {
                    EventBus.getDefault().unregister(PortraitVideoProgressHolder.this);
                }
                // Drops any scheduled fade-out so it does not animate a detached view.
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    @Override
    public View getView() {
        return getProgressLayout();
    }

    /**
     * 关联视频数据, 也通过这个方法判断是否需要显示下方进度条
     * 只有长视频需要显示进度条，
     * 因此，在这里隐藏相关的元素
     */
    @Override
    public void bindVideo(final TinyVideoItem item) {
        article = item;
        // Short videos get a GONE layout and no listeners; show, bindAuthor and updateProgress
        // each check this visibility first, so they do nothing for such items.
        setViewVisibility(playProgressLayout, isLongVideo(item) ? View.VISIBLE : View.GONE);
        if (playProgressLayout.getVisibility() == View.GONE) {
            return;
        }

        // Resets both bars to zero and to the thin-bar view before listeners are attached, so a
        // reused holder does not show the previous video's position.
        hide();

        smallProgressLayout.setOnProgressTouchListener(new PortraitTouchListener() {

            @Override
            public void onTouchStart() {
                // Touching the strip mutes playback and hides the player controls while the seek
                // bar is revealed; onTouch then forwards events to the SeekBar, whose own listener
                // tracks the drag.
                VideoPlayManager.getInstance().setPlayerMute(true);
                VideoPlayManager.getInstance().setControlsVisible(false);
                bindAuthor(item);
                reportEntryClick();
            }


            @Override
            public void onTouch(MotionEvent ev) {
                seekBar.onTouchEvent(ev);
            }

            @Override
            public void setTouchEnabled(boolean commit) {
                seeking = false;
                VideoPlayManager.getInstance().setPlayerMute(false);
                VideoPlayManager.getInstance().setControlsVisible(true);
                // The seek target is the duration times the bar progress: a duration string of
                // "120" and progress 250 give 30000, the same value the current-time label formats
                // in onProgressChanged.
                long dest = Long.parseLong(item.getVideoDuration()) * seekBar.getProgress();
                // A touch that ends without commit still unmutes and restores the controls, but
                // leaves playback where it was.
                if (commit) {
                    VideoPlayManager.getInstance().seekTo2(dest);
                    if (VideoPlayManager.getInstance().isPaused()) {
                        VideoPlayManager.getInstance().updateLayout(false);
                    }
                }
                // Schedules the seek bar's fade-out, then hides the time label, which tells the
                // listener to show its views again.
                show();
                setSmallProgressVisible(false);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags reveal the seek bar and set seeking, which stops updateProgress
                // from moving the thumb until the drag ends; setProgress calls from updateProgress
                // arrive here with fromUser false.
                if (fromUser) {
                    bindAuthor(item);
                    seeking = true;
                }
                long duration = Long.parseLong(item.getVideoDuration());
                // The labels come from the bar progress, not the player position: progress 250
                // with duration 120 gives 30000, and the total is the duration times 1000, here
                // 120000.
                currentTimeView.setText(TimeFormatter.formatTime(progress * duration));
                totalTimeView.setText(TimeFormatter.formatTime(duration * 1000));
                // On the first user move the thin bar is hidden and the time label shown; later
                // moves skip this because the label is already visible.
                if (fromUser && smallProgressTime.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                    setSmallProgressVisible(true);
                }
                progressBar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                VideoPlayManager.getInstance().setPlayerMute(true);
                VideoPlayManager.getInstance().setControlsVisible(false);
                bindAuthor(item);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                VideoPlayManager.getInstance().setPlayerMute(false);
                VideoPlayManager.getInstance().setControlsVisible(true);
                // Same seek computation as the touch-layout path, but here the seek is always
                // committed.
                long dest = Long.parseLong(item.getVideoDuration()) * seekBar.getProgress();
                VideoPlayManager.getInstance().seekTo2(dest);
                if (VideoPlayManager.getInstance().isPaused()) {
                    VideoPlayManager.getInstance().updateLayout(false);
                }
                setSmallProgressVisible(false);
                show();
            }
        });
    }

    private void reportEntryClick() {
        if (activity == null) {
            return;
        }
        // Which fields are sent, and whether anything is reported at all, depends on the hosting
        // activity's simple class name; any other activity reports nothing.
        Map<String, String> map = new HashMap<String, String>();
        if ("PortraitVideoDetailNormalActivity".equals(activity.getClass().getSimpleName())) {
            map.put("type", DataUsageManager.getInstance().getUsageSummary(activity));
            map.put("module_id", DataUsageManager.getInstance().getUsageDetail(activity));
            map.put("tab_name", DataUsageManager.getInstance().getUsageToday(activity));
            DataReporter.reportTraceDelayedType1("216|001|01|127", map);
        } else if ("MainActivity".equals(activity.getClass().getSimpleName())) {
            map.put("tab_name", DataUsageManager.getInstance().getUsageTotal(activity));
            DataReporter.reportTraceDelayedType1("216|001|01|127", map);
        }
    }

    /**
     * 判断是否长视频
     */
    public static boolean isLongVideo(TinyVideoItem tinyVideoItem) {
        // A null item, or a duration that does not parse as a number, counts as short, so the
        // strip stays hidden; otherwise the duration is compared, inclusively, with the threshold
        // from DataUsageManager.getTrafficTotal().
        if (tinyVideoItem == null) {
            return false;
        }
        try {
            return Long.parseLong(tinyVideoItem.getVideoDuration()) >= DataUsageManager.getInstance().getTrafficTotal();
        } catch (NumberFormatException ignore) {}
        return false;
    }

    @Override
    public void setMuted(boolean muted) {
        // A false value makes updateProgress ignore player updates until it is set true again.
        progressEnabled = muted;
    }

    @Override
    public void setLoading(boolean loading) {
        // Unlike bindVideo, this sets the layout's visibility from the loading flag alone, without
        // checking the duration.
        setViewVisibility(playProgressLayout, loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindAuthor(TinyVideoItem authorProfile) {
        if (playProgressLayout.getVisibility() == View.GONE) {
            return;
        }
        // Cancels a pending fade-out so the revealed seek bar stays up until show is called again.
        handler.removeCallbacksAndMessages(null);
        // controlsHidden is true while a fade-out runs, so a touch mid-fade restarts the fade-in
        // from alpha 0; clearing the flag stops that fade-out's end listener from hiding the bar.
        if (controlsHidden || (seekBar.getVisibility() != View.VISIBLE)) {
            seekBar.setVisibility(View.VISIBLE);
            controlsHidden = false;
            AnimatorSet set = new AnimatorSet();
            final ObjectAnimator alpha = ObjectAnimator.ofFloat(seekBar, View.ALPHA, 0f, 1f);
            alpha.setInterpolator(new LinearInterpolator());
            final ObjectAnimator scaleY = ObjectAnimator.ofFloat(seekBar, View.SCALE_Y, 0.7f, 1f);
            set.setDuration(200);
            set.play(alpha).with(scaleY);
            set.start();
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Once the seek bar is fully shown, the thin bar underneath is hidden but
                    // keeps its layout space.
                    progressBar.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    public void show() {
        if (playProgressLayout.getVisibility() == View.GONE) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        // Despite its name, show schedules the seek bar's 200 ms fade and shrink to run 1500 ms
        // later, returning the strip to the thin-bar view.
        handler.postDelayed(() -> {
            AnimatorSet set = new AnimatorSet();
            final ObjectAnimator alpha = ObjectAnimator.ofFloat(seekBar, View.ALPHA, 1f, 0f);
            alpha.setInterpolator(new LinearInterpolator());
            final ObjectAnimator scaleY = ObjectAnimator.ofFloat(seekBar, View.SCALE_Y, 1f, 0.7f);
            set.setDuration(200);
            set.play(alpha).with(scaleY);
            set.start();
            controlsHidden = true;
            // The thin bar becomes visible as soon as the fade starts, so one of the two bars is
            // on screen throughout.
            alpha.addUpdateListener(animation -> {
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Skipped if bindAuthor cleared the flag during the fade, which leaves the
                    // revealed seek bar visible.
                    if (controlsHidden) {
                        seekBar.setVisibility(View.INVISIBLE);
                        controlsHidden = false;
                    }
                }
            });
        }, 1500);
    }

    private void setSmallProgressVisible(boolean visible) {
        setViewVisibility(smallProgressTime, visible ? View.VISIBLE : View.GONE);
        // The listener receives the opposite visibility: while the time label shows, it is told
        // GONE.
        if (listener != null) {
            listener.onVisibilityChanged(visible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void updateProgress(long videoLength, long currentPosition, long totalLength) {
        if (playProgressLayout.getVisibility() == View.GONE) {
            return;
        }
        // Player updates are ignored for short videos, during a drag, while disabled, and when the
        // total is zero, which would divide by zero below.
        if (seeking) {
            return;
        }
        if (!progressEnabled) {
            return;
        }
        if (totalLength == 0) {
            return;
        }
        // videoLength is scaled by 1000 over the total: 30000 of 120000 gives 250, which is set on
        // both bars.
        int progress = (int) ((videoLength * 1000f) / totalLength);
        seekBar.setProgress(progress);
        currentTimeView.setText(TimeFormatter.formatTime(currentPosition));
        totalTimeView.setText(TimeFormatter.formatTime(totalLength));
        progressBar.setProgress(progress);
    }

    @Override
    public void hide() {
        // Resets to the idle state: the thin bar is visible at zero, the seek bar is hidden at
        // zero, and the flag no longer marks a fade-out in progress.
        progressBar.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.INVISIBLE);
        progressBar.setProgress(0);
        seekBar.setProgress(0);
        controlsHidden = false;
    }

    public PortraitProgressFrameLayout getProgressLayout() {
        return smallProgressLayout;
    }

    /**
     * Receives the inverse of the time label's visibility from setSmallProgressVisible.
     */
    public interface ProgressVisibilityListener {
        void onVisibilityChanged(int visibility);
    }

    /**
     * 当前视频匹配时，根据事件类型显示拖动条、延迟隐藏或重置进度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(VideoTypeItem event) {
        // An event is acted on only when it matches the bound item's video type and its non-empty
        // url equals the item's videoId; positions other than 3, 4 and 5 are ignored.
        if (null != article && null != article.getVideoItem() && article.getVideoItem().getVideoType() == event.type && !TextUtils.isEmpty(event.url) && event.url.equals(article.videoId)) {
            if (event.position == 3) {
                bindAuthor(article);
            } else if (event.position == 4) {
                show();
            } else if (event.position == 5) {
                hide();
            }
        }
    }
}
