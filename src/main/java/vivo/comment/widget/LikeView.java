/*
 * Shows a like icon that, on a like, plays a one-off Lottie animation, a scale pulse, an emoji
 * particle burst and a combo counter. The resident Lottie view holds the idle frame, 0 when
 * unliked and 1 when liked. It is hidden while a temporary Lottie child plays, then shown again.
 * Particles and the combo counter go into a FrameLayout added to the Activity's decor view so they
 * can extend past this view. comboCount numbers consecutive likes, and resetHandler sets it back
 * to 0 once 800 ms pass with no further combo.
 */
package vivo.comment.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.LogUtils;
import com.vivo.news.detailpage.comment.ui.view.ParticleAnimation.ParticleSystem;
import com.vivo.video.baselibrary.ui.view.animation.SimpleAnimatorListener;
import com.vivo.video.baselibrary.utils.DisplayUtils;

import vivo.comment.R;
import vivo.comment.widget.combo.ComboLayout;

public class LikeView extends LinearLayout {
    //彩蛋相关变量
    private int[] emojiIds;
    private LottieAnimationView likeAnimationView;
    private ComboLayout comboLayout;
    private boolean isLiked = false;
    private int comboCount = 0;
    /**
     * Serves both as the delay before the combo count resets and as the value passed to
     * ParticleSystem.
     */
    private Long comboTimeout = 800L;
    private boolean comboActive = false;
    private Long scaleDuration = 200L;
    private AnimatorSet scaleAnimator;
    private FrameLayout particleContainer;
    private boolean fullScreen; //是不是全屏
    private boolean darkMode; //是不是夜间模式

    /**
     * Each showCombo posts a message whose what equals the new comboCount, so only the latest one
     * matches when it arrives. Example: combos at 0 ms and 300 ms post 1 and 2; message 1 at 800
     * ms sees comboCount 2 and does nothing, and message 2 at 1100 ms resets it to 0.
     */
    private Handler resetHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == comboCount) {
                comboActive = false;
                comboCount = 0;
            }
            return false;
        }
    });

    private void initView(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommontLikeIcon);
            if (typedArray != null) {
                fullScreen = typedArray.getBoolean(R.styleable.CommontLikeIcon_unlike_fullScreen_drawble, false);
            }
        } finally {
            // TypedArray必须使用recycle方法给释放掉
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        // Night mode is read once here, so a change after construction does not alter the chosen
        // animations.
        darkMode = (DisplayUtils.getNightMode() == 1);
        emojiIds = new int[]{
                R.drawable.emoji01,
                R.drawable.emoji14,
                R.drawable.emoji02,
                R.drawable.emoji12,
                R.drawable.emoji03,
                R.drawable.emoji13,
                R.drawable.emoji04,
                R.drawable.emoji05,
                R.drawable.emoji11,
                R.drawable.emoji06,
                R.drawable.emoji10,
                R.drawable.emoji07,
                R.drawable.emoji15,
                R.drawable.emoji08,
                R.drawable.emoji09
        };

        particleContainer = new FrameLayout(context);
        // getContext() must be an Activity, because attachToDecorView casts it; any other context
        // throws ClassCastException.
        attachToDecorView();
        //初始化likeAnimationView
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true the inflater returns this view itself, so the lookup below
        // searches the newly inflated children.
        View view = inflater.inflate(R.layout.view_like_horizontal, this, true);
        likeAnimationView = (LottieAnimationView) view.findViewById(R.id.view_lottie_like_playing);
        // Dark mode takes precedence over full screen; in the other two branches the
        // HostApp.isNews() resource replaces the one set just before it.
        if (darkMode) {
            likeAnimationView.setAnimation(R.raw.dark_mode_like);
        } else if (fullScreen) {
            likeAnimationView.setAnimation(R.raw.fullscreen_like);
            if (HostApp.isNews()) {
                likeAnimationView.setAnimation(R.raw.hot_news_short_fullscreen_like);
            }
        } else {
            likeAnimationView.setAnimation(R.raw.normal_like);
            if (HostApp.isNews()) {
                likeAnimationView.setAnimation(R.raw.hot_news_like);
            }
        }
        // The non-null tag marks this as the resident icon so clearLottieViews leaves it alone;
        // temporary animation views carry no tag.
        likeAnimationView.setTag(LikeView.class.getName());
    }

    public LikeView(Context context) {
        super(context);
        initView(context, null);
    }

    public LikeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LikeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private boolean isViewAttached(LottieAnimationView v) {
        return getParent() != null && v != null && v.getParent() != null;
    }
    /**
     * Cancels untagged Lottie children left from earlier likes, and removes each one only if both
     * it and this view still have a parent.
     */
    private void clearLottieViews() {
        //先清空LikeView中临时添加的lottieAnimationView
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view == null) {
                break;
            }
            if (view != null && view.getTag() == null) {
                if (view instanceof LottieAnimationView) {
                    LottieAnimationView v = (LottieAnimationView) view;
                    v.cancelAnimation();
                    if (isViewAttached(v))
                    {
                        removeView(view);
                    }
                }
            }
        }
    }

    private void showLikeAnimation(boolean show, String function) {
        if (likeAnimationView == null) {
            return;
        }

        clearLottieViews();

        //新建一个临时的lottieAnimationView用于播放动画
        LottieAnimationView mainLottie;
        mainLottie = new LottieAnimationView(getContext());
        // The temporary view takes the resident icon's current laid-out width and height, so both
        // cover the same area.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(likeAnimationView.getWidth(), likeAnimationView.getHeight());
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        //隐藏likeAnimationView
        likeAnimationView.setVisibility(GONE);
        //播放点赞动画
        if (show) {
            // "click" uses the same resource choice as initView; any other function string gets
            // the double-hit resource, or the HostApp.isNews() one.
            if (TextUtils.equals("click", function)) {
                if (darkMode) {
                    mainLottie.setAnimation(R.raw.dark_mode_like);
                } else if (fullScreen) {
                    mainLottie.setAnimation(R.raw.fullscreen_like);
                    if (HostApp.isNews()) {
                        mainLottie.setAnimation(R.raw.hot_news_short_fullscreen_like);
                    }
                } else {
                    mainLottie.setAnimation(R.raw.normal_like);
                    if (HostApp.isNews()) {
                        mainLottie.setAnimation(R.raw.hot_news_like);
                    }
                }
            } else {
                //双击点赞使用的动画
                mainLottie.setAnimation(R.raw.double_hit_like);
                if (HostApp.isNews()) {
                    mainLottie.setAnimation(R.raw.hot_news_like);
                }
            }
            addView(mainLottie, layoutParams);
            mainLottie.addAnimatorListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // When playback ends the temporary view goes away and the resident icon
                    // returns, set to its last frame when liked so it keeps looking liked.
                    if (isViewAttached(mainLottie)) {
                        removeView(mainLottie);
                    }
                    //播放完成之后进入静帧状态
                    likeAnimationView.setVisibility(VISIBLE);
                    if (isLiked) {
                        likeAnimationView.setProgress(1);
                    }
                    mainLottie.removeAllAnimatorListeners();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancel, such as the one clearLottieViews makes on the next like, only
                    // shows the resident icon again; the canceller does the removal.
                    likeAnimationView.setVisibility(VISIBLE);
                    mainLottie.removeAllAnimatorListeners();
                }
            });
            //加入布局后再播放动画
            mainLottie.playAnimation();
        } else {
            // Nothing plays here: the resident icon is shown at frame 0, and the temporary view is
            // never added.
            likeAnimationView.setVisibility(VISIBLE);
            likeAnimationView.setProgress(0);
            mainLottie.removeAllAnimatorListeners();
        }
    }

    /**
     * 挂载到activity的decorView，使彩蛋全屏显示，而不仅仅显示在评论内部
     */
    public void attachToDecorView() {
        Window window = ((Activity) getContext()).getWindow();
        ViewGroup decorViewGroup = (ViewGroup) window.getDecorView();
        //以免重复挂载
        decorViewGroup.removeView(particleContainer);
        // Bringing the container to the front keeps particles above the content already in the
        // decor view.
        decorViewGroup.addView(particleContainer);
        decorViewGroup.bringChildToFront(particleContainer);
    }

    public void setLike(boolean like) {
        if (likeAnimationView == null) {
            return;
        }
        isLiked = like;
        // A like runs the combo effects, fixes the resident icon on its liked frame, then plays
        // the click animation over it; an unlike only resets to frame 0 and pulses.
        if (like) {
            showCombo();
            likeAnimationView.setProgress(1);
            showLikeAnimation(true, "click");
        } else {
            likeAnimationView.setProgress(0);
            playScaleAnimation();
        }
    }

    public void doubleHit() {
        if (likeAnimationView == null) {
            return;
        }
        // A double hit always marks the view liked. The pulse starts once even though
        // playScaleAnimation runs here and again inside showCombo, because the second call finds
        // it running.
        isLiked = true;
        likeAnimationView.setProgress(10);
        playScaleAnimation();
        showCombo();
        showLikeAnimation(true, "doubleHit");
    }

    /**
     * Sets the liked state and idle frame without any animation, combo or particles.
     */
    public void setLikeInit(boolean like) {
        if (likeAnimationView == null) {
            return;
        }
        isLiked = like;
        if (like) {
            likeAnimationView.setProgress(1);
        } else {
            likeAnimationView.setProgress(0);
        }
    }

    /**
     * 播放点赞时图标缩放的动画
     */
    private void playScaleAnimation() {
        if (likeAnimationView == null) {
            return;
        }
        // Built once and reused: the scale goes 1 to 0.6 to 1 on both axes, linearly over
        // scaleDuration (200 ms).
        if (scaleAnimator == null) {
            ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(likeAnimationView, "scaleX", 1f, 0.6f, 1f);
            ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(likeAnimationView, "scaleY", 1f, 0.6f, 1f);

            scaleAnimator = new AnimatorSet();
            scaleAnimator.playTogether(scaleAnimatorX, scaleAnimatorY);
            scaleAnimator.setDuration(scaleDuration);
            scaleAnimator.setInterpolator(new LinearInterpolator());
        }
        // A pulse that is already running is not restarted, so taps within 200 ms of its start
        // share one pulse.
        if (!scaleAnimator.isRunning()) {
            scaleAnimator.start();
        }
    }

    public void showCombo() {
        playScaleAnimation();
        comboActive = true;
        playParticleAnimation();
        // Incremented before showComboLayout so the counter shows the new count, and before
        // posting so the message's what matches it.
        comboCount++;
        showComboLayout(particleContainer, this);
        //超时后重置连击计数
        resetHandler.sendEmptyMessageDelayed(comboCount, comboTimeout);
    }

    /**
     * 播放表情粒子动画
     */
    private void playParticleAnimation() {
        ParticleSystem particleAnimation = null;
        try {
            particleAnimation = new
                    ParticleSystem(particleContainer, getResources(), 60, emojiIds, comboTimeout);
        } catch (OutOfMemoryError e) {
            LogUtils.logError(e);
        }
        // When the particle system cannot be allocated the burst is skipped; the combo count and
        // counter still update.
        if (particleAnimation == null) {
            return;
        }
        particleAnimation.setScaleRange(0.7f, 1.1f);
        //速度与发射角度范围
        particleAnimation.setSpeedAndAngleRange(0.1f, 0.5f, 180, 270);
        particleAnimation.setAcceleration(0.0001f, 90);
        particleAnimation.setRotationSpeedRange(90F, 180F);
        particleAnimation.setFadeOut(50L, new AccelerateInterpolator());
        particleAnimation.oneShot(this, 10, new DecelerateInterpolator());
    }

    /**
     * 显示连击数字
     */
    private void showComboLayout(ViewGroup container, View anchorView) {
        int[] location = new int[2];
        // The anchor's window coordinates are passed to addCombo as the counter position.
        anchorView.getLocationInWindow(location);
        //需要做容错
        if (getContext() == null) {
            return;
        }
        // The counter view is created once, added to the container on first use or after it has
        // lost its parent, and raised to the top of the container on every combo.
        if (comboLayout == null) {
            comboLayout = new ComboLayout(getContext());
        }
        if (comboLayout.getParent() == null) {
            container.addView(comboLayout);
        }
        comboLayout.bringToFront();
        comboLayout.addCombo(location[0], location[1], comboCount);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels and removes temporary like animations so none outlives the view.
        clearLottieViews();
        // The container leaves the decor view after this pass, not during it: the decor may be
        // walking its children (a layout, or its own detach). Attached again by then, it stays.
        resetHandler.post(() -> {
            if (!isAttachedToWindow() && particleContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) particleContainer.getParent()).removeView(particleContainer);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the container after the deferred removal in onDetachedFromWindow took it out;
        // if it kept its parent it is left as is.
        if (particleContainer.getParent() == null) {
            attachToDecorView();
        }
    }
}
