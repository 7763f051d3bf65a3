/*
 * Builds an app title bar from an inflated layout with left and right text buttons, a title and
 * subtitle, a center slot for custom views, two right-side images and a top spacer. Its height is
 * forced to the title dimension plus, when immersive mode and resizing are both on, the status bar
 * height, and the spacer's top margin gets that same status bar height. Whether to reserve that
 * space is worked out again after the first layout, on configuration changes, when the window
 * becomes visible and whenever a ThemeEvent arrives through EventBus. Colours come from skin
 * resources or from plain resources, depending on the night-mode flag.
 */
package com.vivo.content.common.uikit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.ScreenConfigManager;
import com.vivo.content.base.utils.ScreenFoldUtils;
import com.vivo.content.base.utils.ImmersiveUtils;
import com.vivo.content.base.utils.EarDisplayUtils;
import com.vivo.content.base.utils.WindowUtils;
import com.vivo.support.browser.utils.StatusBarUtil;
import com.vivo.video.baselibrary.utils.FontTextUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every view field is assigned only in the two-argument constructor, so in the layout editor,
 * where that constructor returns early, they all stay null.
 */
public class TitleViewNew extends LinearLayout {
    private TextView leftButton;
    private TextView rightButton;
    private TextView titleView;
    private FrameLayout centerView;
    private TextView subTitleView;
    private View spaceTopView;
    /**
     * When true, getTitleHeight adds the status bar height to the fixed title height; it only has
     * an effect while getStatusBarHeight returns a non-zero value.
     */
    private boolean withStatusBarHeight = true;
    /**
     * Set by updateStatusBarState and gating getStatusBarHeight: false makes both the spacer
     * margin and the extra title height zero.
     */
    private boolean resizeHeight = true;
    /**
     * Chooses between skin-aware colours from SkinDrawables and plain resource colours in
     * updateStyle.
     */
    private boolean needNightMode = true;
    private boolean showBottomDivider = true;
    private boolean adapterFullScreen = true;

    private ImageView rightImageView;
    private ImageView secondRightImageView;

    public TitleViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        setOrientation(VERTICAL);

        // All three XML attributes default to true when absent, matching the field initialisers;
        // the TypedArray is recycled in finally so it is released even if reading throws.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TitleViewNew, 0, 0);
        try {
            resizeHeight = ta.getBoolean(R.styleable.TitleViewNew_resize_height, true);
            needNightMode = ta.getBoolean(R.styleable.TitleViewNew_need_nightmode, true);
            showBottomDivider = ta.getBoolean(R.styleable.TitleViewNew_showBottomDivider, true);
        } finally {
            ta.recycle();
        }

        LayoutInflater.from(getContext()).inflate(R.layout.title_view_layout, this, true);
        leftButton = (TextView) findViewById(R.id.title_view_left);
        //预埋无障碍
        leftButton.setContentDescription(getContext().getResources().getString(R.string.talkback_return));
        rightButton = (TextView) findViewById(R.id.title_view_right);
        titleView = (TextView) findViewById(R.id.title_view_title);
        subTitleView = (TextView) findViewById(R.id.title_view_title_sub);
        centerView = (FrameLayout) findViewById(R.id.center_view);
        rightImageView = (ImageView) findViewById(R.id.title_view_right_image);
        secondRightImageView = (ImageView) findViewById(R.id.title_view_second_right_image);
        spaceTopView = findViewById(R.id.space_top);
        applyTypeface();
        updateStyle();

        // The status-bar decision depends on where this view sits in the window, so it is deferred
        // until the first layout pass; the listener removes itself so it runs only once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onConfigurationChanged(context.getResources().getConfiguration());
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Recomputes the status-bar reservation each time the window becomes visible again, since
        // full-screen or fold state may have changed while it was hidden.
        if(visibility == VISIBLE) {
            updateStatusBarState();
        }
    }

    public TitleViewNew(Context context) {
        this(context, null);
    }

    /**
     * Empty marker event: posting an instance on the default EventBus makes every attached title
     * bar recompute its status-bar state on the main thread.
     */
    public static final class ThemeEvent {
    }

    /**
     * Hides the text title and adds the given view filling the center slot; each call adds another
     * child rather than replacing the previous one.
     */
    public void setCenterView(View v) {
        centerView.setVisibility(VISIBLE);
        titleView.setVisibility(GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        centerView.addView(v, params);
    }

    public void setSecondRightImageVisibility(boolean isVisiable) {
        if (secondRightImageView == null) {
            return;
        }
        secondRightImageView.setVisibility(isVisiable ? VISIBLE : GONE);
    }

    public void setSecondRightImageDrawable(Drawable drawable) {
        if (secondRightImageView == null) {
            return;
        }
        secondRightImageView.setImageDrawable(drawable);
    }

    public void setSecondRightClickListener(View.OnClickListener l) {
        // A null listener is ignored, so these setters cannot be used to clear an existing click
        // listener.
        if (l == null || secondRightImageView == null) {
            return;
        }
        secondRightImageView.setOnClickListener(l);
    }

    public void setCenterViewMargin(int margin) {
        // Expects the center slot's parent to be a RelativeLayout. The margin is given in dip and
        // applied to left and right only: 16 on a screen of density 2 becomes 32 px on each side.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) centerView.getLayoutParams();
        lp.setMargins(dipToPx(margin), 0, dipToPx(margin), 0);
    }

    private int dipToPx(int dip) {
        // The cast truncates, so a fractional pixel result such as 10.5 becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec passed by the parent is ignored and replaced with an exact height; for
        // example a 150 px title dimension plus a 60 px status bar gives 210 px when
        // withStatusBarHeight is true, or 150 px otherwise.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getTitleHeight(), MeasureSpec.EXACTLY));
        // Runs after measuring so the spacer margin tracks the current resizeHeight and immersive
        // state on every measure pass.
        updateTopSpaceMargin();
    }

    public void setTopSpaceVisibility(int visibility) {
        if (spaceTopView != null) {
            spaceTopView.setVisibility(visibility);
        }
    }

    public void setIsWithStatusBarHeight(boolean withStatusBarHeight) {
        this.withStatusBarHeight = withStatusBarHeight;
    }

    private void updateTopSpaceMargin() {
        // A gone spacer takes no space, so its margin is left untouched.
        if (spaceTopView.getVisibility() == View.GONE) {
            return;
        }
        LayoutParams params = (LayoutParams) spaceTopView.getLayoutParams();
        // Zero when not immersive or when resizeHeight is false, so the spacer then collapses to
        // no top offset.
        params.topMargin = getStatusBarHeight();
        spaceTopView.setLayoutParams(params);
    }

    public void refreshConfiguration(boolean adapterFullScreen) {
        Configuration config = getContext().getResources().getConfiguration();
        onConfigurationChanged(config);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guarded because EventBus rejects registering the same subscriber twice, which can happen
        // if the view is attached again without a detach in between.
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
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ThemeEvent event) {
        updateStatusBarState();
    }

    /**
     * Updates the spacer margin right away rather than waiting for the next measure pass.
     */
    private void setResizeHeight(boolean resizeHeight) {
        this.resizeHeight = resizeHeight;
        updateTopSpaceMargin();
    }

    public int getTitleHeight() {
        int defaultTitleHeight = getResources().getDimensionPixelSize(R.dimen.global_title_height);
        return withStatusBarHeight ? defaultTitleHeight + getStatusBarHeight() : defaultTitleHeight;
    }

    public int getStatusBarHeight() {
        // Both conditions are required: immersive mode alone, with resizeHeight false, still
        // yields 0.
        return ImmersiveUtils.isImmersive() && resizeHeight ? StatusBarUtil.getStatusBarHeight(getContext()) : 0;
    }

    public void updateStyle() {
        // In the skin-aware branch the back icon is tinted with the current skin's title colour;
        // the other branch uses a different back drawable tinted with the plain resource colour.
        if (needNightMode) {
            if (showBottomDivider) {
                setBackground(SkinDrawables.getDrawable(R.drawable.title_view_bg));
            } else {
                setBackgroundColor(SkinDrawables.getColor(R.color.global_header_color));
            }
            leftButton.setBackground(SkinDrawables.getTintedDrawable(R.drawable.title_back_normal, SkinDrawables.getColor(R.color.title_view_text_globar_color)));
            titleView.setTextColor(SkinDrawables.getColor(R.color.title_view_text_globar_color));
            subTitleView.setTextColor(SkinDrawables.getColor(R.color.title_view_text_globar_color));
            rightButton.setTextColor(SkinDrawables.getColor(R.color.title_view_text_globar_color));
            {
                ColorStateList _cl = SkinDrawables.getColorStateList(R.color.title_view_text_globar_color);
                rightButton.setTextColor(_cl);
                leftButton.setTextColor(_cl);
            }
        } else {
            if (showBottomDivider) {
                setBackground(getResources().getDrawable(R.drawable.title_view_bg));
            } else {
                setBackgroundColor(getResources().getColor(R.color.global_header_color));
            }
            leftButton.setBackground(SkinDrawables.getTintedDrawable(R.drawable.title_back_replace, getResources().getColor(R.color.title_view_text_globar_color)));
            titleView.setTextColor(getResources().getColor(R.color.title_view_text_globar_color));
            subTitleView.setTextColor(getResources().getColor(R.color.title_view_text_globar_color));
            {
                ColorStateList _cl = getResources().getColorStateList(R.color.title_text);
                rightButton.setTextColor(_cl);
                leftButton.setTextColor(_cl);
            }
        }
    }

    public void setCenterTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public void setSubTitleText(CharSequence text) {
        subTitleView.setText(text);
    }

    public void showRightButton() {
        if (null == rightButton) {
            return;
        }

        rightButton.setVisibility(View.VISIBLE);
    }

    public void setRightButtonDrawable(Drawable drawable) {
        if (null == rightButton) {
            return;
        }
        rightButton.setBackground(drawable);
    }

    public void setRightImageViewDrawable(Drawable drawable) {
        if (rightImageView == null) {
            return;
        }
        rightImageView.setBackground(drawable);
    }

    public void setLeftButtonDrawable(Drawable drawable) {
        if (null == leftButton) {
            return;
        }
        leftButton.setBackground(drawable);
    }

    public void setLeftButtonMarginLeft(int marginLeft) {
        if (null == leftButton) {
            return;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftButton.getLayoutParams();
        // The value is taken as pixels and only the left margin changes; top, right and bottom
        // margins are kept.
        params.setMargins(marginLeft, params.topMargin, params.rightMargin, params.bottomMargin);
        leftButton.setLayoutParams(params);
    }

    public void setRightButtonText(String text) {
        if (text == null) {
            return;
        }
        if (null == rightButton) {
            return;
        }
        rightButton.setText(text);
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public void setLeftButtonText(String text) {
        if (text == null) {
            return;
        }
        if (null == leftButton) {
            return;
        }
        leftButton.setText(text);
        // Clears the description set in the constructor so accessibility services read the new
        // button text instead.
        leftButton.setContentDescription(null);
    }

    public void setRightButtonEnable(boolean enabled) {
        if (null == rightButton) {
            return;
        }
        rightButton.setEnabled(enabled);
    }

    public void setLeftButtonEnable(boolean enable) {
        if (null == leftButton) {
            return;
        }
        leftButton.setEnabled(enable);
    }

    public void setRightButtonTextColor(int color) {
        if (null == rightButton) {
            return;
        }
        rightButton.setTextColor(color);
    }

    public void setRightButtonTextColor(ColorStateList colorStateList) {
        if (null == rightButton) {
            return;
        }
        rightButton.setTextColor(colorStateList);
    }

    public void setLeftButtonTextColor(int color) {
        if (null == leftButton) {
            return;
        }
        leftButton.setTextColor(color);
    }

    public void setLeftButtonClickListener(View.OnClickListener l) {
        if (null == l) {
            return;
        }
        leftButton.setOnClickListener(l);
    }

    public void setRightButtonClickListener(View.OnClickListener l) {
        if (null == l) {
            return;
        }
        rightButton.setOnClickListener(l);
    }

    public void setRightImageClickListener(View.OnClickListener l) {
        if (null == l) {
            return;
        }
        rightImageView.setOnClickListener(l);
    }

    public void applyTypeface() {
        // Only the four text views get the font; views added through setCenterView are not
        // touched.
        FontTextUtil.applyFont(leftButton);
        FontTextUtil.applyFont(rightButton);
        FontTextUtil.applyFont(titleView);
        FontTextUtil.applyFont(subTitleView);
    }

    public void setCenterTextColor(int color) {
        if (null == titleView) {
            return;
        }
        titleView.setTextColor(color);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateStatusBarState();
    }

    /**
     * Decides whether to reserve status bar space. Outside full screen it is always reserved. In
     * full screen on devices with ear (notch) display support, it is reserved only when the screen
     * is folded and the view sits at the window edge. In full screen without that support, SDK 27
     * and lower never reserve it, and newer SDKs reserve it only when the view is at the edge.
     */
    private void updateStatusBarState(){
        boolean isFullScreen = ScreenConfigManager.getInstance().isFullScreen();
        boolean screenFolded = ScreenFoldUtils.isScreenFolded(getContext());
        boolean viewAtEdge = WindowUtils.isViewAtEdge(this, screenFolded);
        if(EarDisplayUtils.isEarDisplaySupported()){
            if(isFullScreen){
                if(screenFolded && viewAtEdge){
                    setResizeHeight(true);
                }else{
                    setResizeHeight(false);
                }
            }else{
                setResizeHeight(true);
            }
        }else{
            if(isFullScreen){
                if(Build.VERSION.SDK_INT <= 27){
                    setResizeHeight(false);
                }else{
                    if(WindowUtils.isViewAtEdge(this, ScreenFoldUtils.isScreenFolded(getContext()))){
                        setResizeHeight(true);
                    }else{
                        setResizeHeight(false);
                    }
                }
            }else{
                setResizeHeight(true);
            }

        }
    }

    public void setNeedNightMode(boolean needNightMode) {
        this.needNightMode = needNightMode;
        updateStyle();
    }

    public void setShowBottomDivider(boolean showBottomDivider) {
        // Takes effect only at the next updateStyle call, for example through setNeedNightMode or
        // onSkinChanged.
        this.showBottomDivider = showBottomDivider;
    }

    /**
     * Stores the flag and then reruns the status-bar check against the current configuration.
     */
    public void setAdapterFullScreen(boolean adapterFullScreen) {
        this.adapterFullScreen = adapterFullScreen;
        Configuration config = getContext().getResources().getConfiguration();
        onConfigurationChanged(config);
    }

    public void setRightImageContentDescription(String content) {
        rightImageView.setContentDescription(content);
    }

    /** The skin changed: colours and drawables are applied again. */
    public void onSkinChanged() {
        updateStyle();
    }
}
