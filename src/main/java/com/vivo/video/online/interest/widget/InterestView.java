/*
 * Shows a follow button for one uploader in one of seven layouts, picked by an int mode that comes
 * from XML or setMode. A click runs through setupClick's listener, reportClick and a login check.
 * It then reaches performInterestAction, which sets the updating flag and has an
 * InterestController follow or unfollow upData. While attached, the view listens on the default
 * EventBus for UpInterestEvent; a matching one goes to setInterested, which may animate before
 * refreshState redraws and clears updating. Set the mode and call setUpData before any click or
 * event, since events are ignored while upData is null.
 */
package com.vivo.video.online.interest.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.vivo.video.ShortVideoManager;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.account.AccountInfo;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.log.VideoLog;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.animation.SimpleAnimatorListener;
import com.vivo.video.baselibrary.utils.DisplayUtils;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.ViewThemeHelper;
import com.vivo.video.online.util.VideoTypeMapper;
import com.vivo.video.online.interest.InterestConstants;
import com.vivo.video.online.interest.InterestController;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.interest.event.UpInterestEvent;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.uploader.InterestViewReportBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Desc 关注状态view
 **/
public class InterestView extends FrameLayout {

    public static final String TAG = "InterestView";
    /**
     * Each mode value picks one branch in updateViewVisibility, refreshState, setInterested and
     * resetAnimationState. The interest_view_mode attribute or setMode supplies it, and -1 or an
     * unknown value falls to the default branches.
     */
    public static final int MODE_FEEDS_INDEX = 201;
    public static final int MODE_SHORT_VIDEO_DETAIL = 202;
    public static final int MODE_SMALL_VIDEO_DETAIL = 203;
    public static final int MODE_SMALL_VIDEO_FEEDS_INDEX = 204;
    public static final int MODE_FULL_SCREEN_PLAY_DETAIL = 205;
    public static final int MODE_SMALL_VIDEO_DETAIL_FOR_VIVOPHONE = 206;
    public static final int MODE_VIDEO_FEED_INDEX = 207;

    public FrameLayout interestViewLayout;
    private RelativeLayout interestLayout;
    private LinearLayout feedsLayout;
    private ProgressBar progressBar;
    private TextView feedsNormalText;
    private ImageView interestedIcon;
    private ImageView arrowIcon;
    private RelativeLayout smallVideoLayout;
    private LottieAnimationView lottieIcon;
    private ImageView upListIcon;
    private TextView ugcInterestText;
    /**
     * Used only by mode 206, through the getCutomize getters. The setCutomize setters replace
     * these images, which show on the next refreshState.
     */
    private int uninterestedImgId = R.drawable.short_video_detail_interest_normal;
    private int interestedImgId = R.drawable.short_video_detail_interested_normal;
    /**
     * Background resources for MODE_VIDEO_FEED_INDEX. A value of 0 means none was set, and
     * refreshState then keeps whatever background is already there.
     */
    private int interestedBgId;
    private int uninterestedBgId;
    private int mode = -1;
    /**
     * -1 means no custom color, so feeds mode falls back to color resources.
     */
    private int interestTextColor = -1;
    private boolean interested = false;
    private InterestUpData upData;
    private InterestController interestUpdater;
    /**
     * Set by performInterestAction and cleared at the end of refreshState and in the small-video
     * follow path. While it is true, further clicks send no request.
     */
    private boolean updating = false;
    /**
     * Nothing in this class reads it except isModifyHeight.
     */
    private boolean modifyHeight = false;
    private AnimatorSet animatorSet;
    /**
     * Created lazily by initLoginCallback and removed from AccountManager on detach.
     */
    private AccountManager.AccountListener interestCallback;
    private InterestViewClickListener viewClickListener;
    private String ugcInterestedText;
    private String ugcUninterestedText;
    private FollowIconClickListener followIconClickListener;


    public InterestView(@NonNull Context context) {
        this(context, null);
    }

    public InterestView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = null;
        // recycle sits in finally, so the TypedArray is returned even if a read throws.
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.InterestView);
            mode = typedArray.getInteger(R.styleable.InterestView_interest_view_mode, -1);
            interestTextColor = typedArray.getColor(R.styleable.InterestView_concern_text_color, -1);
            interestedBgId = typedArray.getResourceId(R.styleable.InterestView_interested_img_bg, 0);
            uninterestedBgId = typedArray.getResourceId(R.styleable.InterestView_uninterested_img_bg, 0);
            ugcInterestedText = typedArray.getString(R.styleable.InterestView_interested_text);
            ugcUninterestedText= typedArray.getString(R.styleable.InterestView_uninterested_text);
            VideoLog.d(TAG, "mMode = " + mode);
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }

        // Must run after mode is read, because initView ends with updateViewVisibility, which
        // switches on mode.
        initView();
    }

    /**
     * ugc定制已关注的文本
     *
     * @param text
     */
    public void setUgcInterestedText(String text) {
        this.ugcInterestedText = text;
    }

    /**
     * ugc定制取关的文本
     *
     * @param text
     */
    public void setUgcUnInterestedText(String text) {
        this.ugcUninterestedText = text;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check avoids EventBus's error when the same subscriber registers twice
        // after the view is detached and re-attached.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancelling fires the set's cancel listener, which resets the scale and alpha left by the
        // animators.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // Removed here so a login that finishes after detach does not call back into this view.
        if (interestCallback != null) {
            AccountManager.removeListener(interestCallback);
            interestCallback = null;
        }
    }

    private void initView() {
        DisplayUtils.setNightMode(this, 0);
        // Inflated with no parent, so the root's layout_ attributes are ignored and addView gives
        // it FrameLayout's default params.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.interest_view_content_layout, null);
        interestViewLayout = contentView.findViewById(R.id.interest_view_layout);
        interestLayout = contentView.findViewById(R.id.short_video_detail_interest_layout);

        if (HostApp.isCustomInterestStyle()) {
            ViewGroup.LayoutParams layoutParams = interestLayout.getLayoutParams();
            layoutParams.width = ResourceUtils.dpToPx(65.0F);
            interestLayout.setLayoutParams(layoutParams);
        }

        feedsLayout = contentView.findViewById(R.id.interest_short_feeds_layout);
        progressBar = contentView.findViewById(R.id.interest_short_video_progressbar);
        feedsNormalText = contentView.findViewById(R.id.interest_short_video_feeds_normal_tv);
        interestedIcon = contentView.findViewById(R.id.interest_short_video_detail_interested_iv);
        arrowIcon = contentView.findViewById(R.id.interest_short_video_detail_arrow_iv);
        smallVideoLayout = contentView.findViewById(R.id.small_video_detail_interest_layout);
        lottieIcon = contentView.findViewById(R.id.interest_small_video_detail_interested_iv);
        ugcInterestText = contentView.findViewById(R.id.ugc_interest_view);

        if (HostApp.isUgc()) {
            // For the UGC host the Lottie icon is made 27dp square.
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lottieIcon.getLayoutParams();
            lp.width = ResourceUtils.dpToPx(27.0F);
            lp.height = ResourceUtils.dpToPx(27.0F);
            lottieIcon.setLayoutParams(lp);
        }

        // The same asset name is loaded again in playLottieAnimation before each follow animation.
        String lottieJson = ShortVideoManager.getInstance().getConcernIconAnim();
        lottieIcon.setAnimation(lottieJson);
        upListIcon = contentView.findViewById(R.id.interest_up_list_interest_iv);
        addView(contentView);

        // A view built in code keeps mode -1 here, so its whole layout stays hidden until setMode
        // runs.
        updateViewVisibility();
    }

    /**
     * The default branch hides the outer layout. No mode branch shows it again; setMode and
     * startLoadingRefresh do. Only feeds mode hides the progress bar.
     */
    private void updateViewVisibility() {
        switch (mode) {
            case MODE_FEEDS_INDEX:
                feedsLayout.setVisibility(View.VISIBLE);
                interestLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                upListIcon.setVisibility(View.GONE);
                ugcInterestText.setVisibility(View.GONE);
                break;
            case MODE_SHORT_VIDEO_DETAIL:
                feedsLayout.setVisibility(View.GONE);
                interestLayout.setVisibility(View.VISIBLE);
                smallVideoLayout.setVisibility(View.GONE);
                upListIcon.setVisibility(View.GONE);
                ugcInterestText.setVisibility(View.GONE);
                break;
            case MODE_SMALL_VIDEO_DETAIL:
                feedsLayout.setVisibility(View.GONE);
                interestLayout.setVisibility(View.GONE);
                smallVideoLayout.setVisibility(View.VISIBLE);
                upListIcon.setVisibility(View.GONE);
                ugcInterestText.setVisibility(View.GONE);
                break;
            case MODE_SMALL_VIDEO_FEEDS_INDEX:
            case MODE_FULL_SCREEN_PLAY_DETAIL:
            case MODE_SMALL_VIDEO_DETAIL_FOR_VIVOPHONE:
                feedsLayout.setVisibility(View.GONE);
                interestLayout.setVisibility(View.GONE);
                smallVideoLayout.setVisibility(View.GONE);
                ugcInterestText.setVisibility(View.GONE);
                upListIcon.setVisibility(View.VISIBLE);
                break;
            case MODE_VIDEO_FEED_INDEX:
                feedsLayout.setVisibility(View.GONE);
                interestLayout.setVisibility(View.GONE);
                smallVideoLayout.setVisibility(View.GONE);
                upListIcon.setVisibility(View.GONE);
                ugcInterestText.setVisibility(View.VISIBLE);
                break;
            default:
                interestViewLayout.setVisibility(View.GONE);
                break;
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        // The default branch of updateViewVisibility may have hidden the outer layout, so it is
        // shown again first. Nothing here installs the click listener or text; bindInterestData or
        // refreshState must follow.
        interestViewLayout.setVisibility(View.VISIBLE);
        updateViewVisibility();
    }

    public void setUpData(InterestUpData data) {
        upData = data;
    }

    public void setModifyHeight(boolean b) {
        modifyHeight = b;
    }

    public boolean isModifyHeight() {
        return modifyHeight;
    }

    /**
     * Applies a known state without animation, unlike setInterested, which animates in some modes
     * when the value changes.
     */
    public void bindInterestData(boolean interested) {

        VideoLog.d(TAG, "bindInterestData ，  mUpData : " + upData + " , interested : " + interested);
        this.interested = interested;
        refreshState();

        // A relayout is requested because refreshState may change visibility, text and compound
        // drawables.
        requestLayout();
        invalidate();
    }

    private void setupClick() {
        // Installed anew on each refreshState for modes and states that accept clicks;
        // clearClickListener removes it.
        interestViewLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                super.onSingleClick(v);
                // For UGC with no network, the toast shows and nothing is reported or requested.
                if (HostApp.isUgc() && NetworkUtils.isNoNetwork()) {
                    ToastUtils.showText(ResourceUtils.getString(R.string.ugc_net_error));
                    return;
                }

                // Reporting runs before the login check, so a click that ends in the login guide
                // is still reported.
                reportClick();

                //未登录相关的逻辑
                if (!AccountManager.isLoggedIn()) {
                    //未登录时：无登录限制开关打开或取消关注时直接执行，否则引导登录
                    boolean canLimit = PreferenceManager.getInstance().getPreferences().getBoolean(InterestConstants.NO_LOGIN_LIMIT_KEY, true);
                    // A logged-out user may act only when the host allows following without login
                    // and either the click is an unfollow or the preference, default true, allows
                    // it. For example, with the flag on, the preference false and not followed,
                    // the login guide shows.
                    if (HostApp.isFollowWithoutLogin() && (interested || canLimit)) {
                        performInterestAction(v, false);
                    } else {
                        showLoginGuide();
                    }
                } else {
                    performInterestAction(v, true);
                }
            }
        });
    }

    private void showLoginGuide() {
        Context context = getContext();
        // The login call needs an Activity, so any other context makes the click do nothing.
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        initLoginCallback();
        AccountManager.addListener(interestCallback);
        AccountManager.login((Activity) context, "uploader");
    }

    private void initLoginCallback() {
        if (interestCallback != null) {
            return;
        }
        // Each callback that removes the listener removes only this instance, so it fires at most
        // once per addListener call.
        interestCallback = new AccountManager.AccountListener() {
            @Override
            public void onLoginSuccess() {
                AccountManager.removeListener(this);
            }

            @Override
            public void onInfoChanged(AccountInfo info) {

            }

            @Override
            public void onLogout() {
                AccountManager.removeListener(this);
                if (interestViewLayout != null) {
                    interestViewLayout.performClick();
                }
            }

            @Override
            public void onLoginFailed() {
                AccountManager.removeListener(this);
            }

            @Override
            public void onCancel() {
                AccountManager.removeListener(this);
            }
        };
    }

    private void performInterestAction(View v, boolean isLogin) {
        // Drops repeated clicks until refreshState clears the flag, so at most one follow or
        // unfollow request is sent per state change.
        if (updating) {
            return;
        }
        updating = true;

        if (viewClickListener != null) {
            // The listener hears about the click before the request is sent, with the current
            // upData.
            viewClickListener.onViewClick(v, upData);
        }

        requestInterestUpdate(isLogin);
    }

    private void clearClickListener() {
        // setOnClickListener makes the view clickable even when given null, so setClickable(false)
        // must follow to stop it taking taps.
        interestViewLayout.setOnClickListener(null);
        interestViewLayout.setClickable(false);
    }

    private void requestInterestUpdate(boolean isLogin) {
        // Created once and kept, with this view passed to it.
        if (interestUpdater == null) {
            interestUpdater = new InterestController(getContext(), this);
        }
        // The current state picks the action: followed means unfollow, not followed means follow.
        if (interested) {
            interestUpdater.unfollow(upData, isLogin);
        } else {
            interestUpdater.follow(upData, isLogin);
        }
    }

    public void refreshState() {
        // Rebuilds each mode's visibility first, which undoes what startLoadingRefresh and
        // showProgress hid or showed.
        updateViewVisibility();

        switch (mode) {
            case MODE_FEEDS_INDEX:
                if (feedsNormalText != null) {
                    progressBar.setVisibility(View.GONE);
                    feedsNormalText.setVisibility(View.VISIBLE);

                    // A custom color applies only to the not-followed text; followed text always
                    // uses the uninterested_text_color resource.
                    if (interestTextColor != -1) {
                        feedsNormalText.setTextColor(interested ? ResourceUtils.getColor(R.color.short_video_feeds_uninterested_text_color) : interestTextColor);
                    } else {
                        feedsNormalText.setTextColor(ResourceUtils.getColor(interested ? R.color.short_video_feeds_uninterested_text_color : R.color.short_video_list_interest_color));
                    }
                    feedsNormalText.setText(ResourceUtils.getString(interested ? R.string.interest : R.string.uninterested));
                    if (HostApp.isFollowWithoutLogin() || HostApp.isCustomInterestStyle()) {
                        Drawable drawable = ResourceUtils.getDrawableFromResource(R.drawable.short_video_bottom_interest_plus);
                        // setCompoundDrawables draws with the drawable's own bounds, so the bounds
                        // must be set or the icon draws at zero size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        if (interested) {
                            feedsNormalText.setCompoundDrawables(null, null, null, null);
                            FontTextUtil.applyNormalFont(feedsNormalText);
                        } else {
                            // These padding and spacing values are raw pixels, not dp.
                            feedsNormalText.setPadding(2, 0, 0, 0);
                            feedsNormalText.setCompoundDrawablePadding(6);
                            feedsNormalText.setCompoundDrawables(drawable, null, null, null);
                            FontTextUtil.setFont(feedsNormalText, 0.7f);
                        }
                    }
                }
                feedsNormalText.setText(ResourceUtils.getString(interested ? R.string.interest : R.string.uninterested));

                if (HostApp.isMusic()) {
                    ViewThemeHelper.getInstance().applyTheme(feedsNormalText);
                }

                // Feeds mode installs the listener in both states, so tapping here can also
                // unfollow.
                setupClick();
                break;
            case MODE_SHORT_VIDEO_DETAIL:
                // Once followed, the arrow shows and clicks are removed, so this mode offers no
                // unfollow from the button.
                if (interested) {
                    arrowIcon.setVisibility(View.VISIBLE);
                    interestedIcon.setVisibility(View.GONE);
                    clearClickListener();
                } else {
                    setupClick();
                    arrowIcon.setVisibility(View.GONE);
                    interestedIcon.setVisibility(View.VISIBLE);
                    if (HostApp.isCustomInterestStyle()) {
                        interestedIcon.setImageResource(ShortVideoManager.getInstance().getInterestIconRes());
                    }
                }
                break;
            case MODE_SMALL_VIDEO_DETAIL:
                // When not followed, the animation is reset to frame 0 so the next follow plays
                // from its start.
                if (interested) {
                    lottieIcon.setVisibility(View.GONE);
                    clearClickListener();
                } else {
                    lottieIcon.setVisibility(View.VISIBLE);
                    lottieIcon.cancelAnimation();
                    lottieIcon.setProgress(0);
                    setupClick();
                }
                break;
            case MODE_SMALL_VIDEO_FEEDS_INDEX:
                setupClick();
                upListIcon.setImageResource(interested ? ShortVideoManager.getInstance().getInterestedIconRes() : ShortVideoManager.getInstance().getInterestIconRes());
                break;
            case MODE_FULL_SCREEN_PLAY_DETAIL:
                setupClick();
                upListIcon.setImageResource(interested ? R.drawable.short_video_full_screen_play_interested_normal : ShortVideoManager.getInstance().getInterestIconRes());
                break;
            case MODE_SMALL_VIDEO_DETAIL_FOR_VIVOPHONE:
                setupClick();
                upListIcon.setImageResource(interested ? getCutomizeInterestedImgId() : getCutomizeUninterestedImgId());
                break;
            case MODE_VIDEO_FEED_INDEX:
                setupClick();
                // Example: followed with interestedBgId 0 keeps the current background and changes
                // only the text.
                int bgId = interested ? interestedBgId : uninterestedBgId;
                if (bgId != 0) {
                    ugcInterestText.setBackground(getResources().getDrawable(bgId));
                }
                // The text may be null if neither the XML attribute nor a setter supplied one.
                ugcInterestText.setText(interested ? ugcInterestedText : ugcUninterestedText);
                break;
            default:
                break;
        }
        // Runs for every mode, default included, so any refresh re-enables requests.
        updating = false;
    }

    public void setInterestTextColor(int color) {
        interestTextColor = color;
        refreshState();
    }

    public void setInterested(boolean isInterested) {
        if (isInterested == interested) {
            // end() jumps a running set to its final frame and runs its end listeners before the
            // same state is applied again.
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.end();
            }
            interested = isInterested;
            refreshState();
            return;
        }
        switch (mode) {
            // The new value is stored at once. The redraw 500 ms later shows it.
            case MODE_FEEDS_INDEX:
                interested = isInterested;
                startLoadingRefresh();
                break;
            // Following plays the three-step animation and leaves interested false until the
            // animation's end listener sets it. Unfollowing applies at once.
            case MODE_SHORT_VIDEO_DETAIL:
                if (!interested) {
                    playInterestedAnimation();
                } else {
                    interested = isInterested;
                    refreshState();
                }
                break;
            case MODE_SMALL_VIDEO_DETAIL:
                // Following stores the new value and plays the animation. Unfollowing applies at once.
                if (!interested) {
                    interested = isInterested;
                    updating = false;
                    playLottieAnimation();
                } else {
                    interested = isInterested;
                    refreshState();
                }
                break;
            // interested is not assigned here. The animation's end listener toggles it, which
            // matches isInterested because the two values differ.
            case MODE_SMALL_VIDEO_FEEDS_INDEX:
            case MODE_FULL_SCREEN_PLAY_DETAIL:
                playUninterestedAnimation();
                break;
            case MODE_SMALL_VIDEO_DETAIL_FOR_VIVOPHONE:
            case MODE_VIDEO_FEED_INDEX:
                interested = isInterested;
                refreshState();
                break;
            default:
                refreshState();
                break;
        }
    }

    public void setViewClickListener(InterestViewClickListener listener) {
        this.viewClickListener = listener;
    }

    /**
     * Only feeds mode shows a spinner. The text comes back on the next refreshState, not in
     * hideProgress.
     */
    public void showProgress() {
        if (mode != MODE_FEEDS_INDEX) {
            return;
        }
        updateViewVisibility();
        progressBar.setVisibility(View.VISIBLE);
        feedsNormalText.setVisibility(View.GONE);
    }

    public void hideProgress() {
        if (mode != MODE_FEEDS_INDEX) {
            return;
        }
        progressBar.setVisibility(GONE);
    }

    public void startLoadingRefresh() {
        // Hides every mode's controls behind the spinner for 500 ms. The delayed refreshState then
        // restores the layout for the current mode.
        interestViewLayout.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        feedsNormalText.setVisibility(View.GONE);
        interestedIcon.setVisibility(View.GONE);
        smallVideoLayout.setVisibility(View.GONE);
        interestViewLayout.postDelayed(() ->
                        refreshState(),
                500);
    }

    private void playInterestedAnimation() {
        // A running set is cancelled first so two sets never drive the same icon.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        Animator interestedAnim = AnimatorInflater.loadAnimator(getContext(), R.animator.video_short_video_detail_interest_anim);
        interestedAnim.setTarget(interestedIcon);
        interestedAnim.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Swaps to the followed image once the first of the three steps ends.
                interestedIcon.setImageResource(R.drawable.short_video_detail_interested_normal);
            }
        });
        Animator uninterestedAnim = AnimatorInflater.loadAnimator(getContext(), R.animator.video_short_video_detail_uninterested_anim);
        uninterestedAnim.setTarget(interestedIcon);

        Animator uninterestedDismissAnim = AnimatorInflater.loadAnimator(getContext(), R.animator.video_short_video_detail_uninterested_dismiss_anim);
        uninterestedDismissAnim.setTarget(interestedIcon);

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(interestedAnim, uninterestedAnim, uninterestedDismissAnim);
        animatorSet.addListener(new SimpleAnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Set to true outright rather than toggled. The refresh that follows shows the
                // arrow and removes the click listener.
                interested = true;
                refreshState();
                // Afterwards the alpha and scale left by the animators are reset, so a later
                // unfollow shows the icon at full size.
                resetAnimationState();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                resetAnimationState();
            }
        });
        animatorSet.start();

    }

    private void playLottieAnimation() {
        if (lottieIcon != null) {
            String lottieJson = ShortVideoManager.getInstance().getConcernIconAnim();

            // The composition loads asynchronously, so play and clearClickListener run in the
            // callback. The icon may be hidden or already playing by then.
            com.airbnb.lottie.LottieCompositionFactory.fromAsset(GlobalContext.getContext(), lottieJson)
                    .addListener(lottieComposition -> {
                        lottieIcon.setComposition(lottieComposition);

                        if (!lottieIcon.isAnimating() && lottieIcon.getVisibility() == VISIBLE) {
                            lottieIcon.playAnimation();
                            // Clicks are removed once the animation starts, so it can't be started
                            // again. No refreshState runs here, and the icon stays visible until a
                            // later refresh.
                            clearClickListener();
                        }
                    });
        }
    }

    private void playUninterestedAnimation() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        Animator interestedAnim = AnimatorInflater.loadAnimator(getContext(), R.animator.video_short_video_detail_interest_anim);
        interestedAnim.setTarget(upListIcon);

        Animator uninterestedAnim = AnimatorInflater.loadAnimator(getContext(), R.animator.video_short_video_detail_uninterested_anim);
        uninterestedAnim.setTarget(upListIcon);
        uninterestedAnim.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Runs before interested flips, so the old state picks the new image. For example,
                // with interested false, meaning a follow is in progress, the followed image
                // appears midway.
                upListIcon.setImageResource(!interested ? R.drawable.short_video_detail_interested_normal : R.drawable.short_video_detail_interest_normal);
            }
        });

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(interestedAnim, uninterestedAnim);
        animatorSet.addListener(new SimpleAnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Toggled rather than set. refreshState then picks the final icon from
                // ShortVideoManager or the full-screen resource.
                interested = !interested;
                refreshState();
                resetAnimationState();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                resetAnimationState();
            }
        });
        animatorSet.start();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterestChanged(UpInterestEvent event) {
        String upId = event.mUpId;
        boolean interested = event.mInterested;
        boolean opSuccess = event.mOpSuccess;
        // Events that arrive before setUpData, or that belong to another uploader, are ignored.
        if (upData == null) {
            return;
        }
        if (!upData.upId.equals(upId)) {
            return;
        }
        VideoLog.d(TAG, "onInterestChanged ，mMode = " + mode
                + " upId : " + upData.upId + " , name : " + upData.name + " interested : from "
                + this.interested + " -> " + interested + " , opSuccess = " + opSuccess);
        // A no-op outside feeds mode.
        hideProgress();
        // Feeds mode stores a successful result directly, with no animation. A failed one just
        // refreshes, which redraws the old state and clears updating.
        if (mode == MODE_FEEDS_INDEX) {
            if (opSuccess) {
                this.interested = interested;
            }
            refreshState();
            return;
        }
        // In other modes a success goes through setInterested, which may animate. A failure only
        // refreshes.
        if (opSuccess) {
            setInterested(interested);
        } else {
            refreshState();
        }
    }

    /**
     * 上报关注事件
     */
    private void reportClick() {
        if (upData == null) {
            return;
        }
        // Without upData or a video type nothing is reported, and followIconClickListener is also
        // not called.
        if (TextUtils.isEmpty(upData.videoType)) {
            return;
        }

        // 类型21上报为27
        String typeId;
        if (upData.videoType.equals(String.valueOf(21))) {
            typeId = "27";
        } else {
            typeId = upData.videoType;
        }

        // Reports the state before the click: 1 when already followed, meaning this click
        // unfollows.
        String followStatus = String.valueOf(interested ? 1 : 0);
        String showScene = "1";
        // An empty content id is sent as null.
        String contentId = TextUtils.isEmpty(upData.contentId) ? null : upData.contentId;
        typeId = HostApp.isCustomInterestStyle() ?
                VideoTypeMapper.mapTypeCode(typeId) :
                typeId;
        InterestViewReportBean reportBean = new InterestViewReportBean(contentId, upData.upId, typeId, followStatus, showScene, upData.reportExtra);
        ReportFacade.onTraceImmediateEvent("000|004|01|051", reportBean);

        if (followIconClickListener != null) {
            // Called only after the report event has been sent.
            followIconClickListener.onFollowIconClick();
        }
    }

    /**
     * 设置关注icon的布局参数和上下内边距
     *
     * @param layoutParams
     */
    public void setIconLayoutParams(FrameLayout.LayoutParams layoutParams, int padding) {
        if (upListIcon != null) {
            upListIcon.setLayoutParams(layoutParams);
            // Only top and bottom padding are set; left and right become 0.
            upListIcon.setPadding(0, padding, 0, padding);
        }
    }

    private void resetAnimationState() {
        VideoLog.d(TAG, "resetState , mMode = " + mode + " , mInterested : " + interested);
        // Undoes the scale and alpha left by the animators, for the modes that play them. The
        // Lottie icon needs no reset here because refreshState sets its progress.
        switch (mode) {
            case MODE_SMALL_VIDEO_FEEDS_INDEX:
            case MODE_FULL_SCREEN_PLAY_DETAIL:
            case MODE_SMALL_VIDEO_DETAIL_FOR_VIVOPHONE:
                upListIcon.setScaleX(1f);
                upListIcon.setScaleY(1f);
                break;
            case MODE_SHORT_VIDEO_DETAIL:
                interestedIcon.setAlpha(1f);
                interestedIcon.setScaleX(1f);
                interestedIcon.setScaleY(1f);

                break;
            default:
                break;
        }
    }

    public interface InterestViewClickListener {
        /**
         * Called from performInterestAction before the follow or unfollow request.
         */
        void onViewClick(View view, InterestUpData data);
    }

    private int getCutomizeUninterestedImgId() {
        return uninterestedImgId;
    }

    private int getCutomizeInterestedImgId() {
        return interestedImgId;
    }

    public void setCutomizeUninterestedImgId(int imgId) {
        uninterestedImgId = imgId;
    }

    public void setCutomizeInterestedImgId(int imgId) {
        interestedImgId = imgId;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 1 表示夜间模式
        if (DisplayUtils.getNightMode() == 1) {
            // In night mode upListIcon gets these images whatever the mode. In day mode only the
            // two modes below reset it.
            upListIcon.setImageResource(interested ? R.drawable.short_video_detail_interested_normal_night : R.drawable.short_video_detail_interest_normal);
        } else {
            switch (mode) {
                case MODE_SMALL_VIDEO_FEEDS_INDEX:
                    upListIcon.setImageResource(interested ? R.drawable.short_video_detail_interested_normal : R.drawable.short_video_detail_interest_normal);
                    break;
                case MODE_FULL_SCREEN_PLAY_DETAIL:
                    upListIcon.setImageResource(interested ? R.drawable.short_video_full_screen_play_interested_normal : R.drawable.short_video_detail_interest_normal);
                    break;
                default:
                    break;
            }
        }
    }

    public interface FollowIconClickListener {
        /**
         * Called from reportClick after the click report is sent.
         */
        void onFollowIconClick();
    }

    /**
     * 关注icon点击监听
     *
     * @param listener
     */
    public void setFollowIconClick(FollowIconClickListener listener) {
        this.followIconClickListener = listener;
    }

    public boolean getInterestedStatus() {
        // Returns the stored state, which in short-video-detail mode stays false during the follow
        // animation until it ends.
        return interested;
    }
}
