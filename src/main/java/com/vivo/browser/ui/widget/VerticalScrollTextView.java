/*
 * A TextSwitcher that cycles through a list of strings on the main thread, fading and sliding each
 * new line up from below while the old one fades out upward. A Handler built by setTextStillTime
 * drives the cycle with three message codes: 0 shows the next string and re-posts itself after the
 * still time, 1 cancels pending advances, and 2 schedules the first advance. startScroll and
 * stopScroll send these codes, and window or view visibility changes call them. Exposure is
 * reported through a listener when the view turns visible and a scroll actually starts.
 * setTextStillTime must run before startScroll for scrolling to happen, and the style setters must
 * run before initFactory.
 */
package com.vivo.browser.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory{

    private float textSize = 15f;
    private int padding = 5;
    private int textColor = Color.BLACK;
    private int maxLines = 2;
    /**
     * Every view built by makeView is kept here so setTextColor can recolor both the showing and
     * the hidden child.
     */
    private List<TextView> textViews = new ArrayList<TextView>();
    private Handler scrollHandler;
    /**
     * -1 means nothing of the current list is shown yet. Message 0 increments it without bound,
     * and the shown item is this value modulo the list size.
     */
    private int currentIndex = -1;
    private ArrayList<String> textList = new ArrayList<>();
    private boolean running;
    private Context context;
    private boolean exposed;
    /**
     * startScroll refuses to start while this is zero.
     */
    private int headerHeight;//Header显示高度

    private ExposureListener exposureListener;
    /**
     * Kept so message 0 can rebuild the animations after they were cleared for the first item.
     */
    private long animTime;

    public void setTextStyle(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public VerticalScrollTextView(Context context) {
        this(context, null);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public void initFactory() {
        setFactory(this);
    }

    /**
     * Both animations move by half of R.dimen.padding41, and the incoming text starts padding
     * pixels closer. In that line the halving is integer division, while the outgoing one divides
     * by 2f. For example, with 83px and padding 5, text enters from 36px below (41 - 5) and leaves
     * to 41.5px above.
     */
    public void setAnimTime(long animTime) {
        this.animTime = animTime;
        /**
         * 设置滚动的进场动画
         */
        AnimationSet set1 = new AnimationSet(true);
        float measuredHeight = context.getResources().getDimensionPixelOffset(R.dimen.padding41) / 2 - padding;
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, measuredHeight, Animation.ABSOLUTE, 0f);
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.0f, 1.0f);
        set1.setDuration(animTime);
        set1.setInterpolator(new DecelerateInterpolator());
        set1.addAnimation(alphaAnimation1);
        set1.addAnimation(translateAnimation);
        /**
         * 设置滚动的出场动画
         */
        AnimationSet set2 = new AnimationSet(true);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0f, 0.0f);
        set2.addAnimation(alphaAnimation2);
        float height = - context.getResources().getDimensionPixelOffset(R.dimen.padding41) / 2f;
        TranslateAnimation translateAnimation1 = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, height);
        set2.setDuration(animTime);
        set2.setInterpolator(new DecelerateInterpolator());
        set2.addAnimation(translateAnimation1);
        setInAnimation(set1);
        setOutAnimation(set2);
    }

    public void setExposureListener(ExposureListener listener) {
        exposureListener = listener;
    }

    public void setTextStillTime(final long stillTime) {
        // Bound to the main looper, so setText always runs on the UI thread. Calling this again
        // replaces the handler, and messages already queued on the old one keep running.
        scrollHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 0:
                    LogUtils2.debug("tag", "test scroll auto start");
                    if (textList.size() > 0) {
                        currentIndex++;
                        // The first item of a list appears without animation. The next advance
                        // sees the null animations and restores them through setAnimTime.
                        if (currentIndex == 0) {
                            setInAnimation(null);
                            setOutAnimation(null);
                        } else {
                            if (getInAnimation() == null || getOutAnimation() == null) {
                                setAnimTime(animTime);
                            }
                        }
                        // For example, with 3 strings and currentIndex 4, item 1 is shown.
                        setText(textList.get(currentIndex % textList.size()));
                        // Re-posting here keeps the cycle going. Only message 1 or
                        // clearScrollMessages breaks it, and an empty list ends it because nothing
                        // is re-posted.
                        scrollHandler.sendEmptyMessageDelayed(0, stillTime);
                    }
                    break;

                case 1:
                    scrollHandler.removeMessages(0);
                    break;
                case 2:
                    // When nothing is shown yet, the first item appears at once. Otherwise the
                    // current item stays for a full still time before the next one.
                    scrollHandler.sendEmptyMessageDelayed(0, currentIndex == -1 ? 0 : stillTime);
                    break;

                default:
                    break;
                }
            };
        };
    }

    /**
     * The strings are copied into the internal list. Resetting the index makes the next advance
     * show item 0 without animation. Advances already queued keep running.
     */
    public void setTextList(List<String> textList) {
        this.textList.clear();
        this.textList.addAll(textList);
        currentIndex = -1;
    }

    /**
     * 获取文字list
     */
    public List<String> getTextList() {
        return textList;
    }

    public int getCurrentId() {
        return currentIndex;
    }

    /**
     * 开始滚动
     */
    public boolean startScroll() {
        // Calling stopScroll first queues message 1 ahead of message 2. Any stale advance is then
        // removed before the new one is scheduled.
        if (!running && headerHeight != 0) {
            stopScroll();
            if (scrollHandler != null) {
                scrollHandler.sendEmptyMessage(2);
            }
            running = true;
            return true;
        }
        return false;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updateVisibility(visibility);
    }

    private void updateVisibility(int visibility) {
        boolean started = false;
        boolean newExposedValue = false;
        // The view counts as visible only when the given visibility is VISIBLE and isShown
        // confirms the view and its ancestors are shown.
        if (isEffectivelyVisible(visibility)) {
            started = startScroll();
            newExposedValue = true;
        } else {
            stopScroll();
        }

        // The listener fires only on a change from hidden to exposed, and only if startScroll
        // returned true. If a scroll was already running, no exposure is reported.
        if (newExposedValue != exposed) {
            exposed = newExposedValue;
            if (exposureListener != null && exposed) {
                if (started) {
                    exposureListener.onExposed();
                }
            }
        }
    }

    private boolean isEffectivelyVisible(int windowVisibility) {
        return windowVisibility == View.VISIBLE && isShown();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The changed view's visibility goes through the same check as window visibility.
        updateVisibility(visibility);
    }

    /**
     * 终止滚动
     */
    public void stopScroll() {
        running = false;
        if (scrollHandler != null) {
            scrollHandler.sendEmptyMessage(1);
        }
    }

    @SuppressWarnings("RtlHardcoded")
    @Override
    public View makeView() {
        // Called by the switcher after setFactory, once for each of its two children. The style
        // fields are read here, so later setTextStyle or setMaxLines calls do not reach views that
        // already exist.
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.LEFT);
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setLineSpacing(context.getResources().getDimension(R.dimen.banner_header_textview_line_spacing), 1);
        textView.setClickable(true);
        textView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the index of the item currently displayed. Before the first advance,
                    // or with an empty list, it reports 0.
                    if (textList.size() > 0 && currentIndex != -1) {
                        onItemClickListener.onItemClick(currentIndex % textList.size());
                    } else {
                        onItemClickListener.onItemClick(0);
                    }
                }
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(params);
        textViews.add(textView);
        return textView;
    }

    public void setTextColor(int color) {
        for(TextView textView : textViews) {
            textView.setTextColor(color);
        }
    }

    public void clearScrollMessages() {
        if (scrollHandler != null) {
            // Drops every pending message at once, including any queued stop or start.
            scrollHandler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isExposed() {
        return exposed;
    }

    public interface ExposureListener {
        void onExposed();
    }

    private ItemClickListener onItemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        /**
         *
         * @param position position为文字list的position
         */
        void onItemClick(int position);
    }
}
