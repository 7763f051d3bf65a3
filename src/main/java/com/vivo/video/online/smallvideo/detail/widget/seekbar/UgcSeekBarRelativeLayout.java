/*
 * A seek overlay for vertical short-video playback that ties a SeekBar, a time preview panel and
 * an external thin progress bar to a PlayerController. bind must run before seeking or progress
 * updates have any effect, because player and smallProgressBar stay null until then and most
 * methods return early on a null player. Playback progress arrives through onProgressUpdate and is
 * mapped to parts per thousand of the duration, the scale shared by the seek bar and the thin bar.
 * Drags come from the SeekBar listener or from SmallSeekBarFrameLayout through the
 * TouchEventListener methods. One Handler holds the delayed fade-out, and both showSeekBar and
 * fadeOutSeekBar clear it first, so only the latest request survives.
 */
package com.vivo.video.online.smallvideo.detail.widget.seekbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vivo.video.ShortVideoManager;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.utils.DisplayUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.EarnGoldHelper;
import com.vivo.video.online.smallvideo.detail.widget.SmallPlayControlView;
import com.vivo.video.online.smallvideo.detail.widget.TouchEventListener;
import com.vivo.video.player.PlayerFontManager;
import com.vivo.video.player.PlayerController;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.smallvideo.SmallVideoConstant;
import com.vivo.video.sdk.report.inhouse.smallvideo.SmallVideoPorgressReportBean;
import com.vivo.video.smallvideo.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Ugc进度条
 *
 * @seekBarMarginBottom  播放组件底部进度条底部间距
 */
public class UgcSeekBarRelativeLayout extends RelativeLayout implements TouchEventListener, UgcProgressListener {

    private View rootView;
    // 进度条播放组件
    private PlayerController player;
    // 进度条
    private SeekBar seekBar;
    // 竖屏滑动进度
    private SmallSeekBarFrameLayout progressLayout;
    // 竖屏滑动面板
    private View progressTimeView;
    // 进度条当前时间
    private TextView currentTimeView;
    // 进度条总时间
    private TextView totalTimeView;
    // 竖屏进度条
    private ProgressBar smallProgressBar;
    // 用户是否正在拖动进度
    private boolean userSeeking;
    // 当前操作的seek目标点
    private int seekTarget;
    private SeekBar.OnSeekBarChangeListener seekBarListener;
    // 控制消失的handler
    private Handler handler = new Handler();
    // 底部间距
    private int bottomMargin;
    /**
     * Last value given to setViewVisible; the fade-out brings the thin progress bar back only
     * while this is true.
     */
    private boolean showing;
    // 上报使用id
    private String reportContentId;

    public UgcSeekBarRelativeLayout(Context context) {
        this(context, null);
    }

    public UgcSeekBarRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UgcSeekBarRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The bottom margin comes from the ugc_seekBar_margin_bottom attribute, falling back to
        // the ugc_seek_bar_margin_bottom dimension; initViews runs after this so it can apply the
        // value to progressLayout.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UgcSeekBarRelativeLayout, defStyleAttr, 0);
        if (a != null) {
            bottomMargin = a.getDimensionPixelSize(R.styleable.UgcSeekBarRelativeLayout_ugc_seekBar_margin_bottom, ResourceUtils.getDimensionOffset(R.dimen.ugc_seek_bar_margin_bottom));
            a.recycle();
        }

        initViews(context);
    }

    /**
     * @param playControlView     播放控制器
     * @param progressBar         竖屏底部进度进度条
     * @param reportContentId     上报contentId
     */
    public void bind(final SmallPlayControlView playControlView, ProgressBar progressBar, String reportContentId) {
        // Registering this view as the play control view's progress listener is what makes
        // onProgressUpdate and setViewVisible start arriving.
        playControlView.setUgcProgressListener(this);
        this.player = playControlView.getPlayerController();
        this.smallProgressBar = progressBar;
        this.reportContentId = reportContentId;
    }

    private void initViews(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.immersive_small_video_seekbar_layout, this, true);
        rootView = findViewById(R.id.root_view);
        progressTimeView = findViewById(R.id.small_progress_time);
        seekBar = findViewById(R.id.player_seek_bar);
        progressLayout = findViewById(R.id.small_progress_layout);
        currentTimeView = findViewById(R.id.current_time_view);
        totalTimeView = findViewById(R.id.total_time_view);
        // The overlay stays hidden until setViewVisible(true), and the preview panel stays hidden
        // until a drag opens it.
        setVisibility(GONE);
        DisplayUtils.adjustView(this, 0);
        progressTimeView.setVisibility(GONE);
        // Touches on the vertical progress area come back to this class through onTouchEnd,
        // onTouchMove and onTouchStart.
        progressLayout.setOnProgressTouchListener(this);

        if (HostApp.isKaixinkan()) {
            currentTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
            currentTimeView.setTextColor(ResourceUtils.getColor(R.color.small_progress_current_time_color));
            totalTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
            totalTimeView.setTextColor(ResourceUtils.getColor(R.color.small_progress_total_time_color));
            PlayerFontManager.getInstance().apply(currentTimeView);
            PlayerFontManager.getInstance().apply(totalTimeView);
        }

        seekBar.setVisibility(INVISIBLE);

        seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes before bind are ignored, since the time labels need the player's
                // duration.
                if (player == null) {
                    return;
                }
                // A user change shows the bar, mutes audio and sets userSeeking, so
                // onProgressUpdate stops overwriting the drag position.
                if (fromUser) {
                    showSeekBar();
                    ShortVideoManager.getInstance().setMuted(true);
                    userSeeking = true;
                }
                // 更新进度时间
                long duration = player.getDuration();
                // progress counts thousandths of the duration, multiplied in long: 250 of a 60000
                // ms clip gives 15000 ms.
                long newPosition = progress * duration / 1000L;
                String position = MediaUtils.formatDuration((int) newPosition);
                String currentTime = MediaUtils.formatDuration(duration);
                currentTimeView.setText(position);
                totalTimeView.setText(currentTime);

                // Only the first user change of a drag finds the panel hidden, so it alone hides
                // the thin bar, opens the panel and sends one touch report; later changes in the
                // same drag skip this block.
                if (fromUser
                        && progressTimeView.getVisibility()
                        != View.VISIBLE) {
                    smallProgressBar.setVisibility(View.GONE);
                    setProgressTimeVisible(true);
                    ReportFacade.onTraceDelayEvent(SmallVideoConstant.EVENT_SMALL_PROGRESS_TOUCH, new SmallVideoPorgressReportBean(reportContentId));
                }
                if (smallProgressBar != null) {
                    smallProgressBar.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 静音
                ShortVideoManager.getInstance().setMuted(true);
                // 拖动状态显示进度条
                showSeekBar();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sound is restored before the null check, so a drag that ends before bind still
                // unmutes.
                ShortVideoManager.getInstance().setMuted(false);
                if (player == null) {
                    return;
                }
                long duration = player.getDuration();
                // Same per-thousand mapping as above; seekTarget must be set before
                // setProgressTimeVisible(false), which posts it in the visibility event.
                long newPosition = duration * seekBar.getProgress() / 1000L;
                seekTarget = (int) newPosition;
                player.onSeekRequested((int) newPosition);
                player.start();
                setProgressTimeVisible(false);
                fadeOutSeekBar(1500);
                userSeeking = false;
            }
        };
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progressLayout.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        progressLayout.setLayoutParams(layoutParams);
    }

    // 延时渐隐进度条
    public void fadeOutSeekBar(int delayMillis) {
        // The requested delay holds only when HostApp.isKaixinkan() is true, so the 1500 ms passed
        // by callers becomes 3000 ms otherwise.
        if (!HostApp.isKaixinkan()) {
            // 非开心版延时时长3000
            delayMillis = 3000;
        }
        // Clearing pending callbacks means repeated calls restart the delay and a later
        // showSeekBar cancels a fade that has not started yet.
        handler.removeCallbacksAndMessages(null);
        if (seekBar == null) {
            return;
        }
        // After the delay the bar fades to transparent while shrinking vertically to 70 percent,
        // both over 200 ms.
        handler.postDelayed(() -> {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator = ObjectAnimator.ofFloat(seekBar, View.ALPHA, 1, 0);
            animator.setInterpolator(new LinearInterpolator());
            // 纵向缩放
            ObjectAnimator scale = ObjectAnimator.ofFloat(seekBar, View.SCALE_Y, 1, 0.7f);
            animatorSet.setDuration(200);
            animatorSet.play(animator).with(scale);
            animatorSet.start();
            animator.addUpdateListener(valueAnimator -> {
                // Once alpha falls to 0.8 or below the thin progress bar is shown again, but only
                // while the overlay is showing, so a hidden overlay never brings it back.
                if (((Float) valueAnimator.getAnimatedValue()) <= 0.8f && showing && smallProgressBar != null && smallProgressBar.getVisibility() != VISIBLE) {
                    smallProgressBar.setVisibility(VISIBLE);
                }
            });
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 动画完成后设置不可见
                    if (seekBar != null) {
                        // Ending INVISIBLE lets the visibility check in showSeekBar run the
                        // fade-in again next time.
                        seekBar.setVisibility(INVISIBLE);
                    }
                }
            });
        }, delayMillis);
    }


    // 显示小屏时间进度条
    public void showSeekBar() {
        handler.removeCallbacksAndMessages(null);
        if (seekBar == null) {
            return;
        }
        // A bar that is already visible is neither re-animated nor repositioned.
        if (seekBar.getVisibility() == VISIBLE) {
            return;
        }
        seekBar.setVisibility(VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(seekBar, View.ALPHA, 0, 1);
        animator.setInterpolator(new LinearInterpolator());
        // 纵向缩放
        ObjectAnimator scale = ObjectAnimator.ofFloat(seekBar, View.SCALE_Y, 0.7f, 1);
        animatorSet.setDuration(200);
        animatorSet.play(animator).with(scale);
        animatorSet.start();
        if (player == null) {
            return;
        }
        // The bar is moved to the current position before any drag: 15000 ms of 60000 ms gives
        // 250; a zero or negative duration leaves the old progress.
        int duration = player.getDuration();
        if (duration > 0) {
            long pos = 1000L * player.getCurrentPosition() / duration;
            seekBar.setProgress((int) pos);
        }
    }

    // 显示竖屏进度预览
    public void setProgressTimeVisible(boolean visible) {
        if (progressTimeView == null) {
            return;
        }
        // Opening the panel posts visible=false with progress 0 and calls EarnGoldHelper.onStop;
        // closing posts visible=true with the current seekTarget.
        if (visible) {
            progressTimeView.setVisibility(VISIBLE);
            EventBus.getDefault().post(new SeekBarVisibilityEvent(false, 0));
            EarnGoldHelper.onStop();
        } else {
            progressTimeView.setVisibility(GONE);
            EventBus.getDefault().post(new SeekBarVisibilityEvent(true, seekTarget));
        }
    }

    /**
     * 竖屏进度条控制进度逻辑处理start
     */
    @Override
    public void onTouchEnd() {
        // SmallSeekBarFrameLayout calls this on a finger down, so the bar is shown and audio muted
        // before any drag starts.
        ShortVideoManager.getInstance().setMuted(true);
        showSeekBar();
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        // Each forwarded move goes to the SeekBar's own touch handling, so the drag position is
        // whatever the SeekBar computes from it.
        seekBar.onTouchEvent(event);
    }

    @Override
    public void onTouchStart(MotionEvent event, boolean touchMoved) {
        ShortVideoManager.getInstance().setMuted(false);
        userSeeking = false;
        if (player == null) {
            return;
        }
        // 移动进度条
        int duration = player.getDuration();
        // duration is an int here, so it is widened before multiplying: 500 of 60000 ms gives
        // 30000 ms. The target is always stored, but only a real move seeks and restarts playback,
        // so a tap just shows the bar and fades it out.
        seekTarget = (int) ((long) duration * seekBar.getProgress() / 1000L);
        if (touchMoved) {
            player.onSeekRequested(seekTarget);
            player.start();
        }
        fadeOutSeekBar(1500);
        setProgressTimeVisible(false);
    }
    /**
     * 竖屏进度条控制进度逻辑处理end
     */

    /**
     * 播放进度回调
     */
    @Override
    public void onProgressUpdate(int progress) {
        if (player == null || smallProgressBar == null) {
            return;
        }
        // Playback ticks are dropped while userSeeking is set, so they cannot pull the bars back
        // during a drag.
        if (!userSeeking) {
            long duration = player.getDuration();
            if (duration > 0) {
                // progress is a position in the duration's units, scaled to thousandths in float:
                // 15000 of 60000 gives 250. The label below is rebuilt from that truncated value,
                // so it can trail the real position by up to one thousandth of the duration.
                int prgress = (int) (progress * 1.0f / duration * 1000);
                smallProgressBar.setProgress(prgress);
                seekBar.setProgress(prgress);
                long newPos = (prgress) * duration / 1000L;
                String position = MediaUtils.formatDuration((int) newPos);
                String currentTime = MediaUtils.formatDuration(duration);
                currentTimeView.setText(position);
                totalTimeView.setText(currentTime);
            }
        }
    }

    @Override
    public void setViewVisible(boolean isVisible, View bottomView) {
        // showing is stored before any null check, so the fade-out sees the latest state even when
        // no bottom view is given.
        showing = isVisible;
        if (bottomView == null) {
            return;
        }
        // The given bottom view is hidden whichever way visibility goes.
        bottomView.setVisibility(GONE);
        if (smallProgressBar == null) {
            return;
        }
        // Overlay and thin bar are shown or hidden together; before bind the thin bar is null and
        // only the bottom view changes.
        if (!isVisible) {
            setVisibility(GONE);
            smallProgressBar.setVisibility(GONE);
        } else {
            smallProgressBar.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        }
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    public SeekBar getUgcSeekBar() {
        return seekBar;
    }

    public SmallSeekBarFrameLayout getUgcSeekBarFrameLayout() {
        return progressLayout;
    }

    public Handler getUgcSeekBarHandler() {
        return handler;
    }

}
