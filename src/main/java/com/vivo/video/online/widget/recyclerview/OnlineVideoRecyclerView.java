/*
 * A RecyclerView with fixed add and remove animation durations that subscribes to UpInterestEvent
 * only while attached to a window. Each event is passed with this view to
 * OnlineVideoHelper.applyInterestFeedback. When coherent refresh is enabled, a move event at the
 * top of the list lets the parent intercept touches again.
 */
package com.vivo.video.online.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.online.interest.event.UpInterestEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineVideoRecyclerView extends RecyclerView {

    /**
     * Defaults to false, which keeps the interception release below off until the setter enables
     * it.
     */
    private boolean canCoherentRefresh;

    public void setCanCoherentRefresh(boolean canCoherentRefresh) {
        this.canCoherentRefresh = canCoherentRefresh;
    }

    private Context context;

    public OnlineVideoRecyclerView(Context context) {
        this(context, null);
    }

    public OnlineVideoRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnlineVideoRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initItemAnimator();
    }

    private void initItemAnimator() {
        AddRemoveItemAnimator itemAnimator = new AddRemoveItemAnimator();
        // In milliseconds: 500 for inserted items, 100 for removed items.
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(100);

        setItemAnimator(itemAnimator);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow; registering the same subscriber
        // twice makes EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the helper may update views and adapter state without
     * posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterestChanged(UpInterestEvent event) {
        OnlineVideoHelper.applyInterestFeedback(this, event);
    }

    /**
     * 允许连贯刷新且滚动到顶部继续上拉时，允许父布局拦截触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            if (computeVerticalScrollOffset() <= 0 && canCoherentRefresh) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
