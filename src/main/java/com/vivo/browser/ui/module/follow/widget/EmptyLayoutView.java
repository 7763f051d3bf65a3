/*
 * Shows one of three placeholder panels over a content area (a loading indicator, a no-data
 * message, or a network-error message with retry and settings buttons), or hides itself entirely,
 * as chosen by setState. The constructor chain inflates the layout, wires the buttons and applies
 * the styling. setState then toggles child visibility and starts or stops the loading animation
 * through setLoading. While attached to a window, the view listens on the default EventBus for
 * SelectionIndex events, which re-check whether the state image should show in full-screen mode.
 * Colors and drawables come from SkinDrawables and are reapplied in onSkinChanged, with extra
 * styling layered on when running in the news app.
 */
package com.vivo.browser.ui.module.follow.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedsTypefaceUtils;
import com.vivo.browser.utils.HotNewsLottieAnimationView;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.base.skinresource.app.skin.SkinManager;
import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;
import com.vivo.content.base.skinresource.app.skin.helper.SkinViewHelper;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.base.utils.ScreenConfigManager;
import com.vivo.support.browser.ui.state.SelectionIndex;
import com.vivo.support.browser.utils.BrowserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmptyLayoutView extends RelativeLayout implements SkinManager.SkinChangedListener {

    /**
     * Possible values of state; setState stores any other value but changes no views for it.
     */
    private static final int STATE_SUCCESS = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;

    /**
     * Lint-time restriction of the state field and setState argument to the four constants above;
     * flag = false means the values cannot be combined.
     */
    @IntDef(flag = false, value = {
            STATE_SUCCESS, STATE_LOADING, STATE_EMPTY, STATE_ERROR
    })
    @interface State{}

    private ImageView netErrorIcon;
    private TextView netErrorDesc;
    /**
     * Shown only in the error state, together with the error text.
     */
    private View netErrorBtnLayout;
    private TextView refreshButton, checkButton;
    private ImageView noDataImage;
    private TextView noDataHint;
    private TextView noDataDesc;

    private LinearLayout loadingLayout;
    private ImageView loadingIcon;
    private TextView loadingText;
    private HotNewsLottieAnimationView loadingLottieIcon;
    /**
     * Created lazily on the first loading start in setRotateLoading and reused afterwards, so
     * repeated loading cycles share one instance.
     */
    private Animation rotateAnimation;


    /**
     * Receives refresh-button clicks; it may stay null, in which case the click does nothing.
     */
    private NetworkErrorListener networkErrorListener;

    /**
     * Last value passed to setState; handleEvent reads it to decide which image to re-toggle.
     */
    @State
    private int state;

    public EmptyLayoutView(Context context) {
        this(context, null);
    }

    public EmptyLayoutView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attach and detach so a detached view gets no events; the check
        // avoids the exception EventBus raises when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach drops the bus's reference to this view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        // attachToRoot true adds the inflated children directly under this RelativeLayout, so the
        // lookups below search this view's own children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, this, true);
        netErrorIcon = (ImageView) view.findViewById(R.id.net_error_icon);
        netErrorDesc = (TextView) view.findViewById(R.id.net_error_desc);
        netErrorBtnLayout = view.findViewById(R.id.net_error_btn_layout);
        refreshButton = (TextView) view.findViewById(R.id.net_refresh);
        checkButton = (TextView) view.findViewById(R.id.net_check);

        noDataImage = (ImageView) view.findViewById(R.id.no_data_img);
        noDataHint = (TextView) view.findViewById(R.id.no_data_hint);
        noDataDesc = (TextView) view.findViewById(R.id.no_data_desc);

        loadingLayout = (LinearLayout) view.findViewById(R.id.loading_layout);
        loadingIcon = (ImageView) view.findViewById(R.id.loading_icon);
        loadingLottieIcon = (HotNewsLottieAnimationView)view.findViewById(R.id.loading_lottie_icon);
        loadingText = (TextView) view.findViewById(R.id.loading_text);

        // Only the news app swaps the static rotating icon for the Lottie icon; setLoading later
        // picks which one to animate by app type.
        if(AppPackageUtils.isNewsApp()) {
            loadingLottieIcon.setVisibility(View.VISIBLE);
            loadingIcon.setVisibility(View.GONE);
        }

        // Must run after refreshButton and checkButton are looked up above, since it writes to
        // both.
        updateButtonTextSize();
        // Retry is delegated to the listener set through setNetworkErrorListener; with none set,
        // the click is ignored.
        refreshButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (networkErrorListener != null) {
                    networkErrorListener.onRetry();
                }
            }
        });

        checkButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                NetworkUtils.openNetworkSettings(getContext());
            }
        });
        // Only the field is set here; the view's visibility stays as it is until the first
        // setState call.
        state = STATE_SUCCESS;
        // applyFollowStyle runs before onSkinChanged, and applySkinStyle at the end of
        // onSkinChanged sets the same news-app colors through skin lookups, so the skin values are
        // the ones left in place.
        applyFollowStyle();
        onSkinChanged();
    }

    private void applyFollowStyle() {
        if(!AppPackageUtils.isNewsApp()) {
            return;
        }
        netErrorDesc.setTextColor(getResources().getColor(R.color.follow_net_error_text_color));
        refreshButton.setTextColor(getResources().getColor(R.color.text_color_red));
        checkButton.setTextColor(getResources().getColor(R.color.text_color_red));

        // Stacks the loading icon above its text in the news app; the 6dp top margin below
        // separates them.
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        loadingText.setTextSize(11f);

        // The cast is valid only when the parent is a LinearLayout, hence the instanceof check;
        // the params are written back so the new margin triggers a relayout.
        if(loadingText.getLayoutParams() != null&&loadingText.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadingText.getLayoutParams();
            params.topMargin = BrowserUtils.dipToPx(getContext(),6.0f);
            loadingText.setLayoutParams(params);
        }
    }

    /**
     * 刷新和设置按钮长度受文字影响，中文和英文使用不同的字号
     */
    private void updateButtonTextSize() {
        // getLanguage returns the bare language code, so every Chinese locale picks the Chinese
        // size and every other locale picks the English one.
        if (getContext().getResources().getConfiguration().locale.getLanguage().startsWith("zh")) {
            refreshButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    SkinDrawables.getDimensionPixelSize(R.dimen.net_error_btn_text_size));
            checkButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    SkinDrawables.getDimensionPixelSize(R.dimen.net_error_btn_text_size));
        } else {
            refreshButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    SkinDrawables.getDimensionPixelSize(R.dimen.net_error_btn_text_size_eng));
            checkButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    SkinDrawables.getDimensionPixelSize(R.dimen.net_error_btn_text_size_eng));
        }
    }

    /**
     * The browser app uses the rotating ImageView; any other app uses the Lottie view, which
     * initView makes visible only in the news app.
     */
    private void setLoading(boolean loading) {
        if(AppPackageUtils.isBrowserApp()) {
            setRotateLoading(loading);
        } else {
            setLottieLoading(loading);
        }
    }
    private void setRotateLoading(boolean loading) {
        if (loading) {
            if (rotateAnimation == null) {
                // Pivots at the icon's centre (0.5, 0.5 relative to itself) and makes one full
                // turn every 1000 ms at constant speed, repeating until cancelled.
                rotateAnimation = new RotateAnimation(0, 360,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(1000);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setRepeatCount(Animation.INFINITE);
            }
            loadingIcon.startAnimation(rotateAnimation);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            if (rotateAnimation != null) {
                // cancel plus clearAnimation detaches the animation from the icon, so it stops
                // drawing rotated frames once hidden.
                rotateAnimation.cancel();
            }
            loadingIcon.clearAnimation();
            loadingLayout.setVisibility(View.GONE);
        }
    }
    private void setLottieLoading(boolean loading) {
        if(loading) {
            // The asset is set again on every start; playback then loops until the hide branch
            // cancels it.
            loadingLottieIcon.setAnimation("hot_news_refresh.json");
            loadingLottieIcon.setRepeatCount(-1);//循环次数
            loadingLottieIcon.setRepeatMode(1);//重复模式：重新开始
            loadingLottieIcon.playAnimation();//开始播放动画
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            if (loadingLottieIcon.isAnimating()) {//是否在播放动画
                loadingLottieIcon.cancelAnimation();//停止播放动画
            }
            loadingLayout.setVisibility(View.GONE);
        }

    }
    
    public void setNetworkErrorListener(NetworkErrorListener networkErrorListener) {
        this.networkErrorListener = networkErrorListener;
    }

    /**
     * The state is stored before the switch, so handleEvent sees the new value. Example:
     * STATE_ERROR in full-screen mode leaves the error icon gone, shows the text and buttons, and
     * hides the loading panel through setLoading(false).
     */
    public void setState(@State int state) {
        this.state = state;
        switch (state) {
            case STATE_SUCCESS:
                // Success hides the whole view without resetting its children, so each visible
                // branch below sets every child's visibility itself.
                setVisibility(GONE);
                setLoading(false);
                break;
            case STATE_LOADING:
                setVisibility(VISIBLE);
                setLoading(true);
                netErrorIcon.setVisibility(GONE);
                netErrorDesc.setVisibility(GONE);
                netErrorBtnLayout.setVisibility(GONE);

                noDataImage.setVisibility(GONE);
                noDataHint.setVisibility(GONE);
                noDataDesc.setVisibility(GONE);
                break;
            case STATE_EMPTY:
                setVisibility(VISIBLE);
                setLoading(false);
                netErrorIcon.setVisibility(GONE);
                netErrorDesc.setVisibility(GONE);
                netErrorBtnLayout.setVisibility(GONE);

                // In full-screen mode (isFullScreen true) the image is GONE, while the hint and
                // description stay visible.
                noDataImage.setVisibility(ScreenConfigManager.getInstance()
                        .isFullScreen() ? GONE : VISIBLE);
                noDataHint.setVisibility(VISIBLE);
                noDataDesc.setVisibility(VISIBLE);
                break;
            case STATE_ERROR:
                setVisibility(VISIBLE);
                setLoading(false);
                netErrorIcon.setVisibility(ScreenConfigManager.getInstance()
                        .isFullScreen() ? GONE : VISIBLE);
                netErrorDesc.setVisibility(VISIBLE);
                netErrorBtnLayout.setVisibility(VISIBLE);

                noDataImage.setVisibility(GONE);
                noDataHint.setVisibility(GONE);
                noDataDesc.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SelectionIndex message) {
        // Only index 3 is acted on; the MAIN thread mode delivers the event on the UI thread, so
        // touching views here is allowed.
        if (message == null || message.getIndex() != 3) {
            return;
        }
        boolean isFullScreen = ScreenConfigManager.getInstance().isFullScreen();
        // Loading and success states have no state image, so they are left untouched.
        if (state == STATE_EMPTY) {
            noDataImage.setVisibility(isFullScreen ? GONE : VISIBLE);
        } else if (state == STATE_ERROR){
            netErrorIcon.setVisibility(isFullScreen ? GONE : VISIBLE);
        }
    }

    /**
     * Replaces the image set by onSkinChanged; a later skin change resets it to ic_doc_empty.
     */
    public void setNoDataImgDrawable(Drawable drawable) {
        noDataImage.setImageDrawable(drawable);
    }

    public void setNoDataHint(String hint) {
        noDataHint.setText(hint);
    }

    public void setNoDataDesc(String desc) {
        noDataDesc.setText(desc);
    }

    public void setNetErrorDesc(String desc) {
        netErrorDesc.setText(desc);
    }

    /**
     * Called once from initView and through the SkinChangedListener callback; each call reloads
     * every drawable and color from SkinDrawables.
     */
    @Override
    public void onSkinChanged() {
        netErrorIcon.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.webview_render_crash));
        netErrorDesc.setTextColor(SkinDrawables.getColor(R.color.net_error_text_color));

        refreshButton.setTextColor(SkinDrawables.getColor(R.color.global_text_color_4));
        refreshButton.setBackground(SkinDrawables.getDrawable2(R.drawable.net_error_btn_bg));
        checkButton.setTextColor(SkinDrawables.getColor(R.color.global_text_color_4));
        checkButton.setBackground(SkinDrawables.getDrawable2(R.drawable.net_error_btn_bg));

        noDataImage.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.ic_doc_empty));
        noDataHint.setTextColor(SkinDrawables.getColor(R.color.net_error_text_color));
        noDataDesc.setTextColor(SkinDrawables.getColor(R.color.net_error_text_color));

        loadingText.setTextColor(SkinDrawables.getColor(R.color.message_refresh_text_color));
        // In other skins, the loading icon is tinted white instead of being used as is.
        if (SkinModeUtils.isDefaultOrColorSkin()) {
            loadingIcon.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.message_loading));
        } else {
            loadingIcon.setImageDrawable(SkinDrawables.createTintedDrawable(R.drawable.message_loading,
                    Color.WHITE));
        }

        // Runs last so that its news-app colors override the generic ones set above.
        applySkinStyle();
    }

    private void applySkinStyle() {
        if(!AppPackageUtils.isNewsApp()) {
            return;
        }
        netErrorDesc.setTextColor(SkinDrawables.getColor(R.color.follow_net_error_text_color));
        refreshButton.setTextColor(SkinDrawables.getColor(R.color.text_color_red));
        checkButton.setTextColor(SkinDrawables.getColor(R.color.text_color_red));

        FeedsTypefaceUtils.applyPrimaryTypeface(refreshButton);
        FeedsTypefaceUtils.applyPrimaryTypeface(checkButton);

        SkinViewHelper.applySkin(loadingLottieIcon);
    }

    /**
     * Implemented by the owner of this view to reload content when the refresh button is tapped.
     */
    public interface NetworkErrorListener {
        void onRetry();
    }
}
