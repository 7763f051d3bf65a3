/*
 * Rotates a list of strings through two stacked TextViews, sliding the current one out and the
 * next one in vertically at a fixed interval. A ScrollHandler message loop counts down one tick
 * per second while the host activity is current and, when the countdown runs out, calls
 * showNextWord and restarts. startScroll and stopScroll start and stop that loop and pause or
 * resume any running slide at the point it reached. setDataSource must supply the words first,
 * since showNextWord needs at least two entries.
 */
package com.vivo.video.baselibrary.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IntRange;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.baselibrary.utils.ActivityUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 竖直方向滚动的view
 */

public class VerticalScrollTextView extends RelativeLayout {

    private static final int MSG_TEXT_WHAT = 0;
    protected boolean isRunning;
    private TextView firstTextView;
    private TextView secondTextView;
    /**
     * Seconds left before the next switch; reset to sleepTime after each switch.
     */
    private int sleepCountdown = 5;
    private int animDuration = 400;
    private int sleepTime;
    private int scrollOrientation; // 0:从下到上，1：从上到下
    private int textSize;
    private int textColor;
    private boolean singleLine;
    private String defaultText;
    /**
     * Index of the word the last switch moved into view; 0 after setDataSource.
     */
    private int currentIndex;
    private List<String> words;
    private ObjectAnimator enterAnimator;
    private ObjectAnimator exitAnimator;
    /**
     * Slide distance in pixels, taken from the measured height; 0 before the first measure, so a
     * slide then moves nothing.
     */
    private int itemHeight;
    private Handler scrollHandler;

    /**
     * Play positions saved by stopScroll so startScroll can resume the slides where they paused.
     */
    private long enterPlayTime;
    private long exitPlayTime;


    public VerticalScrollTextView(Context context) {
        this(context, null);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalScrollTextView);
        sleepTime = typedArray.getInt(R.styleable.VerticalScrollTextView_vst_sleepTime, 5);
        // The countdown starts from the configured sleepTime, 5 ticks by default.
        sleepCountdown = sleepTime;
        animDuration = typedArray.getInt(R.styleable.VerticalScrollTextView_vst_animDuration, 400);
        scrollOrientation = typedArray.getInt(R.styleable.VerticalScrollTextView_vst_scrollOrientation, 0);
        int defTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        textSize = typedArray.getDimensionPixelSize(R.styleable.VerticalScrollTextView_vst_textSize, defTextSize);
        textColor = typedArray.getColor(R.styleable.VerticalScrollTextView_vst_textColor, getResources().getColor(R.color.vertical_scroll_view_default_color));
        singleLine = typedArray.getBoolean(R.styleable.VerticalScrollTextView_vst_singleLine, true);
        defaultText = typedArray.getString(R.styleable.VerticalScrollTextView_vst_default_name);
        typedArray.recycle();

        initViews(context);
    }

    private void initViews(Context context) {
        createTextViews(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(firstTextView, layoutParams);
        addView(secondTextView, layoutParams);
        scrollHandler = new ScrollHandler(this);
    }

    private void createTextViews(Context context) {
        firstTextView = new TextView(context);
        firstTextView.setTextColor(textColor);
        firstTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        firstTextView.setSingleLine(singleLine);
        firstTextView.setText(defaultText);
        secondTextView = new TextView(context);
        secondTextView.setTextColor(textColor);
        secondTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        secondTextView.setSingleLine(singleLine);
        if (singleLine) {
            firstTextView.setEllipsize(TextUtils.TruncateAt.END);
            secondTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        itemHeight = getMeasuredHeight();
    }

    public void showFirstWord() {
        if (words == null || words.size() == 0) {
            return;
        }
        String word = words.get(0);
        if (word != null) {
            firstTextView.setText(word);
        }
    }

    private void showNextWord() {
        if (words == null || words.size() < 2) {
            return;
        }
        // The word at currentIndex moves to firstTextView to slide out, and the following word
        // goes into secondTextView to slide in; e.g. with 3 words and index 2 the index wraps to
        // 0.
        String word = words.get(currentIndex);
        if (word != null) {
            firstTextView.setText(word);
        }
        if (currentIndex == words.size() - 1) {
            currentIndex = 0;
        } else {
            currentIndex++;
        }
        String newWord = words.get(currentIndex);
        if (newWord != null) {
            secondTextView.setText(newWord);
        }
        animateExit();
        animateEnter();
    }

    private void animateExit() {
        // Orientation 0 slides up: with itemHeight 60 the outgoing text moves from 0 to -60 and
        // the incoming one from 60 to 0; any other value reverses both.
        int distance = -itemHeight;
        if (scrollOrientation != 0) {
            distance = itemHeight;
        }
        exitAnimator = ObjectAnimator.ofFloat(firstTextView, "translationY", 0f, distance);
        exitAnimator.setDuration(animDuration);
        exitAnimator.start();
    }

    private void animateEnter() {
        int distance = itemHeight;
        if (scrollOrientation != 0) {
            distance = -itemHeight;
        }
        enterAnimator = ObjectAnimator.ofFloat(secondTextView, "translationY", distance, 0);
        enterAnimator.setDuration(animDuration);
        enterAnimator.start();
    }

    public void setTextColor(int textColor) {
        firstTextView.setTextColor(textColor);
        secondTextView.setTextColor(textColor);
    }


    public void setDataSource(List<String> words) {
        // The caller's list is stored and changed in place, so it must support add and remove.
        this.words = words;
        // 插入默认推荐后执行显示动画，再删除。
        this.words.add(0, ResourceUtils.getString(R.string.online_search_default_hot_words));
        currentIndex = 0;
        // With the default word at index 0, showNextWord puts it in firstTextView and slides the
        // first caller word in as the index moves to 1.
        showNextWord();
        this.words.remove(0);
        currentIndex = 0;
        // After the removal, index 0 is the first caller word again, and showFirstWord places it
        // in firstTextView too.
        showFirstWord();
    }

    public void startScroll() {

        // start followed by setCurrentPlayTime resumes each slide from where stopScroll paused it.
        if (enterAnimator != null && enterPlayTime > 0) {
            enterAnimator.start();
            enterAnimator.setCurrentPlayTime(enterPlayTime);
        }

        if (exitAnimator != null && exitPlayTime > 0) {
            exitAnimator.start();
            exitAnimator.setCurrentPlayTime(exitPlayTime);
        }

        if (scrollHandler != null) {
            isRunning = true;
            // Clearing the queue first leaves a single loop message, sent at once.
            scrollHandler.removeCallbacksAndMessages(null);
            replaceMessage(MSG_TEXT_WHAT, scrollHandler);
        }
    }

    public void stopScroll() {
        if (scrollHandler != null) {
            isRunning = false;

            if (enterAnimator != null) {
                enterPlayTime = enterAnimator.getCurrentPlayTime();
                enterAnimator.cancel();
            }

            if (exitAnimator != null) {
                exitPlayTime = exitAnimator.getCurrentPlayTime();
                exitAnimator.cancel();
            }

            // Dropping every queued message ends the loop until startScroll posts a new one.
            scrollHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
        this.sleepCountdown = sleepTime;
    }

    public void setAnimDuration(int duration) {
        this.animDuration = duration;
    }

    public void setScrollOrientation(@IntRange(from = 0, to = 1) int orientation) {
        this.scrollOrientation = orientation;
    }

    public String getCurrentWords() {
        if (words == null || words.size() == 0) {
            return null;
        }
        return words.get(currentIndex);
    }

    public int getCurrentItemIndex() {
        return currentIndex;
    }

    private static class ScrollHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep the view reachable after it is gone.
         */
        private WeakReference<VerticalScrollTextView> viewRef;

        ScrollHandler(VerticalScrollTextView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VerticalScrollTextView view = viewRef.get();
            if(view == null) {
                return;
            }

            try {
                switch (msg.what) {
                    case MSG_TEXT_WHAT:
                        // While the view's activity is not the tracker's current one, the loop
                        // polls again each second without counting down.
                        if(!ActivityLifecycleTracker.getInstance().isCurrentActivity(ActivityUtils.getActivityFromContext(view.getContext()))) {
                            view.replaceMessageDelayed(MSG_TEXT_WHAT, this, 1000);
                        } else {
                            // With sleepTime 5 the ticks bring the countdown to 4, 3, 2, 1 and 0
                            // with a one-second wait after each, and the sixth tick takes it to -1
                            // and switches, so words change about every 5 seconds; when isRunning
                            // is false the wait is skipped.
                            view.sleepCountdown--;
                            // 倒计时未结束时，1秒后再检查
                            if (view.isRunning && view.sleepCountdown >= 0) {
                                view.replaceMessageDelayed(MSG_TEXT_WHAT, this, 1000);
                                return;
                            }
                            view.sleepCountdown = view.sleepTime;
                            view.showNextWord();
                            // The next tick is sent without delay and counts down from the reset
                            // value.
                            view.replaceMessage(MSG_TEXT_WHAT, this);
                        }

                        break;
                }
            } catch (Exception e) {
                // Exceptions from a tick are logged rather than thrown out of handleMessage.
                Logger.logException(e);
            }
        }
    }

    private void replaceMessage(int what, Handler handler) {
        // Removing pending messages of the same kind first keeps at most one tick queued.
        handler.removeMessages(what);
        handler.sendMessage(handler.obtainMessage(what));
    }

    private void replaceMessageDelayed(int what, Handler handler, long delay) {
        handler.removeMessages(what);
        handler.sendMessageDelayed(handler.obtainMessage(what), delay);
    }
}
