/*
 * Shows a follow or unfollow control for one uploader in one of four layouts, chosen by mode from
 * the XML attribute or from setMode. Callers give the uploader with setUpData and the state with
 * bindInterestData, and refreshView then fills the section for that mode and state and binds or
 * removes the tap handler. A tap is reported, sends logged-out users to login, and otherwise
 * notifies the listener and the dispatcher, with clicking blocking repeat taps until the next
 * refresh. Results arrive as UpInterestEvent over EventBus while the view is attached, and
 * setInterested plays a per-mode animation before it settles the new state.
 */
package com.vivo.video.online.interest.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.animation.SimpleAnimatorListener;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.dispatch.OnlineDispatcherProxy;
import com.vivo.video.online.event.UpInterestEvent;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.uploader.LiveUploaderReportBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/************************************************
 * 用户关注视图
 *************************************************/
public class LiveInterestView extends FrameLayout {
    /**
     * Root of the inflated layout. It carries the tap listener and is hidden when mode matches no
     * known case.
     */
    private FrameLayout contentLayout;
    private LinearLayout shortFeedsLayout;
    private RelativeLayout shortDetailLayout;
    private ImageView upListIcon;
    // feeds流tab
    private TextView feedsTextView;
    private ImageView interestedIcon;
    private ImageView arrowIcon;
    private RelativeLayout smallDetailLayout;
    private LottieAnimationView smallInterestAnim;
    private ProgressBar progressBar;
    // 点击事件
    private ViewClickListener clickListener;
    /**
     * Stays -1 when the attribute is absent, which matches no mode case, so the whole control
     * stays hidden until setMode passes a known value.
     */
    private int mode = -1;
    /**
     * A value of -1 means no custom colour, and refreshView then uses the resource colours for the
     * feeds label.
     */
    private int interestTextColor = -1;
    /**
     * Follow state as currently shown. It is changed by bindInterestData, setInterested,
     * successful UpInterestEvent results and the animation end listeners.
     */
    private boolean interested = false;
    /**
     * Set by a tap that passes the login check and cleared at the end of every refreshView, so
     * taps made between a request and the next refresh are ignored.
     */
    private boolean clicking = false;
    /**
     * Last sequence started by playInterestAnimation or playUpListAnimation. It is kept so it can
     * be cancelled on restart or detach, or ended early by setInterested.
     */
    private AnimatorSet animatorSet;
    /**
     * Uploader this control is for. It is passed to the click listener, used for reporting, and
     * its upId filters incoming UpInterestEvent.
     */
    private InterestUpData upData;
    private boolean modifyHeight = false;

    public LiveInterestView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Reads the mode and the custom text colour from the InterestView styleable and recycles the
     * TypedArray even if reading throws, then inflates the children. This is the constructor that
     * layout inflation from XML uses.
     */
    public LiveInterestView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.InterestView);
            mode = typedArray.getInteger(R.styleable.InterestView_interest_view_mode, -1);
            interestTextColor = typedArray.getColor(R.styleable.InterestView_concern_text_color, -1);
            Logger.log("InterestView", "mMode = " + mode);
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        initViews();
    }

    /**
     * 加载布局并初始化子view
     */
    private void initViews() {
        // Inflated without a parent, so the layout's own root params are dropped, which is why
        // WRAP_CONTENT params are set before addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.interest_view_content_layout, null);
        contentLayout = view.findViewById(R.id.interest_view_layout);
        shortDetailLayout = view.findViewById(R.id.short_video_detail_interest_layout);
        shortFeedsLayout = view.findViewById(R.id.interest_short_feeds_layout);
        progressBar = view.findViewById(R.id.interest_short_video_progressbar);
        feedsTextView = view.findViewById(R.id.interest_short_video_feeds_normal_tv);
        interestedIcon = view.findViewById(R.id.interest_short_video_detail_interested_iv);
        arrowIcon = view.findViewById(R.id.interest_short_video_detail_arrow_iv);
        smallDetailLayout = view.findViewById(R.id.small_video_detail_interest_layout);
        smallInterestAnim = view.findViewById(R.id.interest_small_video_detail_interested_iv);
        upListIcon = view.findViewById(R.id.interest_up_list_interest_iv);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        addView(view);
        // Applies the initial mode so that only the matching section shows before any data is
        // bound.
        updateVisibility();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard matters because re-attaching the view would otherwise register it twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters so a detached view gets no more events. Cancelling a running sequence fires
        // its cancel listener, which resets icon alpha and scale.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * 根据mode设置view样式
     */
    private void updateVisibility() {
        // Only shows or hides sections. An unknown mode hides contentLayout, and a known mode or
        // showLoading makes it visible again.
        contentLayout.setVisibility(VISIBLE);
        // Each case sets only some sections, and any section it leaves out keeps its previous
        // visibility, for example smallDetailLayout in the feeds mode or progressBar in the
        // short-detail mode.
        switch (mode) {
            case InterestView.MODE_FEEDS_INDEX:
                shortFeedsLayout.setVisibility(VISIBLE);
                shortDetailLayout.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                upListIcon.setVisibility(GONE);
                break;
            case InterestView.MODE_SHORT_VIDEO_DETAIL:
                shortFeedsLayout.setVisibility(GONE);
                shortDetailLayout.setVisibility(VISIBLE);
                smallDetailLayout.setVisibility(GONE);
                upListIcon.setVisibility(GONE);
                break;
            case InterestView.MODE_SMALL_VIDEO_DETAIL:
                shortFeedsLayout.setVisibility(GONE);
                shortDetailLayout.setVisibility(GONE);
                smallDetailLayout.setVisibility(VISIBLE);
                upListIcon.setVisibility(GONE);
                break;
            case InterestView.MODE_SMALL_VIDEO_FEEDS_INDEX:
                shortFeedsLayout.setVisibility(GONE);
                shortDetailLayout.setVisibility(GONE);
                smallDetailLayout.setVisibility(GONE);
                upListIcon.setVisibility(VISIBLE);
                break;
            default:
                contentLayout.setVisibility(GONE);
                break;
        }
    }

    /**
     * 设置显示模式并更新view样式
     *
     * @param mode 显示模式
     */
    public void setMode(int mode) {
        // Changes only which section is visible, not its content or the tap binding, so
        // refreshView or bindInterestData must follow for the new mode to be filled in.
        this.mode = mode;
        updateVisibility();
    }

    /**
     * 点击回调参数
     *
     * @param upData 必要参数
     */
    public void setUpData(InterestUpData upData) {
        // Must be set before the view is attached, because onInterestChanged reads upData.upId for
        // every event it receives.
        this.upData = upData;
    }

    /**
     * 是否控制高度
     *
     * @param modifyHeight true, false
     */
    public void setModifyHeight(boolean modifyHeight) {
        this.modifyHeight = modifyHeight;
    }

    /**
     * 绑定关注状态并刷新view
     *
     * @param interested 是否已经关注
     */
    public void bindInterestData(boolean interested) {
        // Sets the state without animation. refreshView also clears clicking, so any rebind
        // unlocks a pending tap.
        Logger.log("InterestView", "bindInterestData ，  mUpData : " + upData + " , interested : " + interested);
        this.interested = interested;
        refreshView();
        requestLayout();
        invalidate();
    }

    /**
     * 绑定点击事件
     */
    private void bindClick() {
        // Replaces any earlier listener, so repeated refreshView calls never stack handlers. The
        // click is reported first, even when the user is logged out or a request is already in
        // flight.
        contentLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                super.onSingleClick(v);
                reportClick();
                // A logged-out user is sent to login without setting clicking, so the first tap
                // after login goes through.
                if (!AccountManager.isLoggedIn()) {
                    AccountManager.login((Activity) getContext(), "uploader");
                    return;
                }
                // clicking stays true until refreshView runs, which happens after an
                // UpInterestEvent, a rebind, the showLoading delay or the end of an animation.
                if (clicking) {
                    return;
                }
                clicking = true;
                if (clickListener != null) {
                    clickListener.onInterestClick(v, upData);
                }

                // Inside this anonymous class, this is the ThrottledClickListener, not the view,
                // so that listener is what InterestActionCallback holds.
                if (getContext() != null) {
                    // 分发关注点击事件
                    OnlineDispatcherProxy.getInstance().handleEvent(getContext(), new InterestActionCallback(this));
                }
            }
        });
    }

    /**
     * Used once the uploader is followed in the two detail modes, where no unfollow tap is
     * offered. setClickable(false) is needed because setting a listener makes a view clickable and
     * clearing the listener does not undo it.
     */
    private void unbindClick() {
        contentLayout.setOnClickListener(null);
        contentLayout.setClickable(false);
    }

    /**
     * 依据mode和关注状态刷新view
     */
    public void refreshView() {
        // Reapplies section visibility, then fills the active section from interested, decides
        // whether taps are bound, and finally clears clicking. Example: in MODE_SHORT_VIDEO_DETAIL
        // with interested true, the arrow shows, the plus icon hides and taps are removed.
        updateVisibility();
        switch (mode) {
            case InterestView.MODE_FEEDS_INDEX:
                progressBar.setVisibility(GONE);
                feedsTextView.setVisibility(VISIBLE);
                // A custom colour applies only to the unfollowed label, and the followed label
                // always uses the uninterested resource colour.
                if (interestTextColor != -1) {
                    feedsTextView.setTextColor(interested ? ResourceUtils.getColor(R.color.short_video_feeds_uninterested_text_color) : interestTextColor);
                } else {
                    feedsTextView.setTextColor(ResourceUtils.getColor(interested ? R.color.short_video_feeds_uninterested_text_color : R.color.short_video_list_interest_color));
                }
                feedsTextView.setText(ResourceUtils.getString(interested ? R.string.interest : R.string.uninterested));
                // setCompoundDrawables draws nothing without bounds, so the plus icon is given its
                // minimum size here.
                Drawable drawableLeft = ResourceUtils.getDrawableFromResource(R.drawable.short_video_bottom_interest_plus);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                // When followed, the label has no icon and uses the normal font. When not
                // followed, the plus icon sits before the text with small padding and the font is
                // set through FontTextUtil with 0.7f.
                if (interested) {
                    feedsTextView.setCompoundDrawables(null, null, null, null);
                    FontTextUtil.applyNormalFont(feedsTextView);
                } else {
                    feedsTextView.setPadding(2, 0, 0, 0);
                    feedsTextView.setCompoundDrawablePadding(6);
                    feedsTextView.setCompoundDrawables(drawableLeft, null, null, null);
                    FontTextUtil.setFont(feedsTextView, 0.7f);
                }
                bindClick();
                break;
            case InterestView.MODE_SHORT_VIDEO_DETAIL:
                if (interested) {
                    arrowIcon.setVisibility(VISIBLE);
                    interestedIcon.setVisibility(GONE);
                    unbindClick();
                } else {
                    bindClick();
                    arrowIcon.setVisibility(GONE);
                    interestedIcon.setVisibility(VISIBLE);
                    interestedIcon.setImageResource(R.drawable.short_video_detail_interest_normal);
                }
                break;
            case InterestView.MODE_SMALL_VIDEO_DETAIL:
                if (interested) {
                    smallInterestAnim.setVisibility(GONE);
                    unbindClick();
                } else {
                    smallInterestAnim.setVisibility(VISIBLE);
                    // Loads the same Lottie asset that playSmallAnimation later plays.
                    smallInterestAnim.setAnimation("small_video_concern_icon.json");
                    bindClick();
                }
                break;
            case InterestView.MODE_SMALL_VIDEO_FEEDS_INDEX:
                // This mode keeps taps bound in both states, so the up-list icon can both follow
                // and unfollow.
                bindClick();
                upListIcon.setImageResource(interested ? R.drawable.short_video_detail_interested_normal :
                        R.drawable.short_video_detail_interest_normal);
                break;
            default:
                break;
        }
        // Runs for every mode, including unknown ones, so any refresh unlocks the next tap.
        clicking = false;
    }

    public void setInterestTextColor(int color) {
        this.interestTextColor = color;
        // Takes effect at once because it refreshes. Passing -1 returns the label to the resource
        // colours.
        refreshView();
    }

    /**
     * 是否感兴趣动画效果
     *
     * @param interested 是否感兴趣
     */
    public void setInterested(boolean interested) {
        // If the state is unchanged, a running sequence is ended, which jumps it to its last frame
        // and fires its end listener; for the up-list sequence that listener flips interested, and
        // the assignment below sets it back. Otherwise each mode reaches the new state in its own
        // way.
        if (interested == this.interested) {
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.end();
            }
            this.interested = interested;
            refreshView();
            return;
        }

        switch (mode) {
            case InterestView.MODE_FEEDS_INDEX:
                // The feeds mode does not store the new value here. showLoading shows the spinner
                // and redraws the old state after 500 ms.
                showLoading();
                break;
            case InterestView.MODE_SHORT_VIDEO_DETAIL:
                // Only following is animated, and the sequence's end listener sets interested to
                // true. Unfollowing switches at once.
                if (!this.interested) {
                    playInterestAnimation();
                } else {
                    this.interested = interested;
                    refreshView();
                }
                break;
            case InterestView.MODE_SMALL_VIDEO_DETAIL:
                if (!this.interested) {
                    // The Lottie animation does not update interested, so the stored state is
                    // updated here before it plays.
                    this.interested = interested;
                    playSmallAnimation();
                } else {
                    this.interested = interested;
                    refreshView();
                }
                break;
            case InterestView.MODE_SMALL_VIDEO_FEEDS_INDEX:
                // The up-list sequence flips interested when it ends rather than using the
                // argument, which is correct because the check above guarantees the argument is
                // the opposite of the current state.
                playUpListAnimation();
                break;
            default:
                refreshView();
                break;
        }
    }

    public void setViewClickListener(ViewClickListener listener) {
        clickListener = listener;
    }

    public void hideProgressBar() {
        // Does nothing outside the feeds mode.
        if (mode != InterestView.MODE_FEEDS_INDEX) {
            return;
        }
        progressBar.setVisibility(GONE);
    }

    public void showLoading() {
        // Unhides the root even for unknown modes and swaps the visible content for the spinner.
        // The delayed refreshView restores the layout for the current state after 500 ms, whether
        // or not a result has arrived.
        contentLayout.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        feedsTextView.setVisibility(GONE);
        interestedIcon.setVisibility(GONE);
        smallDetailLayout.setVisibility(GONE);
        contentLayout.postDelayed(() -> refreshView(), 500);
    }

    /**
     * Plays three inflated animators on the plus icon one after another, and the first one swaps
     * in the followed image when it ends. Any running sequence is cancelled first so that two
     * sequences never drive the icon at once.
     */
    private void playInterestAnimation() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        Animator firstAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.video_short_video_detail_interest_anim);
        firstAnimator.setTarget(interestedIcon);
        firstAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                interestedIcon.setImageResource(R.drawable.short_video_detail_interested_normal);
            }
        });

        Animator middleAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.video_short_video_detail_uninterested_anim);
        middleAnimator.setTarget(interestedIcon);

        Animator lastAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.video_short_video_detail_uninterested_dismiss_anim);
        lastAnimator.setTarget(interestedIcon);

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(firstAnimator, middleAnimator, lastAnimator);
        // On end, the state becomes followed and refreshView shows the arrow and removes taps,
        // then resetState restores full alpha and scale. On cancel only that reset runs.
        animatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                interested = true;
                refreshView();
                resetState();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                resetState();
            }
        });
        animatorSet.start();
    }

    /**
     * Loads the composition asynchronously and plays it once it is ready, but only if the icon is
     * visible and not already playing. It neither calls refreshView nor rebinds taps.
     */
    private void playSmallAnimation() {
        if (smallInterestAnim != null) {
            com.airbnb.lottie.LottieCompositionFactory.fromAsset(GlobalContext.getContext(), "small_video_concern_icon.json").addListener(composition -> {
                smallInterestAnim.setComposition(composition);
                if (!smallInterestAnim.isAnimating() && smallInterestAnim.getVisibility() == VISIBLE) {
                    smallInterestAnim.playAnimation();
                }
            });
        }
    }

    /**
     * Plays two animators on the up-list icon. When the second one starts, the image switches to
     * the icon for the opposite of the current state; for example, with interested false the
     * followed icon appears mid-animation, and the end listener sets interested to true, so
     * refreshView keeps that same icon.
     */
    private void playUpListAnimation() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        Animator firstAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.video_short_video_detail_interest_anim);
        firstAnimator.setTarget(upListIcon);

        Animator lastAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.video_short_video_detail_uninterested_anim);
        lastAnimator.setTarget(upListIcon);
        lastAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                upListIcon.setImageResource(!interested ? R.drawable.short_video_detail_interested_normal :
                        R.drawable.short_video_detail_interest_normal);
            }
        });

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(firstAnimator, lastAnimator);
        animatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                interested = !interested;
                refreshView();
                resetState();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                resetState();
            }
        });
        animatorSet.start();
    }

    /**
     * Delivered on the main thread for each UpInterestEvent while the view is attached, and events
     * for other uploaders are dropped by their upId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterestChanged(UpInterestEvent event) {
        String upId = event.upId;
        boolean interested = event.interested;
        boolean opSuccess = event.opSuccess;

        if (!upData.upId.equals(upId)) {
            return;
        }
        Logger.log("InterestView", "onInterestChanged ，mMode = " + mode + " upId : " + upData.upId + " , name : " + upData.name + " interested : from " + this.interested + " -> " + interested + " , opSuccess = " + opSuccess);

        hideProgressBar();

        // The feeds mode skips animation: a success stores the new state, a failure keeps the old
        // one, and both refresh, which also unlocks taps.
        if (mode == InterestView.MODE_FEEDS_INDEX) {
            if (opSuccess) {
                this.interested = interested;
            }
            refreshView();
            return;
        }

        // Other modes animate on success through setInterested, while a failure redraws the old
        // state and clears clicking.
        if (opSuccess) {
            setInterested(interested);
        } else {
            refreshView();
        }

    }

    /**
     * 点击关注/取消关注上报
     */
    private void reportClick() {
        // Reports the action the tap would perform, judged by the state before the tap, and is
        // skipped while upData is null. It runs before the login check, so taps by logged-out
        // users are reported too.
        if (upData != null) {
            // 点击关注 (1), 取消关注（0）
            int add = interested ? 0 : 1;
            ReportFacade.onTraceImmediateEvent("000|011|01|051",
                    new LiveUploaderReportBean(upData.reportId, add, upData.upId, String.valueOf(1)));
        }
    }

    /**
     * Only the up-list icon is resized, and saveHeight is added equally above and below it; for
     * example, 8 gives 8 of padding at the top and 8 at the bottom.
     */
    public void setIconLayout(FrameLayout.LayoutParams lp, int saveHeight) {
        if (upListIcon != null) {
            upListIcon.setLayoutParams(lp);
            upListIcon.setPadding(0, saveHeight, 0, saveHeight);
        }
    }

    /**
     * Sets alpha and scale back to 1 on the icon that each AnimatorSet sequence targets: alpha and
     * scale for the short-detail icon, scale only for the up-list icon. Other modes have nothing
     * to reset.
     */
    private void resetState() {
        Logger.log("InterestView", "resetState , mMode = " + mode + " , mInterested : " + interested);
        switch (mode) {
            case InterestView.MODE_SHORT_VIDEO_DETAIL:
                interestedIcon.setAlpha(1f);
                interestedIcon.setScaleX(1f);
                interestedIcon.setScaleY(1f);
                break;
            case InterestView.MODE_SMALL_VIDEO_FEEDS_INDEX:
                upListIcon.setScaleX(1f);
                upListIcon.setScaleY(1f);
                break;
            default:
                break;
        }
    }

    /**
     * Called only after the login and in-flight checks pass, and before the dispatcher event is
     * sent.
     */
    public interface ViewClickListener {
        void onInterestClick(View v, InterestUpData upData);
    }
}
