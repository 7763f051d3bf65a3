/*
 * Text view that draws a red dot near its top right corner when showDot is set and the
 * uploaderDynamicRemindInner preference is not false. The first measure widens the view by the
 * dot's diameter to make room. setDotVisible, called through DotVisibleListener, toggles the dot
 * unless the last TabSelectEvent was for tab 0 with the uploader channel config on. It registers
 * with EventBus and ViewExposure while attached and unregisters on detach.
 */
package com.vivo.video.online.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.vivo.video.baselibrary.dot.DotVisibleListener;
import com.vivo.video.baselibrary.dot.ViewExposure;
import com.vivo.video.baselibrary.event.TabSelectEvent;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.online.config.OnlineConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedCircleTextView extends AppCompatTextView implements DotVisibleListener {
    private int viewWidth;
    private int viewHeight;
    private Paint paint;
    private float radius;
    /**
     * 是否显示红点
     */
    private boolean showDot = false;
    private boolean sized = false;
    private boolean hiddenByTab;

    public RedCircleTextView(Context context) {
        this(context, null);
    }

    public RedCircleTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RedCircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontTextUtil.applyFont(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // The radius scales with height, and the dot is drawn at x = width - radius, y = height /
        // 2 - 3 * radius: a 45 px tall view gives radius 3 and a dot centred 13.5 px from the top,
        // touching the right edge.
        radius = viewHeight / 15.0f;

        //保证宽高只设置一次，并为红点留出宽度
        if (!sized) {
            setHeight(viewHeight);
            // radius is cast to int before doubling, so a radius of 3.4 adds 6 px. setHeight and
            // setWidth trigger another measure, and sized stops that pass from widening again.
            setWidth(viewWidth + (int) radius * 2);
        }
        sized = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showDot && PreferenceManager.getInstance().getPreferences().getBoolean("uploaderDynamicRemindInner", true)) {
            //红点画笔
            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.RED);
            }
            canvas.drawCircle(viewWidth - radius, viewHeight / 2.0f - radius * 3, radius, paint);
        }
    }

    @Override
    public void setDotVisible(boolean visible) {
        // hiddenByTab only blocks later changes; it neither clears showDot nor redraws.
        if (hiddenByTab) {
            return;
        }
        showDot = visible;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ViewExposure.attach(this, new int[]{
                1
        });

        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        ViewExposure.detach(this);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelect(TabSelectEvent tabSelectEvent) {
        if (tabSelectEvent.getTabIndex() == 0 && OnlineConfig.isUploaderChannelConfig()) {
            hiddenByTab = true;
        } else {
            hiddenByTab = false;
        }
    }
}
