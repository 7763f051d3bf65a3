/*
 * Lets the user drag a horizontally scrolling child leftward past its right end to reveal a footer
 * and a text label, and calls a refresh callback when the drag is released past a threshold. A
 * posted runnable takes the first child as the content. It then appends a stretchable footer view
 * and an inflated label view, and builds the spring-back animator. Touch drags translate the
 * content left and widen the footer, while updateMoreView switches the label between a watch-more
 * text and a release text. On release, backAnimator springs everything back, and its listener
 * calls onRefresh if the release text was showing. Nested scrolls from a child move this layout's
 * own scroll position instead, which scrollTo clamps and scrollBack returns to 0.
 */
package com.vivo.browser.feeds.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;

public class PullToLeftLinearlayout extends FrameLayout {
    private float downX = 0.0F;//记录Touch事件ACTION_DOWN时手指的位置
    private float moveX = 0.0F;//记录Touch事件ACTION_MOVE时手指的位置
    private float interceptX = 0.0F;
    /**
     * Finger travel, in pixels, that maps to a full pull; a drag counts at most twice this travel,
     * and backAnimator is first built to run from this value.
     */
    private float pullWidth;
    /**
     * Stored negated and used as the label's right margin, so the label sits past the layout's
     * right edge until it is translated in.
     */
    private int moreViewMarginRight = 0;
    private int footerVerticalMargin = 0;
    private View contentView;
    private View moreView;
    private VerticalLayoutTextView moreTextView;
    private ImageView arrowView;
    private ValueAnimator backAnimator;
    private RotateAnimation releaseRotateAnimation;
    private RotateAnimation resetRotateAnimation;
    private ValueAnimator scrollBackAnimator;
    /**
     * Width that splits the spring-back into its damped and plain phases; a release from a shift
     * at least this large also starts the footer's bezier return.
     */
    private float footerWidth = 0.0F;
    /**
     * Once true, every drag adds moreViewVisibleWidth to its offset, so the drag continues from
     * the resting position where the footer already shows.
     */
    private boolean moreViewShown = false;
    /**
     * Set while a nested scroll moved this layout, so onStopNestedScroll knows to scroll back;
     * cleared when the scroll-back animation ends or the content goes idle.
     */
    private boolean nestedScrolling = false;
    /**
     * With factor 10, getInterpolation(t) is 1 - (1 - t)^20, which is already near 1 for small t:
     * t = 0.2 gives about 0.988.
     */
    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(10.0F);
    private static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    /**
     * Runs on each frame of the spring-back, with animatedWidth falling from the released shift to
     * 0.
     */
    private ValueAnimator.AnimatorUpdateListener backUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            Object animatedValue = animator.getAnimatedValue();
            if (animatedValue != null) {
                float animatedWidth = (float)animatedValue;
                // Footer top grows with the width; because the curve is taken over the layout
                // height, it is nearly linear in the width.
                float top = decelerateInterpolator.getInterpolation(animatedWidth / (float)PullToLeftLinearlayout.this.getHeight()) * animatedWidth;
                // Within footerWidth the width is damped again and floored at
                // moreViewVisibleWidth. At the final value 0 this gives moreViewVisibleWidth (40dp
                // by default), so the content comes to rest shifted left by that width with the
                // footer still showing.
                if (animatedWidth <= footerWidth) {
                    animatedWidth *= decelerateInterpolator.getInterpolation(animatedWidth / footerWidth);
                    if (animatedWidth <= moreViewVisibleWidth) {
                        animatedWidth = moreViewVisibleWidth;
                    }

                    if (footerView != null) {
                        ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.width = (int)animatedWidth;
                        }

                        footerView.setTop((int) top);
                        footerView.requestLayout();
                    }
                } else {
                    // In the wide phase the top may not exceed where the footer was when the
                    // animation started, as recorded by RefreshAnimatorListener.
                    if (top >= footerStartTop) {
                        top = footerStartTop;
                    }

                    if (footerView != null) {
                        footerView.setTop((int) top);
                        ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.width = (int)animatedWidth;
                        }
                    }
                }

                if (PullToLeftLinearlayout.this.contentView != null) {
                    PullToLeftLinearlayout.this.contentView.setTranslationX(-animatedWidth);
                }

                // animating true leaves the text alone below the move threshold, and visible false
                // hides the label during the spring-back.
                PullToLeftLinearlayout.this.updateMoreView(animatedWidth, true, false);
            }
        }
    };
    /**
     * True from a release with the release text showing until backAnimator ends; while set, every
     * touch is intercepted and drag handling is skipped.
     */
    private boolean refreshing;
    /**
     * Last state sent to scrollStateListener, kept so listeners hear only changes.
     */
    private boolean scrolling;
    private OnScrollStateListener scrollStateListener;
    private OnRefreshListener refreshListener;
    private AnimView footerView;
    /**
     * Limit on half the drag offset; above it the label stops moving and shows the release text,
     * so with the 50dp default an offset above 100dp arms the refresh.
     */
    private float moreViewMoveMax = 0.0F;
    private int moreTextColor = -16777216;
    private float moreTextSize = 0.0F;
    /**
     * Resting width of the revealed footer, and also the bound of this layout's own horizontal
     * scroll, which scrollTo keeps in -moreViewVisibleWidth..0.
     */
    private float moreViewVisibleWidth;
    /**
     * Footer layout size; both stay 0 unless the matching attributes are set.
     */
    private float moreViewWidth;
    private float moreViewHeight;
    private float footerPullMaxTop;
    private int footerBgColor;
    private float footerBgRadius;
    /**
     * Footer top captured when the spring-back starts, used as the upper limit for its top in the
     * wide phase.
     */
    private float footerStartTop;
    private long moreViewDuration;

    public PullToLeftLinearlayout(@NonNull Context context) {
        this(context, (AttributeSet)null);
    }

    public PullToLeftLinearlayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToLeftLinearlayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.footerBgColor = -7829368;
        this.footerBgRadius = 0.0F;
        this.footerStartTop = 0.0F;
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so each default is a dp value converted to pixels
        // for this display.
        float defaultPullWidth = TypedValue.applyDimension(1, 100.0F, displayMetrics);
        float defaultMoveMax = TypedValue.applyDimension(1, 50.0F, displayMetrics);
        float defaultTextSize = TypedValue.applyDimension(1, 15.0F, displayMetrics);
        float defaultFooterWidth = TypedValue.applyDimension(1, 50.0F, displayMetrics);
        float defaultFooterPullMaxTop = TypedValue.applyDimension(1, 30.0F, displayMetrics);
        float defaultFooterBgRadius = TypedValue.applyDimension(1, 20.0F, displayMetrics);
        float defaultFooterVerticalMargin = TypedValue.applyDimension(1, 10.0F, displayMetrics);
        float defaultMarginRight = TypedValue.applyDimension(1, 10.0F, displayMetrics);
        float defaultVisibleWidth = TypedValue.applyDimension(1, 40.0F, displayMetrics);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PullToLeftLinearLayout);
        this.pullWidth = array.getDimension(R.styleable.PullToLeftLinearLayout_p_pullWidth, defaultPullWidth);
        this.moreViewMoveMax = array.getDimension(R.styleable.PullToLeftLinearLayout_p_moreViewMoveMaxDimen, defaultMoveMax);
        this.moreTextColor = array.getColor(R.styleable.PullToLeftLinearLayout_p_moreViewTextColor, -16777216);
        this.moreTextSize = array.getDimension(R.styleable.PullToLeftLinearLayout_p_moreViewTestSize, defaultTextSize);
        this.moreViewVisibleWidth = array.getDimension(R.styleable.PullToLeftLinearLayout_p_moreViewVisibleWidth, defaultVisibleWidth);
        this.moreViewMarginRight = -((int)array.getDimension(R.styleable.PullToLeftLinearLayout_p_moreViewMarginRight, defaultMarginRight));
        this.footerBgColor = array.getColor(R.styleable.PullToLeftLinearLayout_p_footerBgColor, -7829368);
        this.footerWidth = array.getDimension(R.styleable.PullToLeftLinearLayout_p_footerWidth, defaultFooterWidth);
        this.footerPullMaxTop = array.getDimension(R.styleable.PullToLeftLinearLayout_p_footerPullMaxTop, defaultFooterPullMaxTop);
        this.footerBgRadius = array.getDimension(R.styleable.PullToLeftLinearLayout_p_footerBgRadius, defaultFooterBgRadius);
        this.footerVerticalMargin = (int)array.getDimension(R.styleable.PullToLeftLinearLayout_p_footerVerticalMargin, defaultFooterVerticalMargin);
        if (array.hasValue(R.styleable.PullToLeftLinearLayout_p_moreViewWith)) {
            this.moreViewWidth = array.getDimension(R.styleable.PullToLeftLinearLayout_p_moreViewWith, 0.0F);
        }

        if (array.hasValue(R.styleable.PullToLeftLinearLayout_p_moreViewHeight)) {
            this.moreViewHeight = array.getDimension(R.styleable.PullToLeftLinearLayout_p_moreViewHeight, -1.0F);
        }

        // initBackAnimator reads this once in the posted runnable, so setMoreViewDuration changes
        // the animation only if called before that runnable runs.
        this.moreViewDuration = 200L;
        this.footerView = new AnimView(this.getContext());
        array.recycle();
        // Deferred with post so it runs after construction, once the children inflated from XML
        // are present; child 0 is taken as the content before the footer and label are appended
        // after it.
        this.post(new Runnable() {
            @Override
            public void run() {
                PullToLeftLinearlayout.this.contentView = PullToLeftLinearlayout.this.getChildAt(0);
                // For RecyclerView content, reaching idle (state 0) at the right end snaps into
                // the resting state. The content shifts left by moreViewVisibleWidth, the footer
                // takes that width and the label is hidden. scrollBack with a 10ms duration then
                // returns any nested scroll offset to 0.
                if (PullToLeftLinearlayout.this.contentView instanceof RecyclerView) {
                    ((RecyclerView)PullToLeftLinearlayout.this.contentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            if (newState == 0 && !PullToLeftLinearlayout.this.canContentScrollRight()) {
                                PullToLeftLinearlayout.this.moreViewShown = true;
                                if (PullToLeftLinearlayout.this.contentView != null) {
                                    PullToLeftLinearlayout.this.contentView.setTranslationX(-PullToLeftLinearlayout.this.moreViewVisibleWidth);
                                }

                                if (PullToLeftLinearlayout.this.footerView != null) {
                                    ViewGroup.LayoutParams layoutParams = PullToLeftLinearlayout.this.footerView.getLayoutParams();
                                    if (layoutParams != null) {
                                        layoutParams.width = (int)PullToLeftLinearlayout.this.moreViewVisibleWidth;
                                    }
                                }

                                if (PullToLeftLinearlayout.this.footerView != null) {
                                    PullToLeftLinearlayout.this.footerView.requestLayout();
                                }

                                PullToLeftLinearlayout.this.updateMoreView(PullToLeftLinearlayout.this.moreViewVisibleWidth, false, false);
                                PullToLeftLinearlayout.this.scrollBack(0.0F, 10, false);
                                PullToLeftLinearlayout.this.nestedScrolling = false;
                            }

                        }
                    });
                }

                PullToLeftLinearlayout.this.addFooterView();
                PullToLeftLinearlayout.this.addMoreView();
                // initBackAnimator needs contentView; with no child, backAnimator stays null.
                PullToLeftLinearlayout.this.initBackAnimator();
            }
        });
    }

    public final void setOnScrollListener(OnScrollStateListener listener) {
        this.scrollStateListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setMoreViewDuration(long duration) {
        this.moreViewDuration = duration;
    }

    private void addFooterView() {
        LayoutParams params = new LayoutParams((int)this.moreViewWidth, (int)this.moreViewHeight);
        params.topMargin = this.footerVerticalMargin;
        params.bottomMargin = this.footerVerticalMargin;
        params.gravity = Gravity.RIGHT;
        this.footerView.setLayoutParams(params);
        this.footerView.setBgColor(this.footerBgColor);
        this.footerView.setBgRadius(this.footerBgRadius);
        this.footerView.setPullWidth((int)this.footerWidth);
        this.footerView.setBezierBackDur(350L);
        // Added through addInternalView so the overridden addView does not take the footer as the
        // content.
        this.addInternalView(this.footerView);
    }

    public void setFootViewBgColor(int color) {
        this.footerBgColor = color;
        if (this.footerView != null) {
            this.footerView.setBgColor(this.footerBgColor);
        }

    }

    public void setTextColor(int color) {
        this.moreTextColor = color;
        if (this.moreTextView != null) {
            this.moreTextView.setTextColor(this.moreTextColor);
        }

    }

    private void addMoreView() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        params.setMargins(0, 0, this.moreViewMarginRight, 0);
        this.moreView = LayoutInflater.from(this.getContext()).inflate(R.layout.item_load_more, this, false);
        this.moreView.setLayoutParams(params);
        this.moreTextView = (VerticalLayoutTextView)this.moreView.findViewById(R.id.tv_more_text);
        this.moreTextView.setTextColor(this.moreTextColor);
        this.addInternalView(this.moreView);
    }

    private void initBackAnimator() {
        if (this.contentView != null) {
            // Each release replaces the start value with the actual shift before starting.
            this.backAnimator = ValueAnimator.ofFloat(this.pullWidth, 0.0F);
            this.backAnimator.addListener(new PullToLeftLinearlayout.RefreshAnimatorListener());
            this.backAnimator.addUpdateListener(this.backUpdateListener);
            this.backAnimator.setDuration(this.moreViewDuration);
        }
    }

    /**
     * Moves the label left by half the offset, up to moreViewMoveMax, and picks its text. Example
     * at density 1 with the 50dp default: offset 80 gives 40, so the label shifts 40px and, when
     * not animating, shows the watch-more text. Offset 120 gives 60, so the label keeps its last
     * translation and shows the release text. The arrow rotation restarts only when the text
     * actually changes.
     */
    private void updateMoreView(float offset, boolean animating, boolean visible) {
        float halfOffset = offset / 2.0F;
        if (this.moreView != null) {
            this.moreView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        if (halfOffset <= this.moreViewMoveMax) {
            if (this.moreView != null) {
                this.moreView.setTranslationX(-halfOffset);
            }

            if (!animating) {
                if (this.updateMoreText(this.getContext().getResources().getString(R.string.topic_card_watch_more)) && this.arrowView != null) {
                    this.arrowView.clearAnimation();
                    this.arrowView.startAnimation(this.resetRotateAnimation);
                }

            }
        } else if (this.updateMoreText(this.getContext().getResources().getString(R.string.hot_news_release_and_more)) && this.arrowView != null) {
            this.arrowView.clearAnimation();
            this.arrowView.startAnimation(this.releaseRotateAnimation);
        }

    }

    // Returns true only when the text actually changed
    private boolean updateMoreText(String text) {
        String currentText = String.valueOf(this.moreTextView != null ? this.moreTextView.getText() : null);
        if (TextUtils.equals(text, currentText)) {
            return false;
        } else {
            if (this.moreTextView != null) {
                this.moreTextView.setText(text);
            }

            return true;
        }
    }

    /**
     * Bypasses this class's addView override, which would otherwise make the added view the
     * content.
     */
    private final void addInternalView(@NonNull View view) {
        super.addView(view);
    }

    /**
     * Only this one-argument overload is overridden; each child added through it becomes the
     * content view.
     */
    @Override
    public void addView(@Nullable View child) {
        this.getChildCount();
        this.contentView = child;
        super.addView(child);
    }

    @Override
    public boolean onInterceptTouchEvent(@Nullable MotionEvent event) {
        if (this.refreshing) {
            return true;
        } else {
            switch(event.getAction()) {
                case 0:
                    this.downX = event.getX();
                    this.interceptX = event.getX();
                    this.moveX = this.downX;
                    this.setScrollState(false);
                    break;
                case 2:
                    float x = event.getX();
                    float distance = this.downX - x;
                    this.interceptX = x;
                    if (distance > 10.0F && !this.canContentScrollRight() && this.getScrollX() >= 0) {
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                        this.setScrollState(true);
                        return true;
                    }
            }

            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.refreshing) {
            return super.onTouchEvent(event);
        } else {
            switch(event.getAction()) {
                case 1:
                // On up or cancel with the content shifted left, a showing release text arms the
                // refresh, and backAnimator animates from the current shift to 0; the refresh
                // callback fires from its start listener.
                case 3:
                    if (this.contentView != null && !(this.contentView.getTranslationX() >= 0.0F)) {
                        float translation = Math.abs(this.contentView.getTranslationX());
                        boolean release = this.isReleaseTextShown();
                        if (release) {
                            this.moreViewShown = true;
                            this.refreshing = true;
                        }

                        if (this.backAnimator != null) {
                            this.backAnimator.setFloatValues(new float[]{translation, 0.0F});
                            this.backAnimator.start();
                        }

                        // The footer's bezier return runs only when the shift reached footerWidth.
                        if (translation >= this.footerWidth && this.footerView != null) {
                            this.footerView.startBezierBack();
                        }

                        this.setScrollState(false);
                        return true;
                    }

                    // Up or cancel with no leftward shift is still consumed.
                    return true;
                case 2:
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    this.moveX = event.getX();
                    float distance = this.downX - this.moveX;
                    if (this.contentView == null) {
                        return true;
                    } else {
                        // Finger travel is clamped to 0..2*pullWidth, halved, then damped. Example
                        // with pullWidth 100px: travel 300 gives pull 100 and interpolation 1, so
                        // pullOffset is 100; travel 40 gives pull 20 and pullOffset about 20.
                        float pull = Math.max(0.0F, Math.min(this.pullWidth * 2.0F, distance)) / 2.0F;
                        float pullOffset = this.decelerateInterpolator.getInterpolation(pull / this.pullWidth) * pull;
                        // Footer top follows the pull, minus moreViewMoveMax, capped at
                        // footerPullMaxTop. For example, pull 100 with height 500 gives about
                        // 0.988*100 - 50 ≈ 49, which is capped to 30 with the 30dp default at
                        // density 1.
                        float footerTop = this.decelerateInterpolator.getInterpolation(pull / (float)this.getHeight()) * pull - this.moreViewMoveMax;
                        if (footerTop >= this.footerPullMaxTop) {
                            footerTop = this.footerPullMaxTop;
                        }

                        if (this.moreViewShown) {
                            pullOffset += this.moreViewVisibleWidth;
                        }

                        // Beyond this point the content follows the finger at half speed
                        float dampStart = this.pullWidth * 0.8F + this.moreViewVisibleWidth;
                        // Example with pullWidth 100 and visible width 40: dampStart is 120, so a
                        // pullOffset of 140 moves the content 130.
                        float contentTranslation = pullOffset >= dampStart ? dampStart + (pullOffset - dampStart) * 0.5F : pullOffset;

                        if (this.contentView != null) {
                            this.contentView.setTranslationX(-contentTranslation);
                        }

                        if (this.footerView != null) {
                            ViewGroup.LayoutParams layoutParams = this.footerView.getLayoutParams();
                            if (layoutParams != null) {
                                // Footer width uses the undamped offset, so past dampStart the
                                // footer grows faster than the content moves.
                                layoutParams.width = (int)pullOffset;
                            }

                            this.footerView.setTop((int) footerTop);
                            this.footerView.requestLayout();
                        }

                        // visible true shows the label during the drag, and animating false lets
                        // it go back to the watch-more text below the threshold.
                        this.updateMoreView(pullOffset, false, true);
                        return super.onTouchEvent(event);
                    }
                default:
                    return super.onTouchEvent(event);
            }
        }
    }

    /**
     * The refresh is armed only when the label's current text equals the release string that
     * updateMoreView sets.
     */
    private final boolean isReleaseTextShown() {
        String currentText = String.valueOf(this.moreTextView != null ? this.moreTextView.getText() : null);
        return TextUtils.equals(SkinDrawables.getString(R.string.hot_news_release_and_more), currentText);
    }

    /**
     * Direction 1 asks whether the content can still scroll toward its right end; the drag,
     * nested-scroll and scroll-back logic act only when it cannot.
     */
    public final boolean canContentScrollRight() {
        if (this.contentView != null) {
            return this.contentView.canScrollHorizontally(1);
        } else {
            return false;
        }
    }

    private void setScrollState(boolean scrolling) {
        if (this.scrolling != scrolling) {
            this.scrolling = scrolling;
            if (this.scrollStateListener != null) {
                this.scrollStateListener.onScrolling(this.scrolling);
            }
        }

    }

    @Override
    public void onNestedPreScroll(@Nullable View target, int dx, int dy, int[] consumed) {
        if (this.footerView != null) {
            boolean scrollOut = (dx < 0 && this.getScrollX() > -((int)this.moreViewVisibleWidth) && !this.canContentScrollRight() && this.footerView.getWidth() != 0);
            boolean scrollIn = (dx > 0 && this.getScrollX() < 0 && !this.canContentScrollRight());
            if (scrollOut || scrollIn) {
                this.nestedScrolling = true;
                this.scrollBy(dx, 0);
                consumed[0] = dx;
            }

        }
    }

    @Override
    public void onStopNestedScroll(@Nullable View target) {
        super.onStopNestedScroll(target);
        // Returns the scroll to 0 within 10ms, but only when a nested scroll moved it.
        if (this.nestedScrolling) {
            this.scrollBack(0.0F, 10, false);
        }

    }

    @Override
    public boolean onNestedFling(@Nullable View target, float velocityX, float velocityY, boolean consumed) {
        // A fling from a RecyclerView with positive velocityX counts as consumed only when its
        // first laid-out child is past adapter position 3, replacing the passed-in flag.
        if (target instanceof RecyclerView && velocityX > 0.0F) {
            RecyclerView recyclerView = (RecyclerView)target;
            consumed = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) > 3;
        }

        // Unconsumed flings use the velocity-free duration; consumed ones are timed by velocity.
        if (!consumed) {
            this.scrollBack(velocityX, this.computeScrollDuration(0.0F), consumed);
        } else {
            this.scrollBack(velocityX, this.computeScrollDuration(velocityX), consumed);
        }

        return true;
    }

    /**
     * Distance is moreViewVisibleWidth - scrollX for positive velocity and |scrollX| otherwise.
     * Example with visible width 40 and scrollX -20: velocity 2000 gives distance 60 and
     * 3*round(1000*60/2000) = 90ms. Velocity 0 gives distance 20, and with width 1080, (20/1080 +
     * 1)*150 ≈ 152ms; scrollBack caps any result at 600ms.
     */
    private int computeScrollDuration(float velocity) {
        int distance;
        if (velocity > 0.0F) {
            distance = Math.abs((int)this.moreViewVisibleWidth - this.getScrollX());
        } else {
            distance = Math.abs((int)this.moreViewVisibleWidth - ((int)this.moreViewVisibleWidth - this.getScrollX()));
        }

        float absVelocity = Math.abs(velocity);
        return absVelocity > 0.0F ? 3 * Math.round(1000.0F * ((float)distance / absVelocity)) : (int)(((float)distance / (float)this.getWidth() + 1.0F) * 150.0F);
    }

    @Override
    public boolean onNestedPreFling(@Nullable View target, float velocityX, float velocityY) {
        boolean animating = this.scrollBackAnimator != null && this.scrollBackAnimator.isRunning();
        return velocityX < 0.0F && this.getScrollX() >= -((int)this.moreViewVisibleWidth) && !this.canContentScrollRight() || animating;
    }

    /**
     * Animates this layout's scroll from its current value to 0, only when the content cannot
     * scroll further right. The animator is created once and reused, and a later call cancels it
     * before restarting. With negative velocity it animates only if the fling was not consumed.
     */
    private final void scrollBack(float velocity, int duration, boolean consumed) {
        if (!this.canContentScrollRight()) {
            int scrollX = this.getScrollX();
            if (this.scrollBackAnimator == null) {
                this.scrollBackAnimator = new ValueAnimator();
                this.scrollBackAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(@Nullable Animator animator) {
                        PullToLeftLinearlayout.this.nestedScrolling = false;
                    }

                    @Override
                    public void onAnimationCancel(@Nullable Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(@Nullable Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(@Nullable Animator animator) {
                    }
                });
                this.scrollBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator animator) {
                        if (animator.getAnimatedValue() instanceof Integer) {
                            PullToLeftLinearlayout.this.scrollTo((Integer)animator.getAnimatedValue(), 0);
                        }

                    }
                });
            } else if (this.scrollBackAnimator != null) {
                this.scrollBackAnimator.cancel();
            }

            if (this.scrollBackAnimator != null) {
                this.scrollBackAnimator.setDuration((long)Math.min(duration, 600));
            }

            if (velocity >= 0.0F) {
                if (this.scrollBackAnimator != null) {
                    this.scrollBackAnimator.setIntValues(new int[]{scrollX, 0});
                    this.scrollBackAnimator.start();
                }
            } else if (!consumed && this.scrollBackAnimator != null) {
                this.scrollBackAnimator.setIntValues(new int[]{scrollX, 0});
                this.scrollBackAnimator.start();
            }

        }
    }

    // Horizontal scroll is kept between -moreViewVisibleWidth and 0
    @Override
    public void scrollTo(int x, int y) {
        // Example with visible width 40: x 10 becomes 0 and x -100 becomes -40, and super.scrollTo
        // is skipped when the target equals the current value.
        float clampedX = x >= 0 ? 0.0F : (float)x;
        clampedX = x <= -this.moreViewVisibleWidth ? -this.moreViewVisibleWidth : clampedX;
        int targetX = (int)clampedX;
        if (targetX != this.getScrollX()) {
            super.scrollTo(targetX, y);
        }

    }

    public void setChannelItem(ChannelItem item) {
        if (this.footerView != null) {
            this.footerView.setChannelItem(item);
        }

    }

    @Override
    public int getNestedScrollAxes() {
        // 1 is the horizontal axis flag, so only horizontal nested scrolling is accepted.
        return 1;
    }

    @Override
    public boolean onStartNestedScroll(@Nullable View child, @Nullable View target, int nestedScrollAxes) {
        return (nestedScrollAxes & 1) != 0;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnScrollStateListener {
        void onScrolling(boolean scrolling);
    }

    /**
     * Listener on backAnimator. At the start it calls the refresh callback only if a release armed
     * refreshing. At the end it restores the watch-more text, stops the arrow animation and clears
     * refreshing so touches are handled again.
     */
    public final class RefreshAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationEnd(@Nullable Animator animator) {
            if (PullToLeftLinearlayout.this.moreTextView != null) {
                PullToLeftLinearlayout.this.moreTextView.setText(SkinDrawables.getString(R.string.topic_card_watch_more));
            }

            if (PullToLeftLinearlayout.this.arrowView != null) {
                PullToLeftLinearlayout.this.arrowView.clearAnimation();
            }

            PullToLeftLinearlayout.this.refreshing = false;
        }

        @Override
        public void onAnimationStart(@Nullable Animator animator) {
            if (PullToLeftLinearlayout.this.refreshing && PullToLeftLinearlayout.this.refreshListener != null) {
                PullToLeftLinearlayout.this.refreshListener.onRefresh();
            }

            PullToLeftLinearlayout.this.footerStartTop = PullToLeftLinearlayout.this.footerView != null ? (float) PullToLeftLinearlayout.this.footerView.getTop() : 0.0F;
        }

        @Override
        public void onAnimationCancel(@Nullable Animator animator) {
        }

        @Override
        public void onAnimationRepeat(@Nullable Animator animator) {
        }
    }

    /** Whether the content can still scroll on toward its right end. */
    public boolean canContentScroll() {
        return canContentScrollRight();
    }
}
