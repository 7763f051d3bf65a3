/*
 * Shows the hot-spot list one entry at a time in a two-view switcher, advancing with a vertical
 * slide and fade driven by a main-thread handler, and reports clicks and exposures as list
 * positions. init must run to install the view factory, setAnimTime builds the animations, and
 * setTextStillTime creates the handler; without that handler startAutoScroll advances nothing.
 * setContentList supplies the items. The show message fills the hidden view from the next item,
 * switches to it and re-queues itself, so currentIndex only grows and positions are taken modulo
 * the list size.
 */
package com.vivo.news.hotspot.ui.list.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.news.home.R;
import com.vivo.news.hotspot.data.HotSpotListDataBean;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollHotSpotView extends ViewSwitcher implements ViewSwitcher.ViewFactory {
    private Context context;
    private Handler handler;
    private ArrayList<HotSpotListDataBean> contentList;
    private int currentIndex = -1;
    private OnItemClickListener clickListener;
    private OnItemExposureListener exposureListener;
    /**
     * Kept so the animations can be rebuilt after the first item clears them.
     */
    private long animDuration;
    private boolean layoutClickable = false;
    /**
     * Stops startAutoScroll from queuing a second chain of show messages.
     */
    private boolean autoScrolling;

    public VerticalScrollHotSpotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentList = new ArrayList<>();
        this.context = context;
    }

    public VerticalScrollHotSpotView(Context context) {
        this(context, null);
    }

    public void init() {
        setFactory(this);
    }

    public void setAnimTime(long animTime) {
        animDuration = animTime;
        AnimationSet enterAnim = new AnimationSet(true);

        // The entering view starts half of padding63 below its place and slides up while fading
        // from 0.6 to full alpha; the leaving view mirrors this upward.
        TranslateAnimation translateEnter = new TranslateAnimation(0f, 0f,
                context.getResources().getDimensionPixelOffset(R.dimen.padding63) / 2f, 0f);
        AlphaAnimation alphaEnter = new AlphaAnimation(0.6f, 1.0f);

        enterAnim.setDuration(animTime);
        enterAnim.setInterpolator(new DecelerateInterpolator());

        enterAnim.addAnimation(alphaEnter);
        enterAnim.addAnimation(translateEnter);

        enterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Exposure for each item after the first is reported when its entrance animation ends,
            // by which time currentIndex points at it.
            @Override
            public void onAnimationEnd(Animation animation) {
                if (exposureListener != null) {
                    exposureListener.onItemExposure(getCurrentListPosition());
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        AnimationSet leaveAnim = new AnimationSet(true);

        AlphaAnimation alphaLeave = new AlphaAnimation(1.0f, 0.6f);
        TranslateAnimation translateLeave = new TranslateAnimation(0f, 0f, 0f,
                -context.getResources().getDimensionPixelOffset(R.dimen.padding63) / 2f);

        leaveAnim.setDuration(animTime);
        leaveAnim.setInterpolator(new DecelerateInterpolator());

        leaveAnim.addAnimation(alphaLeave);
        leaveAnim.addAnimation(translateLeave);

        setInAnimation(enterAnim);
        setOutAnimation(leaveAnim);
    }

    // message 0 shows the next item, 1 stops scrolling, 2 schedules the next item
    public void setTextStillTime(final long textStillTime) {
        // Until this runs, handler is null, so startAutoScroll and stopAutoScroll only change the
        // flag.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        LogUtils2.debug("tag", "test scroll auto start");
                        // With an empty list nothing is shown and the message is not re-queued, so
                        // scrolling halts until it is restarted.
                        if (contentList.size() > 0) {
                            currentIndex++;
                            // The first item appears without animation, and its exposure is
                            // reported at once because no enter animation will end for it; later
                            // items restore the animations cleared here.
                            if (currentIndex == 0) {
                                setInAnimation(null);
                                setOutAnimation(null);
                                if (exposureListener != null) {
                                    exposureListener.onItemExposure(getCurrentListPosition());
                                }
                            } else {
                                if (getInAnimation() == null || getOutAnimation() == null) {
                                    setAnimTime(animDuration);
                                }
                            }

                            // With 3 items and currentIndex 4, the item at position 1 is shown.
                            HotSpotListDataBean data = contentList.get(currentIndex % contentList.size());
                            updateNextView(data.name, getTagDrawable(data.tag), data.scoreText);
                            handler.sendEmptyMessageDelayed(0, textStillTime);
                        }
                        break;
                    case 1:
                        handler.removeMessages(0);
                        break;
                    case 2:
                        // A fresh start (currentIndex -1) shows the first item at once; a resume
                        // waits one still time so the visible item is not cut short.
                        long delay = currentIndex == -1 ? 0 : textStillTime;
                        handler.sendEmptyMessageDelayed(0, delay);
                        break;
                }
            }
        };
    }

    // Always returns 0, so no tag icon is drawn.
    @DrawableRes
    private int getTagDrawable(int cornerFlag) {
        int tagID = 0;
        switch (cornerFlag) {
            case 2:
                tagID = R.drawable.hot_spot_list_item_tag_hot;
                break;
            case 4:
                tagID = R.drawable.hot_spot_list_item_tag_boil;
                break;
            case 1:
                tagID = R.drawable.hot_spot_list_item_tag_new;
                break;
            case 5:
                tagID = R.drawable.hot_spot_list_item_tag_topic;
                break;
        }

        return 0;
    }

    /**
     * Resetting currentIndex makes the next show message start at item 0 without animation; show
     * messages already queued are not cancelled.
     */
    public void setContentList(List<HotSpotListDataBean> contentList) {
        this.contentList.clear();
        this.contentList.addAll(contentList);
        currentIndex = -1;
    }

    /**
     * Writes into the hidden child and then flips to it, so the text changes along with the switch
     * animation; does nothing if the switcher has no second child yet.
     */
    private void updateNextView(CharSequence content, @DrawableRes int tagID, CharSequence score) {
        View next = getNextView();
        if (next == null) {
            return;
        }

        ((TextView) next.findViewById(R.id.enter_scroll_content)).setText(content);
        ((TextView) next.findViewById(R.id.enter_scroll_content)).
                setCompoundDrawablesWithIntrinsicBounds(0, 0, tagID, 0);
        ((TextView) next.findViewById(R.id.enter_scroll_score)).setText(score);

        showNext();
    }

    public List<HotSpotListDataBean> getContentList() {
        return contentList;
    }

    /**
     * Returns the raw counter, which can exceed the list size; getCurrentListPosition gives the
     * index into the list.
     */
    public int getCurrentId() {
        return currentIndex;
    }

    /**
     * Returns 0 before anything has been shown or when the list is empty.
     */
    public int getCurrentListPosition() {
        if (contentList.size() > 0 && currentIndex != -1) {
            return currentIndex % contentList.size();
        }
        return 0;
    }

    /**
     * @return 自动滚动模块处理是否滚动
     */
    public boolean startAutoScroll() {
        if (contentList == null || contentList.size() <= 0) {
            return false;
        }

        if (autoScrolling) {
            return false;
        }

        // The stop message is queued before the start message, so the handler first clears pending
        // shows and only then schedules one, leaving a single chain.
        stopAutoScroll();
        if (handler != null) {
            handler.sendEmptyMessage(2);
        }
        autoScrolling = true;

        return true;
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    public void setLayoutClickable(boolean clickable) {
        layoutClickable = clickable;
    }

    @Override
    public View makeView() {
        View boardView = LayoutInflater.from(context).inflate(R.layout.hot_spot_list_enter_scroll, this, false);
        // A click reports the same index as getCurrentListPosition, the position of the visible
        // item in the list.
        boardView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (clickListener != null) {
                    if (contentList.size() > 0 && currentIndex != -1) {
                        clickListener.onItemClick(currentIndex % contentList.size());
                    } else {
                        clickListener.onItemClick(0);
                    }
                }
            }
        });

        return boardView;
    }

    /**
     * Removes every pending message on the handler, which halts the scrolling timer.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemExposureListener(OnItemExposureListener exposureListener) {
        this.exposureListener = exposureListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When layoutClickable is false, every touch is intercepted, so the children's click
        // listeners never receive it.
        if (layoutClickable) {
            return false;
        } else {
            return true;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public interface OnItemExposureListener {
        void onItemExposure(int index);
    }
}
