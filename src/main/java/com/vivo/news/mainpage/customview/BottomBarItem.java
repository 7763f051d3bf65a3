/*
 * A single bottom-bar tab: a Lottie icon above a text title, configured from XML attributes and
 * inflated into itself as one centered child. Selection state is kept in selected.
 * setSelectedStatus and updateSelected swap the title color and replay the normal icon, while
 * startRefreshAnimation plays a separate refresh icon in the same view. Both icons go through
 * playAnimation, which loads an asset composition asynchronously and keeps only the last one
 * loaded with its url, so switching between the normal and refresh icons reloads each time. A load
 * only takes effect once the view is attached, so onAttachedToWindow replays the icon for the
 * current state.
 */
package com.vivo.news.mainpage.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.news.R;
import com.vivo.news.base.utils.HotNewsLog;

/**
 * 底部导航栏子item
 */

public class BottomBarItem extends RelativeLayout {

    private Context context;
    private LottieAnimationView tabImage;
    private TextView tabTitle;

    private String iconNormal;
    private String iconRefresh;
    private String title;
    /**
     * Last composition loaded and the asset url it came from. Both are set together in the load
     * callback and act as a one-entry cache.
     */
    private LottieComposition composition;
    private String compositionUrl;

    /**
     * Last state applied by updateSelected; onAttachedToWindow reads it to choose the icon's
     * progress range.
     */
    private boolean selected = false;
    private int textSize;
    private int selectedColor;
    private int normalColor;
    private int topMargin;
    private boolean hasBackground;
    private Drawable background;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        textSize = 12;
        normalColor = Color.parseColor("#4D000000");
        selectedColor = Color.parseColor("#e02910");
        topMargin = 0;
        hasBackground = false;
        // Attributes are read by position in the BottomBarItem styleable, so the order of its
        // entries must match these indices. Each default is the value assigned just above.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        iconNormal = ta.getString(0);
        iconRefresh = ta.getString(1);
        title = ta.getString(2);
        // The default of 12 is scaled as sp. For example, scaledDensity 3.0 gives 12 * 3.0 + 0.5 =
        // 36.5, cut to 36 px.
        textSize = ta.getDimensionPixelSize(3, dpToPx(this.context, textSize));
        normalColor = ta.getColor(4, normalColor);
        selectedColor = ta.getColor(5, selectedColor);
        // Unlike the text size, the margin default goes through ResourceUtils.dpToPx.
        topMargin = ta.getDimensionPixelSize(6, ResourceUtils.dpToPx(topMargin));
        hasBackground = ta.getBoolean(7, hasBackground);
        background = ta.getDrawable(8);
        ta.recycle();

        initView();
    }

    private void initView() {
        View root = View.inflate(context, R.layout.item_bottom_bar, null);
        tabImage = (LottieAnimationView) root.findViewById(R.id.tab_icon);
        tabTitle = (TextView) root.findViewById(R.id.tab_title_tv);
        tabTitle.getPaint().setTextSize(textSize);
        tabTitle.setText(title);
        tabTitle.setTextColor(normalColor);
        // The cast only succeeds when the title's parent in item_bottom_bar is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabTitle.getLayoutParams();
        params.topMargin = topMargin;
        tabTitle.setLayoutParams(params);
        // The drawable is applied only when the hasBackground attribute is true, and it may be
        // null if none was given.
        if (hasBackground){
            setBackground(background);
        }
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(root, layoutParams);
    }

    public LottieAnimationView getTabImageLottie() {
        return tabImage;
    }

    public TextView getTabTitle() {
        return tabTitle;
    }


    /**
     * Only stored. playAnimation loads a new composition when the url differs from the cached one,
     * so a later icon takes effect on the next call.
     */
    public void setIconNormalLottie(String iconUrl) {
        this.iconNormal = iconUrl;
    }

    public void setIconRefreshLottie(String iconNormalUrl) {
        iconRefresh = iconNormalUrl;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (selected) {
            // A selected tab plays the normal icon from 0 to 1. An unselected one gets a
            // zero-length range at the start.
            playAnimation(tabImage, iconNormal, 0, 1);
        } else {
            playAnimation(tabImage, iconNormal, 0, 0);
        }
    }

    public void setSelectedStatus(boolean selected) {
        updateSelected(selected, false);
    }

    public void updateSelected(boolean isSelected, boolean force) {
        // Unchanged state is skipped unless force is true. BottomBarLayout forces a deselect on
        // every tab when it binds a pager, so each icon and color is reset whatever selected held.
        if (selected != isSelected || force) {
            if (isSelected) {
                playAnimation(tabImage, iconNormal, 0, 1);
            } else {
                playAnimation(tabImage, iconNormal, 0, 0);
            }
            tabTitle.setTextColor(isSelected ? selectedColor : normalColor);
            selected = isSelected;
        }
    }

    public void startRefreshAnimation() {
        // Replaces the cached composition with the refresh one, so the next normal-icon call loads
        // its asset again.
        playAnimation(tabImage, iconRefresh, 0, 1);
    }

    /**
     * Returns silently on a null view or url. The last composition loaded is cached and reused
     * for later calls with the same url.
     */
    private void playAnimation(final LottieAnimationView lottieView, final String url, final float startProgress, final float endProgress) {
        if (null == lottieView || null == url) {
            return;
        }
        HotNewsLog.logInfo("BottomBarItem", "startAnimation: " + url + ", startProgress:" + startProgress + ", endProgress:" + endProgress);
        if (null == composition || !url.equals(compositionUrl)) {
            // While the view is detached, the task is created but no listener is added, so its
            // result is never applied and the cache stays as it was.
            LottieTask<LottieComposition> task = LottieCompositionFactory.fromAsset(GlobalContext.get(), url);
            if (isAttachedToWindow()) {
                task.addListener(new LottieListener<LottieComposition>() {
                    @Override
                    public void onResult(LottieComposition asset) {
                        // Skips a result that is the very composition already set.
                        if (BottomBarItem.this.composition == asset) {
                            return;
                        }
                        BottomBarItem.this.composition = asset;
                        BottomBarItem.this.compositionUrl = url;
                        lottieView.setComposition(composition);
                        lottieView.setMinAndMaxProgress(startProgress, endProgress);
                        // The range is set even when play is skipped, which happens if the view is
                        // already animating or not visible.
                        if (!lottieView.isAnimating() && lottieView.getVisibility() == View.VISIBLE) {
                            lottieView.playAnimation();
                        }
                    }
                });
            }
        } else {
            // Cache hit: the stored composition is applied at once, without an asset load.
            lottieView.setComposition(composition);
            lottieView.setMinAndMaxProgress(startProgress, endProgress);
            if (!lottieView.isAnimating() && lottieView.getVisibility() == View.VISIBLE) {
                lottieView.playAnimation();
            }
        }
    }

    private int dpToPx(Context context, float dp) {
        // Uses scaledDensity, so the result follows the user's font scale as well as screen
        // density.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (dp * scale + 0.5f);
    }
}
